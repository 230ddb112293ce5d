/*
 * Holds one list entry's values as a mutable bean and reports its list row type through
 * getItemType, the method MultiItemEntity declares. It can be built empty, from one int that sets
 * only the row type, or from a long argument list that fills the data fields but leaves the row
 * type at 0. Each accessor reads or writes a single field without checking or converting it, so
 * unset ints read as 0 and unset Strings as null. No method depends on another having been called
 * first.
 */
package com.symevex.x.entity.listbean;

import com.symevex.x.entity.MultiItemEntity;

public class CeleBean implements MultiItemEntity {

    private int ID;
    private String ICON;
    private String NAME;
    private int TYPE;
    private String INTRO;
    private int FOLLOW;
    private int FANS;
    private int VIEWPOINT;
    private String COLUMNNAME;
    /**
     * Separate from COLUMN: getColumntype and setColumntype read and write this lower-case field,
     * while getCOLUMN and setCOLUMN use COLUMN, so setting one never changes the other.
     */
    private int columntype;
    private int COLUMN;
    private int GOODED;
    private int GOOD;
    private String DESCRIPTION;
    private int DYNAMIC;
    private int QA;
    private int STOCK;
    private int PLANNAV;
    private int NEWVIEWPOINT;
    private String TITLE;
    private String IMG;
    private String SUMMARY;
    private String INTRODUCE;
    private String ADDTIME;
    private int CHARGE;
    private int CELEID;
    private String PRICE;
    private int COMMENT;
    private String SAVE;
    private String SHARE;
    private int HIT;
    private int ZSETID;
    private String STATE;
    private String ABSTRACT;
    private String URL;
    private int SAVED;
    private int MODULEID;
    /**
     * The row type that getItemType returns. It is 0 unless the one-int constructor or setItemType
     * sets it, because neither the no-arg nor the full constructor assigns it.
     */
    private int itemType;

    /**
     * Leaves every int at 0 and every String at null, itemType included, so callers fill the bean
     * through the setters.
     */
    public CeleBean() {
    }

    /**
     * Copies each argument into the field of the same name, in declaration order. It does not set
     * itemType, COLUMN, columntype, GOODED, GOOD, DESCRIPTION, DYNAMIC, QA, STOCK or PLANNAV, so
     * those keep their defaults: for example, getItemType returns 0 and getDESCRIPTION returns
     * null on a bean built this way.
     */
    public CeleBean(int ID, String ICON, String NAME, int TYPE, String INTRO, int FOLLOW, int FANS, int VIEWPOINT, String COLUMNNAME, int NEWVIEWPOINT, String TITLE, String IMG, String SUMMARY, String INTRODUCE, String ADDTIME, int CHARGE, int CELEID, String PRICE, int COMMENT, String SAVE, String SHARE, int HIT, int ZSETID, String STATE, String ABSTRACT, String URL, int SAVED, int MODULEID) {
        this.ID = ID;
        this.ICON = ICON;
        this.NAME = NAME;
        this.TYPE = TYPE;
        this.INTRO = INTRO;
        this.FOLLOW = FOLLOW;
        this.FANS = FANS;
        this.VIEWPOINT = VIEWPOINT;
        this.COLUMNNAME = COLUMNNAME;
        this.NEWVIEWPOINT = NEWVIEWPOINT;
        this.TITLE = TITLE;
        this.IMG = IMG;
        this.SUMMARY = SUMMARY;
        this.INTRODUCE = INTRODUCE;
        this.ADDTIME = ADDTIME;
        this.CHARGE = CHARGE;
        this.CELEID = CELEID;
        this.PRICE = PRICE;
        this.COMMENT = COMMENT;
        this.SAVE = SAVE;
        this.SHARE = SHARE;
        this.HIT = HIT;
        this.ZSETID = ZSETID;
        this.STATE = STATE;
        this.ABSTRACT = ABSTRACT;
        this.URL = URL;
        this.SAVED = SAVED;
        this.MODULEID = MODULEID;
    }

    /**
     * Sets only the row type; every data field stays 0 or null. For example, new CeleBean(2) gives
     * getItemType() == 2 and getNAME() == null.
     */
    public CeleBean(int itemType) {
        this.itemType = itemType;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getINTRO() {
        return INTRO;
    }

    public void setINTRO(String INTRO) {
        this.INTRO = INTRO;
    }

    public String getCOLUMNNAME() {
        return COLUMNNAME;
    }

    public void setCOLUMNNAME(String COLUMNNAME) {
        this.COLUMNNAME = COLUMNNAME;
    }

    public int getFOLLOW() {
        return FOLLOW;
    }

    public void setFOLLOW(int FOLLOW) {
        this.FOLLOW = FOLLOW;
    }

    public int getFANS() {
        return FANS;
    }

    public void setFANS(int FANS) {
        this.FANS = FANS;
    }

    public int getVIEWPOINT() {
        return VIEWPOINT;
    }

    public void setVIEWPOINT(int VIEWPOINT) {
        this.VIEWPOINT = VIEWPOINT;
    }

    public int getCOLUMN() {
        return COLUMN;
    }

    public void setCOLUMN(int COLUMN) {
        this.COLUMN = COLUMN;
    }

    public int getGOODED() {
        return GOODED;
    }

    public void setGOODED(int GOODED) {
        this.GOODED = GOODED;
    }

    public int getGOOD() {
        return GOOD;
    }

    public void setGOOD(int GOOD) {
        this.GOOD = GOOD;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public void setDESCRIPTION(String DESCRIPTION) {
        this.DESCRIPTION = DESCRIPTION;
    }

    public int getDYNAMIC() {
        return DYNAMIC;
    }

    public void setDYNAMIC(int DYNAMIC) {
        this.DYNAMIC = DYNAMIC;
    }

    public int getQA() {
        return QA;
    }

    public void setQA(int QA) {
        this.QA = QA;
    }

    /**
     * STOCK is an int here but a String in GD, so copying it between the two beans needs a
     * conversion.
     */
    public int getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(int STOCK) {
        this.STOCK = STOCK;
    }

    public int getColumntype() {
        return columntype;
    }

    public void setColumntype(int columntype) {
        this.columntype = columntype;
    }

    /**
     * Reads the itemType field as stored, so a bean never given a row type reports 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getNEWVIEWPOINT() {
        return NEWVIEWPOINT;
    }

    public void setNEWVIEWPOINT(int NEWVIEWPOINT) {
        this.NEWVIEWPOINT = NEWVIEWPOINT;
    }

    public int getPLANNAV() {
        return PLANNAV;
    }

    public void setPLANNAV(int PLANNAV) {
        this.PLANNAV = PLANNAV;
    }
}
