/*
 * Holds one record whose fields are filled through setters and read back through getters, with no
 * checks, conversions or links between fields. Besides flat values, it holds a LASTCOLUMNBean, a
 * single CeleBean and a List of CeleBean, so a caller can walk from this record into the nested
 * beans through getLASTCOLUMN, getCELE and getNIU. No constructor is declared, so each instance
 * starts with ints at 0 and object references, the nested beans and the list included, at null.
 * Callers may set fields in any order.
 */
package com.symevex.x.entity.listbean;

import java.util.List;

/**
 * Has only the implicit no-arg constructor, so a new instance is empty until setters run; nothing
 * here validates or defaults the values.
 */
public class GD {

    private int COLUMN;
    private int HIT;
    private String STATE;
    /**
     * Null until setLASTCOLUMN runs, so callers must check it before reading its ID or TITLE.
     */
    private LASTCOLUMNBean LASTCOLUMN;
    private int CHARGE;
    private String FREECONTENT;
    private int CELEID;
    private String IMG;
    private String TITLE;
    private String SOURCE;
    private String ABSTRACT;
    private String CONTENT;
    private String ADDTIME;
    private int INVITED;
    private int GOOD;
    private int COMMENT;
    /**
     * An int, unlike the String ID held in the nested LASTCOLUMNBean, so comparing the two needs a
     * conversion.
     */
    private int ID;
    private int TYPE;
    /**
     * A CeleBean reached through this record. Its own itemType stays whatever the caller or its
     * constructor set, because nothing in GD assigns it.
     */
    private CeleBean CELE;
    private int MODULEID;
    private String NAME;
    private String QUESTION;
    private String ANSWER;
    private String RECOVERYTIME;
    /**
     * Stored as text even though SUBNUM and the other counts are ints, so arithmetic on it needs
     * parsing first, and a null or non-numeric value has to be handled by the caller.
     */
    private String ANSWERCOUNT;
    /**
     * A String here, while CeleBean keeps STOCK as an int; the two are not interchangeable without
     * conversion.
     */
    private String STOCK;
    private int GOODED;
    private int SAVED;
    private String SHARE;
    private int QID;
    private int RECOMMEND;
    private String BUTTON;
    private String URL;
    private String ICON;
    private String INFO;
    private String PRICE;
    private int SUBNUM;
    private String TIME;
    private String NEWSID;
    private String NEWSTITLE;
    private String NEWSSUMMARY;
    private String NEWSURL;
    private String NEWSIMAGEURL;
    private String NEWSADDTIME;
    /**
     * Null rather than an empty list until setNIU runs, so iterating getNIU() without a null check
     * throws NullPointerException on a fresh instance.
     */
    private List<CeleBean> NIU;
    private int ANSWERID;

    public int getCOLUMN() {
        return COLUMN;
    }

    public void setCOLUMN(int COLUMN) {
        this.COLUMN = COLUMN;
    }

    public int getHIT() {
        return HIT;
    }

