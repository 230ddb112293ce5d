/*
 * Single-method listener that receives TimeLineEntity minute points in a list.
 */
package com.symevex.webstock.stock.iinterf;

import com.symevex.webstock.stock.entity.TimeLineEntity;

import java.util.ArrayList;

/**
 * 分时数据回调(主线程,失败时为null)
 */
public interface IFS {
    void fs(ArrayList<TimeLineEntity> list);
}
