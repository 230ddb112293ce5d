/*
 * Holds the celebrity hub answer, whose data.list is one object holding two lists rather than a
 * list itself.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Celebrity hub: the followed people (FOLLOW, null when none) and the hall (CELE).
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class CeleIndexResult extends BaseResult {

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

        /**
         * Groups the followed people and the hall, so one request fills both sections.
         */
        public static class ListBean {

            /**
             * The class note says this list is null when nobody is followed, so check it for null
             * before iterating; CELE has no such note.
             */
            private List<CeleBean> FOLLOW;
            /**
             * The hall entries use the same CeleBean type as the followed ones, so one row binder
             * can draw both.
             */
            private List<CeleBean> CELE;

            public List<CeleBean> getFOLLOW() {
                return FOLLOW;
            }

            public void setFOLLOW(List<CeleBean> FOLLOW) {
                this.FOLLOW = FOLLOW;
            }

            public List<CeleBean> getCELE() {
                return CELE;
            }

            public void setCELE(List<CeleBean> CELE) {
                this.CELE = CELE;
            }
        }
    }
}
