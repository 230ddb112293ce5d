/*
 * Banner response type handed by xUtils to XJsonResponseParser; each slide in data.list pairs a
 * picture string with three int fields.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Home banner slides.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class HomeBanlerResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set; each element is one slide, kept in list order.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String PIC;
            /**
             * ISURL, MODELID and CONTENTID are primitives and default to 0 when never set, so 0
             * cannot signal that a value was absent.
             */
            private int ISURL;
            private int MODELID;
            private int CONTENTID;

            public String getPIC() {
                return PIC;
            }

            public void setPIC(String PIC) {
                this.PIC = PIC;
            }

            public int getISURL() {
                return ISURL;
            }

            public void setISURL(int ISURL) {
                this.ISURL = ISURL;
            }

            public int getMODELID() {
                return MODELID;
            }

            public void setMODELID(int MODELID) {
                this.MODELID = MODELID;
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
