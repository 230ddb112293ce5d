/*
 * Column-page response for xUtils through XJsonResponseParser; each entry in data.list is a
 * HomeTJZLResult used directly as the item type.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of columns.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class TAZLFrgmentResult extends BaseResult {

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
        private List<HomeTJZLResult> list;

        public List<HomeTJZLResult> getList() {
            return list;
        }

        public void setList(List<HomeTJZLResult> list) {
            this.list = list;
        }
    }
}
