/*
 * Single-method listener that receives StockSSHQEntity quotes as a List.
 */
package com.symevex.webstock.stock.iinterf;

import com.symevex.webstock.stock.entity.StockSSHQEntity;

import java.util.List;

/**
 * 实时行情回调(主线程,失败时为null)
 */
public interface ISSHQ {
    void sshq(List<StockSSHQEntity> ssl);
}
