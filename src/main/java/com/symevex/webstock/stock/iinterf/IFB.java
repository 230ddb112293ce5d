/*
 * Single-method listener through which a list of FBEntity trade records arrives.
 */
package com.symevex.webstock.stock.iinterf;

import com.symevex.webstock.stock.entity.FBEntity;

import java.util.ArrayList;

/**
 * 分笔(交易明细)回调(主线程,失败时为null)
 */
public interface IFB {
    void fb(ArrayList<FBEntity> fblist);
}
