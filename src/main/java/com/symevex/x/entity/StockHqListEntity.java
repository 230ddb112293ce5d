/*
 * Bundles three lists of stock quote entities: one of StockSSHQEntity and two of StockHQBJEntity.
 * Each starts as an empty ArrayList, so the getters return a non-null list until a setter stores
 * null.
 */
package com.symevex.x.entity;

import com.symevex.webstock.stock.entity.StockHQBJEntity;
import com.symevex.webstock.stock.entity.StockSSHQEntity;

import java.util.ArrayList;
import java.util.List;

public class StockHqListEntity {

    private List<StockSSHQEntity> sshq = new ArrayList<>();
    private List<StockHQBJEntity> hqbjZF = new ArrayList<>();
    private List<StockHQBJEntity> hqbjDF = new ArrayList<>();
    
    public List<StockSSHQEntity> getSshq() {
        return sshq;
    }

    /**
     * Stores the caller's list reference, so that list is shared with this object.
     */
    public void setSshq(List<StockSSHQEntity> sshq) {
        this.sshq = sshq;
    }

    public List<StockHQBJEntity> getHqbjZF() {
        return hqbjZF;
    }

    public void setHqbjZF(List<StockHQBJEntity> hqbjZF) {
        this.hqbjZF = hqbjZF;
    }

    public List<StockHQBJEntity> getHqbjDF() {
        return hqbjDF;
    }

    public void setHqbjDF(List<StockHQBJEntity> hqbjDF) {
        this.hqbjDF = hqbjDF;
    }
}
