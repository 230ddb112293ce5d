/*
 * Author-home response for xUtils via XJsonResponseParser; the page is read as
 * getData().getList(), a single ListBean that nests the author as a CeleBean and holds the share
 * URL as a string.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * An author's home: the author (INFO) and the page's share URL.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class TaHomeResult extends BaseResult {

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
             * Nested object, null until set, so getData().getList().getINFO() needs a null check
             * at each of its three steps.
             */
            private CeleBean INFO;
            /**
             * A plain string; nothing here checks that it is a URL.
             */
            private String SHARE;

            public CeleBean getINFO() {
                return INFO;
            }

            public void setINFO(CeleBean INFO) {
                this.INFO = INFO;
            }

            public String getSHARE() {
                return SHARE;
            }

            public void setSHARE(String SHARE) {
                this.SHARE = SHARE;
            }
        }
    }
}
