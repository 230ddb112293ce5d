/*
 * Gson target for a search response whose list field holds the matching stocks; after parsing,
 * only id can be changed.
 */
package com.symevex.webstock.stock.entity;

import java.util.List;

/**
 * 股票搜索结果
 */
public class SertchStockResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        // null when the response has no list key, so check it before iterating.
        return list;
    }

    /**
     * Static, so Gson can create it without an outer instance.
     */
    public static class ListBean {
        private String id;
        private String stockcode;   // 代码
        private String stockname;   // 名称
        private String type;        // 市场前缀 sh/sz
        private String jc;          // 简称拼音首字母

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStockcode() {
            return stockcode;
        }

        public String getStockname() {
            return stockname;
        }

        public String getType() {
            return type;
        }

        public String getJc() {
            return jc;
        }
    }
}
