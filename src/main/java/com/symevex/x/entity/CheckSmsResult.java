/*
 * Holds the SMS code check answer, whose data.list is one object carrying the ticket for the
 * following register or reset step.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * SMS code check: the ticket that register / password reset hands back.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class CheckSmsResult extends BaseResult {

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
             * Null if the answer carries no TICKET, since nothing here gives it a default. Check
             * for code 100 before reading it and passing it on.
             */
            private String TICKET;

            public String getTICKET() {
                return TICKET;
            }

            public void setTICKET(String TICKET) {
                this.TICKET = TICKET;
            }
        }
    }
}
