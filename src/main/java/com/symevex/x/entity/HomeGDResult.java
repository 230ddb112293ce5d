/*
 * Holds a decoded JSON reply. The xUtils @HttpResponse annotation names XJsonResponseParser to
 * fill a HomeGDResult, whose data wraps one list of ListBean items. Each item is a plain mutable
 * record, read and written through getters and setters with no checks or conversion. Callers reach
 * the items through getData().getList(), and either step yields null when it was never set.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class HomeGDResult extends BaseResult {

    /**
     * Null until set, so code that reads getData() must handle a missing data block.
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
         * One item of the list. String fields stay null and int fields stay 0 when their setter is
         * never called, so an unset count reads the same as a real zero.
         */
        public static class ListBean {

            /**
             * SHARE and the NEWS fields are text here, including NEWSID, which the matching item
             * in HomeGZresult holds as an int. Code that copies ids between the two types must
             * convert them.
             */
            private String SHARE;
            private String NEWSID;
            private String NEWSTITLE;
            private String NEWSSUMMARY;
            private String NEWSURL;
            private String NEWSIMAGEURL;
            private String NEWSADDTIME;
            private String CONTENT;
            /**
             * ADDTIME is kept as the raw text received, and this class never parses it into a
             * date.
             */
            private String ADDTIME;
            /**
             * The counts and ids from GOOD to ZSETID are primitive ints, so none of them can be
             * null.
             */
            private int GOOD;
            private int ID;
            private int CELEID;
            private int HIT;
            private int ZSETID;
            private String STATE;
            private String STOCK;
            private String TITLE;
            private String ABSTRACT;
            private String IMG;
            /**
             * May be null. getCELE() returns the stored object itself, so changes made through it
             * show up in this item.
             */
            private CeleBean CELE;
            private int RECOMMEND;
            /**
             * GOODED and SAVED are ints, not booleans, and this class puts no range on them, so
             * any int passes through the setter unchanged.
             */
            private int GOODED;
            private int SAVED;
            private int MODULEID;

            public String getSHARE() {
                return SHARE;
            }

            public void setSHARE(String SHARE) {
                this.SHARE = SHARE;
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

            public String getSTOCK() {
                return STOCK;
            }

            public void setSTOCK(String STOCK) {
                this.STOCK = STOCK;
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
        }
    }
}
