/*
 * Response type for the followed-people page: xUtils hands it to XJsonResponseParser, and each
 * entry in data.list is a shared CeleBean, the same type MyHDResult and TaHomeResult use for a
 * person.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of the people the user follows.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class MyFollowResult extends BaseResult {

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
        private List<CeleBean> list;

        public List<CeleBean> getList() {
            return list;
        }

        public void setList(List<CeleBean> list) {
            this.list = list;
        }
    }
}
