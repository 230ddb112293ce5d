/*
 * Update-check reply for xUtils via XJsonResponseParser; the version info is a single ListBean
 * reached as getData().getList(), holding a version code, remarks, an int isforce and a download
 * URL.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Version info for the update check.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class UpResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * One ListBean, not a collection.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * The version code is a String, so parse it before comparing numerically; compared as
             * text, "10" sorts before "9".
             */
            private String versioncode;
            private String remarks;
            /**
             * An int rather than a boolean; it reads 0 when never set, so a missing value looks
             * like whatever 0 means to the caller.
             */
            private int isforce;
            private String downloadurl;

            public String getVersioncode() {
                return versioncode;
            }

            public void setVersioncode(String versioncode) {
                this.versioncode = versioncode;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getIsforce() {
                return isforce;
            }

            public void setIsforce(int isforce) {
                this.isforce = isforce;
            }

            public String getDownloadurl() {
                return downloadurl;
            }

            public void setDownloadurl(String downloadurl) {
                this.downloadurl = downloadurl;
            }
        }
    }
}
