/*
 * Login and register reply for xUtils through XJsonResponseParser; the user is reached as
 * getData().getList(), a single ListBean with id, name and icon strings.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Login / register answer: the signed-in user.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class LoginResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One ListBean, not a collection.
         */
        private ListBean list;

        /**
         * Returns null until set; guard before reading the user's fields.
         */
        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Kept as a String, not a number, so compare ids with equals rather than ==.
             */
            private String USERID;
            private String USERNAME;
            /**
             * A plain string; nothing here loads or checks it.
             */
            private String ICON;

            public String getUSERID() {
                return USERID;
            }

            public void setUSERID(String USERID) {
                this.USERID = USERID;
            }

            public String getUSERNAME() {
                return USERNAME;
            }

            public void setUSERNAME(String USERNAME) {
                this.USERNAME = USERNAME;
            }

            public String getICON() {
                return ICON;
            }

            public void setICON(String ICON) {
                this.ICON = ICON;
            }
        }
    }
}
