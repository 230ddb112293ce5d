/*
 * Result type for xUtils requests: the annotation routes its response through XJsonResponseParser,
 * and the items sit two levels down, in data.list, as shared GD entries.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of saved or subscribed items.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class DYSCResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so a caller should check for null before iterating, not just for an
         * empty list.
         */
        private List<GD> list;

        public List<GD> getList() {
            return list;
        }

        public void setList(List<GD> list) {
            this.list = list;
        }
    }
}
