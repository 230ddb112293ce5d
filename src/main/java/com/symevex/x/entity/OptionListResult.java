/*
 * Watch-list response type handed by xUtils to XJsonResponseParser; each ListBean in data.list has
 * a stock code, a name and a pinYin string, all under camel-case field names.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The user's watch list (code 101: none).
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class OptionListResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so check for null as well as empty before showing the list.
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
             * A String, so a code with leading zeros keeps them.
             */
            private String stockCode;
            private String stockName;
            private String pinYin;

            public String getStockCode() {
                return stockCode;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public String getPinYin() {
                return pinYin;
            }

            public void setPinYin(String pinYin) {
                this.pinYin = pinYin;
            }
        }
    }
}