    public void setHIT(int HIT) {
        this.HIT = HIT;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public LASTCOLUMNBean getLASTCOLUMN() {
        return LASTCOLUMN;
    }

    public void setLASTCOLUMN(LASTCOLUMNBean LASTCOLUMN) {
        this.LASTCOLUMN = LASTCOLUMN;
    }

    public int getCHARGE() {
        return CHARGE;
    }

    public void setCHARGE(int CHARGE) {
        this.CHARGE = CHARGE;
    }

    public String getFREECONTENT() {
        return FREECONTENT;
    }

    public void setFREECONTENT(String FREECONTENT) {
        this.FREECONTENT = FREECONTENT;
    }

    public int getCELEID() {
        return CELEID;
    }

    public void setCELEID(int CELEID) {
        this.CELEID = CELEID;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String SOURCE) {
        this.SOURCE = SOURCE;
    }

    public String getABSTRACT() {
        return ABSTRACT;
    }

    public void setABSTRACT(String ABSTRACT) {
        this.ABSTRACT = ABSTRACT;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }

    public int getINVITED() {
        return INVITED;
    }

    public void setINVITED(int INVITED) {
        this.INVITED = INVITED;
    }

    public int getGOOD() {
        return GOOD;
    }

    public void setGOOD(int GOOD) {
        this.GOOD = GOOD;
    }

    public int getCOMMENT() {
        return COMMENT;
    }

    public void setCOMMENT(int COMMENT) {
        this.COMMENT = COMMENT;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    /**
     * Returns the stored reference, so changes made through it show up in this record.
     */
    public CeleBean getCELE() {
        return CELE;
    }

    public void setCELE(CeleBean CELE) {
        this.CELE = CELE;
    }

    public int getMODULEID() {
        return MODULEID;
    }

    public void setMODULEID(int MODULEID) {
        this.MODULEID = MODULEID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getQUESTION() {
        return QUESTION;
    }

    public void setQUESTION(String QUESTION) {
        this.QUESTION = QUESTION;
    }

    public String getANSWER() {
        return ANSWER;
    }

    public int getANSWERID() {
        return ANSWERID;
    }

    public void setANSWERID(int ANSWERID) {
        this.ANSWERID = ANSWERID;
    }

    public void setANSWER(String ANSWER) {
        this.ANSWER = ANSWER;
    }

    public String getRECOVERYTIME() {
        return RECOVERYTIME;
    }

    public void setRECOVERYTIME(String RECOVERYTIME) {
        this.RECOVERYTIME = RECOVERYTIME;
    }

    public String getANSWERCOUNT() {
        return ANSWERCOUNT;
    }

    public void setANSWERCOUNT(String ANSWERCOUNT) {
        this.ANSWERCOUNT = ANSWERCOUNT;
    }

    public String getSTOCK() {
        return STOCK;
    }

    public void setSTOCK(String STOCK) {
        this.STOCK = STOCK;
    }

    public int getGOODED() {
        return GOODED;
    }

    public void setGOODED(int GOODED) {
        this.GOODED = GOODED;
    }

    public int getSAVED() {
        return SAVED;
    }

    public void setSAVED(int SAVED) {
        this.SAVED = SAVED;
    }

    public String getSHARE() {
        return SHARE;
    }

    public void setSHARE(String SHARE) {
        this.SHARE = SHARE;
    }

    /**
     * Reads ZSETID, which is declared further down; Java allows a method to use a field declared
     * later in the class body.
     */
    public int getZSETID() {
        return ZSETID;
    }

    public void setZSETID(int ZSETID) {
        this.ZSETID = ZSETID;
    }

    /**
     * Declared after its accessors rather than with the other fields, and starts at 0 like them.
     */
    private int ZSETID;

    public int getQID() {
        return QID;
    }

    public void setQID(int QID) {
        this.QID = QID;
    }

    public int getRECOMMEND() {
        return RECOMMEND;
    }

    public void setRECOMMEND(int RECOMMEND) {
        this.RECOMMEND = RECOMMEND;
    }

    /**
     * Returns the same list object that setNIU stored, not a copy, so adding or removing elements
     * through it changes this record's list.
     */
    public List<CeleBean> getNIU() {
        return NIU;
    }

    /**
     * Keeps the caller's list reference as is; later changes the caller makes to that list are
     * visible through getNIU, and passing null resets it to the unset state.
     */
    public void setNIU(List<CeleBean> NIU) {
        this.NIU = NIU;
    }

    public String getBUTTON() {
        return BUTTON;
    }

    public void setBUTTON(String BUTTON) {
        this.BUTTON = BUTTON;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getINFO() {
        return INFO;
    }

    public void setINFO(String INFO) {
        this.INFO = INFO;
    }

    public String getPRICE() {
        return PRICE;
    }

    public void setPRICE(String PRICE) {
        this.PRICE = PRICE;
    }

    public int getSUBNUM() {
        return SUBNUM;
    }

    public void setSUBNUM(int SUBNUM) {
        this.SUBNUM = SUBNUM;
    }

    public String getTIME() {
        return TIME;
    }

    public void setTIME(String TIME) {
        this.TIME = TIME;
    }

    public String getNEWSID() {
        return NEWSID;
    }

    public void setNEWSID(String NEWSID) {
        this.NEWSID = NEWSID;
    }

    public String getNEWSTITLE() {
        return NEWSTITLE;
    }

    public void setNEWSTITLE(String NEWSTITLE) {
        this.NEWSTITLE = NEWSTITLE;
    }

    public String getNEWSSUMMARY() {
        return NEWSSUMMARY;
    }

    public void setNEWSSUMMARY(String NEWSSUMMARY) {
        this.NEWSSUMMARY = NEWSSUMMARY;
    }

    public String getNEWSURL() {
        return NEWSURL;
    }

    public void setNEWSURL(String NEWSURL) {
        this.NEWSURL = NEWSURL;
    }

    public String getNEWSIMAGEURL() {
        return NEWSIMAGEURL;
    }

    public void setNEWSIMAGEURL(String NEWSIMAGEURL) {
        this.NEWSIMAGEURL = NEWSIMAGEURL;
    }

    public String getNEWSADDTIME() {
        return NEWSADDTIME;
    }

    public void setNEWSADDTIME(String NEWSADDTIME) {
        this.NEWSADDTIME = NEWSADDTIME;
    }

    /**
     * Static nested class, so it can be created with new GD.LASTCOLUMNBean() without a GD
     * instance. It holds two String fields that start as null.
     */
    public static class LASTCOLUMNBean {

        /**
         * A String, unlike the int ID in GD and CeleBean.
         */
        private String ID;
        private String TITLE;

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
    }


}
