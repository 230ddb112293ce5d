/*
 * Single-method listener that receives a list of KlineEntity candle records.
 */
package com.symevex.webstock.stock.iinterf;

import com.symevex.webstock.stock.entity.KlineEntity;

import java.util.ArrayList;

/**
 * K线数据回调(主线程,失败时为null)
 */
public interface IKLine {
    void kline(ArrayList<KlineEntity> list);
}
