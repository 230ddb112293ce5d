/*
 * Holds an answer whose data.list is a single string, on top of the common result part.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * An answer whose data.list is a single string (for example the account balance, "12.50").
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class BaseListStringResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as text, so a value like "12.50" keeps its two decimals exactly as sent.
         */
        private String list;

        public String getList() {
            return list;
        }

        public void setList(String list) {
            this.list = list;
        }
    }
}
