/*
 * Course-page response for xUtils via XJsonResponseParser. Each ListBean in data.list holds the
 * cover image, course and video names, time and two URLs as strings, with CHARGE and COUNT as
 * ints. There is no nested object, so a list item needs null checks only on its own string fields.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of courses.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class VideoResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so check before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String COVERIMG;
            private String COURSENAME;
            private String VIDEONAME;
            /**
             * A plain string; nothing here parses it as a date.
             */
            private String ADDTIME;
            /**
             * CHARGE and COUNT are primitives and default to 0 when never set, so 0 cannot be told
             * apart from absent.
             */
            private int CHARGE;
            private int COUNT;
            /**
             * COURSEBUYURL and COURSEURL are separate strings; nothing here checks that either is
             * a URL or that they differ.
             */
            private String COURSEBUYURL;
            private String COURSEURL;

            public String getCOVERIMG() {
                return COVERIMG;
            }

            public void setCOVERIMG(String COVERIMG) {
                this.COVERIMG = COVERIMG;
            }

            public String getCOURSENAME() {
                return COURSENAME;
            }

            public void setCOURSENAME(String COURSENAME) {
                this.COURSENAME = COURSENAME;
            }

            public String getVIDEONAME() {
                return VIDEONAME;
            }

            public void setVIDEONAME(String VIDEONAME) {
                this.VIDEONAME = VIDEONAME;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public int getCHARGE() {
                return CHARGE;
            }

            public void setCHARGE(int CHARGE) {
                this.CHARGE = CHARGE;
            }

            public int getCOUNT() {
                return COUNT;
            }

            public void setCOUNT(int COUNT) {
                this.COUNT = COUNT;
            }

            public String getCOURSEBUYURL() {
                return COURSEBUYURL;
            }

            public void setCOURSEBUYURL(String COURSEBUYURL) {
                this.COURSEBUYURL = COURSEBUYURL;
            }

            public String getCOURSEURL() {
                return COURSEURL;
            }

            public void setCOURSEURL(String COURSEURL) {
                this.COURSEURL = COURSEURL;
            }
        }
    }
}
