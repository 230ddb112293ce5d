/*
 * Flat mutable holder for a wide set of independent values: identifiers such as CELEID, MODULEID,
 * CONTENTID, NEWSID, INFOID and ID, text fields such as TITLE, CONTENT, NAME, INTRO, LINK and
 * HREF, counters and flags such as GOOD, GOODED and SAVED, two float coordinates, and the fn
 * string. Unlike the other result types it carries no HttpResponse annotation and does not extend
 * BaseResult, so it names no response parser of its own. Each getter only returns its field and
 * each setter only stores it, so no call order matters and unset values read as 0, 0.0 or null.
 */
package com.symevex.x.entity;

public class WebResult {
    /**
     * fn is the only lower-case field, and toString lists it first.
     */
    private String fn;

    public String getFn() {
        return fn;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    private int CELEID;
    private int MODULEID;

    /**
     * Reports only fn, CELEID, MODULEID, CONTENTID, TYPE and PAYMONEY, so two objects that differ
     * only in TITLE or ID print the same. With fn null, CELEID 3 and everything else unset it
     * yields WebResult{fn='null', CELEID=3, MODULEID=0, CONTENTID=0, TYPE=0, PAYMONEY='null'},
     * because string concatenation turns null into the text null.
     */
    @Override
    public String toString() {
        return "WebResult{" +
                "fn='" + fn + '\'' +
                ", CELEID=" + CELEID +
                ", MODULEID=" + MODULEID +
                ", CONTENTID=" + CONTENTID +
                ", TYPE=" + TYPE +
                ", PAYMONEY='" + PAYMONEY + '\'' +
                '}';
    }

    private int CONTENTID;
    private int ID;

    public String getCELEINTRO() {
        return CELEINTRO;
    }

    public void setCELEINTRO(String CELEINTRO) {
        this.CELEINTRO = CELEINTRO;
    }

    /**
     * Fields are declared between methods throughout the class; their position has no effect on
     * behaviour or defaults.
     */
    private String CELEINTRO;

    public int getCELEID() {
        return CELEID;
    }

    public void setCELEID(int CELEID) {
        this.CELEID = CELEID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getMODULEID() {
        return MODULEID;
    }

    public void setMODULEID(int MODULEID) {
        this.MODULEID = MODULEID;
    }

    public int getCONTENTID() {
        return CONTENTID;
    }

    public void setCONTENTID(int CONTENTID) {
        this.CONTENTID = CONTENTID;
    }

    public int getNEWSID() {
        return NEWSID;
    }

    public void setNEWSID(int NEWSID) {
        this.NEWSID = NEWSID;
    }

    private int NEWSID;
    private int TYPE;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getPAYMONEY() {
        return PAYMONEY;
    }

    public void setPAYMONEY(String PAYMONEY) {
        this.PAYMONEY = PAYMONEY;
    }

    /**
     * PAYMONEY is text, not a number, so an amount is neither parsed nor validated here.
     */
    private String PAYMONEY;
    private String HREF;

    public String getHREF() {
        return HREF;
    }

    public void setHREF(String HREF) {
        this.HREF = HREF;
    }

    private String SHARE;

    public String getSHARE() {
        return SHARE;
    }

    public void setSHARE(String SHARE) {
        this.SHARE = SHARE;
    }

    private String TITLE;
    private String CONTENT;

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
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

    public String getINTRO() {
        return INTRO;
    }

    public void setINTRO(String INTRO) {
        this.INTRO = INTRO;
    }

    public int getINFOID() {
        return INFOID;
    }

    public void setINFOID(int INFOID) {
        this.INFOID = INFOID;
    }

    private String ICON;
    private String NAME;
    private String INTRO;
    private int INFOID;

    public int getGOOD() {
        return GOOD;
    }

    public void setGOOD(int GOOD) {
        this.GOOD = GOOD;
    }

    public int getGOODED() {
        return GOODED;
    }

    public void setGOODED(int GOODED) {
        this.GOODED = GOODED;
    }

    private int GOOD;
    private int GOODED;

    /**
     * Several fields share one declaration; each still has its own getter and setter below.
     */
    private String LINK,CELEICON,CELENAME;
    /**
     * BOTTOM and LEFT are the only float fields in the class; unset they read 0.0.
     */
    private float BOTTOM,LEFT;
    private int SAVED,CELETYPE;

    public String getLINK() {
        return LINK;
    }

    public void setLINK(String LINK) {
        this.LINK = LINK;
    }

    public float getBOTTOM() {
        return BOTTOM;
    }

    public void setBOTTOM(float BOTTOM) {
        this.BOTTOM = BOTTOM;
    }

    public float getLEFT() {
        return LEFT;
    }

    public void setLEFT(float LEFT) {
        this.LEFT = LEFT;
    }

    public int getSAVED() {
        return SAVED;
    }

    public void setSAVED(int SAVED) {
        this.SAVED = SAVED;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    private String IMG;

    public String getCELEICON() {
        return CELEICON;
    }

    public void setCELEICON(String CELEICON) {
        this.CELEICON = CELEICON;
    }

    public String getCELENAME() {
        return CELENAME;
    }

    public void setCELENAME(String CELENAME) {
        this.CELENAME = CELENAME;
    }

    public int getCELETYPE() {
        return CELETYPE;
    }

    public void setCELETYPE(int CELETYPE) {
        this.CELETYPE = CELETYPE;
    }
}
