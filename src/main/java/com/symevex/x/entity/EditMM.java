/*
 * Carries the change-password reply for xUtils via XJsonResponseParser; the flag is reached as
 * getData().getList().isSUCCESS().
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Change-password answer: SUCCESS tells whether the password was changed.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class EditMM extends BaseResult {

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

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A primitive boolean, so it is false when never set; an unset value and a refused
             * change look the same.
             */
            private boolean SUCCESS;

            public boolean isSUCCESS() {
                return SUCCESS;
            }

            public void setSUCCESS(boolean SUCCESS) {
                this.SUCCESS = SUCCESS;
            }
        }
    }
}
