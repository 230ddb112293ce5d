/*
 * Holds a topic-subscription response for xUtils, which hands it to XJsonResponseParser. The
 * entries are reached through getData().getList(), and each is a flat ListBean of display strings
 * plus an int module id. Unlike the GD-based pages, the item type is declared here rather than
 * shared.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of subscribed smart-invest topics.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class DYZTResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Stays null until set, so an absent list and an empty one are different cases for a
         * caller.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Every text field, including TIME and PRICE, is a plain String; nothing in this class
             * parses or formats them.
             */
            private String IMG;
            private String TITLE;
            private String INFO;
            private String TIME;
            private String PRICE;
            private String URL;
            /**
             * An int, so it reads 0 when never set, which a caller cannot tell apart from a real
             * 0.
             */
            private int MODULEID;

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

            public String getINFO() {
                return INFO;
            }

            public void setINFO(String INFO) {
                this.INFO = INFO;
            }

            public String getTIME() {
                return TIME;
            }

            public void setTIME(String TIME) {
                this.TIME = TIME;
            }

            public String getPRICE() {
                return PRICE;
            }

            public void setPRICE(String PRICE) {
                this.PRICE = PRICE;
            }

            public String getURL() {
                return URL;
            }

            public void setURL(String URL) {
                this.URL = URL;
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
