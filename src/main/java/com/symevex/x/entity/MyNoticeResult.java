/*
 * Notice page type for xUtils through XJsonResponseParser; each ListBean in data.list has an int
 * TYPE, the notice text and its time as a string.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of the user's notices.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class MyNoticeResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Primitive int, 0 when never set; the code here gives its values no meaning.
             */
            private int TYPE;
            private String CONTENT;
            /**
             * A plain string; nothing here parses it into a date, so comparing two values compares
             * text.
             */
            private String ADDTIME;

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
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
        }
    }
}
