/*
 * Holds a decoded JSON reply with the same shape as HomeGDResult: a data block wrapping one list.
 * Each item here carries a wider set of fields, including charge and price, free content, comment
 * and column counts, and a nested last-column record. The xUtils @HttpResponse annotation names
 * XJsonResponseParser to turn the body into this object. Every member is a plain field with a
 * getter and setter, so each value is stored exactly as set, and any part that is never set stays
 * null or 0.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class HomeGZresult extends BaseResult {

    /**
     * Null until set. Reach the items through getData().getList(), with a null check at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A list that was never set is null rather than empty, so check for null before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item. It shares the NEWS, counting and CELE fields with the HomeGDResult item, but
         * it is a separate type, so an object of one cannot be passed where the other is expected.
         */
        public static class ListBean {

            /**
             * FREECONTENT, URL, SUMMARY and INTRODUCE are free text, with no length or format rule
             * in this class.
             */
            private String FREECONTENT;
            private String URL;
            private String SUMMARY;
            private String INTRODUCE;
            /**
             * COMMENT and COLUMN are counts stored as ints, and they read 0 until set.
             */
            private int COMMENT;
            private int COLUMN;
            /**
             * SAVE is text, while SAVED further down is an int. They are separate fields, and
             * setting one does not change the other.
             */
            private String SAVE;
            /**
             * CHARGE is an int while PRICE is text, so any arithmetic on the price needs a parse
             * that this class does not do.
             */
            private int CHARGE;
            private String PRICE;
            /**
             * NEWSID is an int here but a String in the HomeGDResult item.
             */
            private int NEWSID;
            private String NEWSTITLE;
            private String NEWSSUMMARY;
            private String NEWSURL;
            private String NEWSIMAGEURL;
            private String NEWSADDTIME;
            private String CONTENT;
            private String STOCK;
            private String ADDTIME;
            /**
             * GOOD, ID, CELEID, HIT and ZSETID are ints, so none can be null, and a value that was
             * never set reads as 0.
             */
            private int GOOD;
            private int ID;
            private int CELEID;
            private int HIT;
            private int ZSETID;
            private String STATE;
            private String TITLE;
            private String ABSTRACT;
            private String IMG;
            /**
             * May be null. getCELE() hands back the stored object itself, so edits made through it
             * change this item.
             */
            private CeleBean CELE;
            private int RECOMMEND;
            /**
             * GOODED and SAVED are ints with no range enforced here, so any int passes through the
             * setter unchanged.
             */
            private int GOODED;
            private int SAVED;
            private int MODULEID;
            private String SHARE;
            /**
             * Nested record that is null when never set, so check it before reading its ID or
             * TITLE.
             */
            private LASTCOLUMNBean LASTCOLUMN;

            public String getFREECONTENT() {
                return FREECONTENT;
            }

            public void setFREECONTENT(String FREECONTENT) {
                this.FREECONTENT = FREECONTENT;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getSUMMARY() {
                return SUMMARY;
            }

            public void setSUMMARY(String SUMMARY) {
                this.SUMMARY = SUMMARY;
            }

            public String getINTRODUCE() {
                return INTRODUCE;
            }

            public void setINTRODUCE(String INTRODUCE) {
                this.INTRODUCE = INTRODUCE;
            }

            public int getCOMMENT() {
                return COMMENT;
            }

            public void setCOMMENT(int COMMENT) {
                this.COMMENT = COMMENT;
            }

            public int getCOLUMN() {
                return COLUMN;
            }

            public void setCOLUMN(int COLUMN) {
                this.COLUMN = COLUMN;
            }

            public String getSAVE() {
                return SAVE;
            }

            public void setSAVE(String SAVE) {
                this.SAVE = SAVE;
            }

            public int getCHARGE() {
                return CHARGE;
            }

            public void setCHARGE(int CHARGE) {
                this.CHARGE = CHARGE;
            }

            public String getPRICE() {
                return PRICE;
            }

            public void setPRICE(String PRICE) {
                this.PRICE = PRICE;
            }

            public int getNEWSID() {
                return NEWSID;
            }

            public void setNEWSID(int NEWSID) {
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

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public String getSTOCK() {
                return STOCK;
            }

            public void setSTOCK(String STOCK) {
                this.STOCK = STOCK;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public int getGOOD() {
                return GOOD;
            }

            public void setGOOD(int GOOD) {
                this.GOOD = GOOD;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getCELEID() {
                return CELEID;
            }

            public void setCELEID(int CELEID) {
                this.CELEID = CELEID;
            }

            public int getHIT() {
                return HIT;
            }

            public void setHIT(int HIT) {
                this.HIT = HIT;
            }

            public int getZSETID() {
                return ZSETID;
            }

            public void setZSETID(int ZSETID) {
                this.ZSETID = ZSETID;
            }

            public String getSTATE() {
                return STATE;
            }

            public void setSTATE(String STATE) {
                this.STATE = STATE;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getABSTRACT() {
                return ABSTRACT;
            }

            public void setABSTRACT(String ABSTRACT) {
                this.ABSTRACT = ABSTRACT;
            }

            public String getIMG() {
                return IMG;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public CeleBean getCELE() {
                return CELE;
            }

            public void setCELE(CeleBean CELE) {
                this.CELE = CELE;
            }

            public int getRECOMMEND() {
                return RECOMMEND;
            }

            public void setRECOMMEND(int RECOMMEND) {
                this.RECOMMEND = RECOMMEND;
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

            public int getMODULEID() {
                return MODULEID;
            }

            public void setMODULEID(int MODULEID) {
                this.MODULEID = MODULEID;
            }

            public String getSHARE() {
                return SHARE;
            }

            public void setSHARE(String SHARE) {
                this.SHARE = SHARE;
            }

            public LASTCOLUMNBean getLASTCOLUMN() {
                return LASTCOLUMN;
            }

            public void setLASTCOLUMN(LASTCOLUMNBean LASTCOLUMN) {
                this.LASTCOLUMN = LASTCOLUMN;
            }

            /**
             * Small nested record with a text ID and TITLE. HomeTJZLResult declares its own
             * LASTCOLUMNBean, which is a different type even though its fields match.
             */
            public static class LASTCOLUMNBean {

                /**
                 * ID is text here, while the enclosing item's own ID is an int.
                 */
                private String ID;
                private String TITLE;

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLEX(String TITLE) {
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
    }
}
