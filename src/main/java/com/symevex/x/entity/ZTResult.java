/*
 * Models a response whose payload is one record holding a title, an info text, an image string,
 * two URL strings and three int identifiers. XJsonResponseParser, named by the HttpResponse
 * annotation, is the parser xUtils uses to produce it, and callers read the record through
 * getData().getList(). The accessors only store and return values, so unset ints read 0 and unset
 * Strings read null.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class ZTResult extends BaseResult {

    /**
     * The only field this class adds to BaseResult; null until setData runs.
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
         * One ListBean object, not a collection, and null until setList runs.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * SHAREURL and URL are separate fields; neither is derived from the other.
             */
            private String SHAREURL;
            private String TITLE;
            private int CONTENTID;
            private String INFO;
            private String IMG;
            /**
             * This field is spelled MODELID while WebResult uses MODULEID, so any code copying
             * between the two must map the names by hand.
             */
            private int MODELID;
            private int CELEID;
            private String URL;

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
            }

            public String getSHAREURL() {
                return SHAREURL;
            }

            public void setSHAREURL(String SHAREURL) {
                this.SHAREURL = SHAREURL;
            }

            public String getTITLE() {
                return TITLE;
            }

            public void setTITLE(String TITLE) {
                this.TITLE = TITLE;
            }

            public String getINFO() {
                return INFO;
            }

            public void setINFO(String INFO) {
                this.INFO = INFO;
            }

            public String getIMG() {
                return IMG;
            }

            public void setIMG(String IMG) {
                this.IMG = IMG;
            }

            public int getMODELID() {
                return MODELID;
            }

            public void setMODELID(int MODELID) {
                this.MODELID = MODELID;
            }

            public int getCELEID() {
                return CELEID;
            }

            public void setCELEID(int CELEID) {
                this.CELEID = CELEID;
            }

            public int getCONTENTID() {
                return CONTENTID;
            }

            public void setCONTENTID(int CONTENTID) {
                this.CONTENTID = CONTENTID;
            }
        }
    }
}
