package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * An answer whose data.list is a single number (a like or follow count after the action).
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class BaseListResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int list;

        public int getList() {
            return list;
        }

        public void setList(int list) {
            this.list = list;
        }
    }
}
