/*
 * Holds a page of the user's questions for xUtils via XJsonResponseParser. Each ListBean in
 * data.list carries an int id, the question, the answer, a count and a time as strings, and a
 * nested CeleBean. A waiting question and an answered one share the same type.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * A page of the user's questions (answered or waiting).
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class MyHDResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The only numeric field; it defaults to 0 when never set.
             */
            private int ID;
            private String QUESTION;
            /**
             * This class has no separate answered flag; callers can only infer it from ANSWER or
             * ANSWERCOUNT.
             */
            private String ANSWER;
            /**
             * A count stored as a String, so it must be parsed before any arithmetic and may not
             * be numeric.
             */
            private String ANSWERCOUNT;
            private String ADDTIME;
            /**
             * Nested object, null until set, so guard before reading its fields.
             */
            private CeleBean CELE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getQUESTION() {
                return QUESTION;
            }

            public void setQUESTION(String QUESTION) {
                this.QUESTION = QUESTION;
            }

            public String getANSWER() {
                return ANSWER;
            }

            public void setANSWER(String ANSWER) {
                this.ANSWER = ANSWER;
            }

            public String getANSWERCOUNT() {
                return ANSWERCOUNT;
            }

            public void setANSWERCOUNT(String ANSWERCOUNT) {
                this.ANSWERCOUNT = ANSWERCOUNT;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public CeleBean getCELE() {
                return CELE;
            }

            public void setCELE(CeleBean CELE) {
                this.CELE = CELE;
            }
        }
    }
}
