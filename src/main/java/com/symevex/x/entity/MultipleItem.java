/*
 * Wraps one row of a list that mixes several kinds of rows. The type number passed to the
 * constructor is what getItemType reports, and the row's content sits in whichever payload field
 * the caller filled, drawn from SerchAllResult, SertchStockResult, HomeTjResult, HomeTJZLResult,
 * CeleBean or GD. Nothing links the type number to the payload, so a reader must choose the getter
 * that matches the type it received, and the unfilled fields stay null.
 */
package com.symevex.x.entity;

import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.GD;

public class MultipleItem implements MultiItemEntity {
    /**
     * Several constants share a value: ZHUANLAN, SERCHWENZHANG and SERCHWENZHANGBOTTOM are all 1,
     * WENDA and SERCHKELAIHAO are 3, JIANGU and SERCHWD are 4, SHIPING and SERCHGP are 5, and
     * ZHUANLANT and GZ_WENZHANG are 11. An item built with one of these returns the same
     * getItemType value as an item built with its twin.
     */
    public static final int ZHUANLAN = 1;
    public static final int GUANDIAN = 2;
    public static final int JIANGU = 4;
    public static final int SHIPING = 5;
    public static final int WENDA = 3;
    public static final int ZHIBO = 7;
    public static final int ZHITOU = 8;
    public static final int GUANDIANN = 9;
    public static final int ZHUANLANT = 11;
    public static final int VIEWS = 23;
    public static final int TUIJIANWEI = 100;
    public static final int VIEWSTITLE = 22;
    public static final int SPECIALHEAD = 24;
    public static final int SPECIALCONTENT = 25;
    public static final int WENZHANG = 20;
    public static final int WENZHANGCONTENT = 21;
    public static final int WENZHANGBOTTOM = 19;
    public static final int SERCHHEADER = 40;
    public static final int SERCHGP = 5;
    public static final int SERCHWD = 4;
    public static final int SERCHKELAIHAO = 3;
    public static final int KECHEGN = 6;
    public static final int SERCHWENZHANG = 1;
    public static final int SERCHWENZHANGBOTTOM = 1;
    public static final int GZ_WENZHANG = 11;


    private CeleBean cele;
    /**
     * Stored for callers only; no code in this class reads it.
     */
    private int spanSize;
    private int itemType;
    /**
     * The payload fields are package-private, so code in this package can assign them directly as
     * well as through the setters.
     */
    GD NEWVIEWPOINT;
    SerchAllResult.DataBean.ListBean.COLUMNBean COLUMN;
    GD QA;
    SertchStockResult.ListBean STOCK;
    CeleBean homeNiu;
    HomeTjResult.DataBean.ListBean.VIEWSBean homeView;
    HomeTjResult.DataBean.ListBean.COLUMNBean homecolum;
    HomeTJZLResult spcolumnBean;

    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }

    /**
     * Leaves spanSize at 0; use the two-argument constructor or setSpanSize when a span is needed.
     */
    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public CeleBean getCele() {
        return cele;
    }

    public void setCele(CeleBean cele) {
        this.cele = cele;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public GD getNEWVIEWPOINT() {
        return NEWVIEWPOINT;
    }

    public void setNEWVIEWPOINT(GD NEWVIEWPOINT) {
        this.NEWVIEWPOINT = NEWVIEWPOINT;
    }

    public SerchAllResult.DataBean.ListBean.COLUMNBean getCOLUMN() {
        return COLUMN;
    }

    public void setCOLUMN(SerchAllResult.DataBean.ListBean.COLUMNBean COLUMN) {
        this.COLUMN = COLUMN;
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

    public CeleBean getHomeNiu() {
        return homeNiu;
    }

    public void setHomeNiu(CeleBean homeNiu) {
        this.homeNiu = homeNiu;
    }

    public HomeTjResult.DataBean.ListBean.VIEWSBean getHomeView() {
        return homeView;
    }

    public void setHomeView(HomeTjResult.DataBean.ListBean.VIEWSBean homeView) {
        this.homeView = homeView;
    }

    public HomeTjResult.DataBean.ListBean.COLUMNBean getHomecolum() {
        return homecolum;
    }

    public void setHomecolum(HomeTjResult.DataBean.ListBean.COLUMNBean homecolum) {
        this.homecolum = homecolum;
    }

    public HomeTJZLResult getSpcolumnBean() {
        return spcolumnBean;
    }

    public void setSpcolumnBean(HomeTJZLResult spcolumnBean) {
        this.spcolumnBean = spcolumnBean;
    }
}
