/*
 * Single-method listener that receives a list of StockHQBJEntity ranking rows.
 */
package com.symevex.webstock.stock.iinterf;

import com.symevex.webstock.stock.entity.StockHQBJEntity;

import java.util.ArrayList;

/**
 * 行情报价排行回调(主线程,失败时为null)
 */
public interface IHQBJ {
    void hqbj(ArrayList<StockHQBJEntity> listdarta);
}
