/*
 * Holds the result header that every answer class extends. Callers read getResult().getCode() to
 * decide success before looking at data.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * The part every server answer carries: result.code (100 is success) and result.msg.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class BaseResult {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * An int defaults to 0 if the answer leaves code out, so such an answer is not taken for
         * success (100).
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
