/*
 * Describes a user-info response as nested mutable beans: the top object holds a DataBean, which
 * holds one ListBean with four String values and two int counts. The HttpResponse annotation names
 * XJsonResponseParser as the parser xUtils uses to build this type from a response, and callers
 * then read values through getData().getList().
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class UserInfoResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Holds a single ListBean object, not a collection, and stays null until setList runs.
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
             * FOLLOW and QA are ints, so an unset value reads 0 and cannot be told apart from a
             * real 0.
             */
            private int FOLLOW;
            private String NAME;
            private String SIGN;
            private int QA;
            private String ICON;
            private String MOBILE;

            public int getFOLLOW() {
                return FOLLOW;
            }

            public void setFOLLOW(int FOLLOW) {
                this.FOLLOW = FOLLOW;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public String getSIGN() {
                return SIGN;
            }

            public void setSIGN(String SIGN) {
                this.SIGN = SIGN;
            }

            public int getQA() {
                return QA;
            }

            public void setQA(int QA) {
                this.QA = QA;
            }


            public String getICON() {
                return ICON;
            }

            public void setICON(String ICON) {
                this.ICON = ICON;
            }

            public String getMOBILE() {
                return MOBILE;
            }

            public void setMOBILE(String MOBILE) {
                this.MOBILE = MOBILE;
            }
        }
    }
}
