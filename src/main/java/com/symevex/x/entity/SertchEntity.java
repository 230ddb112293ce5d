/*
 * Wraps one row of search output, where type tells which kind of item the row carries and botVis
 * is stored beside it. Each typed constructor sets type, botVis and one payload, chosen by
 * parameter type: COLUMNBean, HomeTJZLResult, GD or SertchStockResult.ListBean. The other payloads
 * are left null. CELE has no constructor and is set only through setCELE.
 */
package com.symevex.x.entity;

import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.GD;

public class SertchEntity {

    /**
     * Fields are package-private, so classes in com.symevex.x.entity can set them without the
     * setters.
     */
    int type;
    boolean  botVis;

    HomeTJZLResult SPCOLUMN;
    SerchAllResult.DataBean.ListBean.COLUMNBean COLUMN;
    GD NEWVIEWPOINT;
    CeleBean CELE;
    GD QA;
    SertchStockResult.ListBean STOCK;

    /**
     * Leaves type 0, botVis false and every payload null.
     */
    public SertchEntity() {
    }

    public SertchEntity(int type) {
        this.type = type;
    }

    public SertchEntity(int type, boolean botVis, SerchAllResult.DataBean.ListBean.COLUMNBean COLUMN) {
        this.type = type;
        this.botVis = botVis;
        this.COLUMN = COLUMN;
    }

    public SertchEntity(int type, boolean botVis, HomeTJZLResult SPCOLUMN) {
        this.type = type;
        this.botVis = botVis;
        this.SPCOLUMN = SPCOLUMN;
    }

    public SertchEntity(int type, boolean botVis, GD NEWVIEWPOINT) {
        this.type = type;
        this.botVis = botVis;
        this.NEWVIEWPOINT = NEWVIEWPOINT;
    }

    /**
     * k is never stored. It only gives this overload a parameter list distinct from the (int,
     * boolean, GD) constructor, so passing a fourth int is what routes a GD into QA instead of
     * NEWVIEWPOINT.
     */
    public SertchEntity(int type, boolean botVis, GD qa, int k) {
        this.type = type;
        this.botVis = botVis;
        QA = qa;
    }

    public SertchEntity(int type, boolean botVis, SertchStockResult.ListBean STOCK) {
        this.type = type;
        this.botVis = botVis;
        this.STOCK = STOCK;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeTJZLResult getSPCOLUMN() {
        return SPCOLUMN;
    }

    public void setSPCOLUMN(HomeTJZLResult SPCOLUMN) {
        this.SPCOLUMN = SPCOLUMN;
    }

    public SerchAllResult.DataBean.ListBean.COLUMNBean getCOLUMN() {
        return COLUMN;
    }

    public void setCOLUMN(SerchAllResult.DataBean.ListBean.COLUMNBean COLUMN) {
        this.COLUMN = COLUMN;
    }

    public GD getNEWVIEWPOINT() {
        return NEWVIEWPOINT;
    }

    public void setNEWVIEWPOINT(GD NEWVIEWPOINT) {
        this.NEWVIEWPOINT = NEWVIEWPOINT;
    }

    public CeleBean getCELE() {
        return CELE;
    }

    public void setCELE(CeleBean CELE) {
        this.CELE = CELE;
    }

    public GD getQA() {
        return QA;
    }


    public void setQA(GD QA) {
        this.QA = QA;
    }

    public SertchStockResult.ListBean getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(SertchStockResult.ListBean STOCK) {
        this.STOCK = STOCK;
    }

    public boolean isBotVis() {
        return botVis;
    }

    public void setBotVis(boolean botVis) {
        this.botVis = botVis;
    }
}
