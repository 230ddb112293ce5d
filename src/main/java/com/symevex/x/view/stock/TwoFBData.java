/*
 * Holds a pair of FBEntity references. The constructor sets both, and each setter can replace one
 * of them. Nothing here checks for null or copies the entities.
 */
package com.symevex.x.view.stock;

import com.symevex.webstock.stock.entity.FBEntity;

public class TwoFBData {
    private FBEntity entity1;
    private FBEntity entity2;
    public TwoFBData(FBEntity entity1,FBEntity entity2){
        this.entity1=entity1;
        this.entity2=entity2;
    }

    public FBEntity getEntity1() {
        return entity1;
    }

    public void setEntity1(FBEntity entity1) {
        this.entity1 = entity1;
    }

    public FBEntity getEntity2() {
        return entity2;
    }

    public void setEntity2(FBEntity entity2) {
        this.entity2 = entity2;
    }
}
