/*
 * Holds a stock's type, its code and a StockHQBJEntity quote; only the quote can be replaced
 * through a setter, while type and code have getters alone.
 */
package com.symevex.x.view.stock;

import com.symevex.webstock.stock.entity.StockHQBJEntity;

/**
 * 个股详情当前的报价基准(昨收、最新价),供分时图和交易明细着色使用
 */
public class StockResult {
    private String stockType;
    private String stockCode;
    private StockHQBJEntity hqbj;

    public String getStockType() {
        return stockType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public StockHQBJEntity getHqbj() {
        return hqbj;
    }

    public void setHqbj(StockHQBJEntity hqbj) {
        this.hqbj = hqbj;
    }
}
