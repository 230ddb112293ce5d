/*
 * Topic-list reply for xUtils through XJsonResponseParser; data.list holds ZTIResult items, so
 * ZTIResult serves both as an annotated parse type and as the item type here.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A list of topics.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class ZTIListResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set.
         */
        private List<ZTIResult> list;

        public List<ZTIResult> getList() {
            return list;
        }

        public void setList(List<ZTIResult> list) {
            this.list = list;
        }
    }
}
