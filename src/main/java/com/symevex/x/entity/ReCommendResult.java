/*
 * Holds the parsed reply of an xUtils HTTP request that returns one plan record. The annotation on
 * the class routes the response body through XJsonResponseParser, which fills data; data's
 * DataBean wraps a single ListBean. ListBean carries the plan's values as plain fields with paired
 * getters and setters, plus a nested CeleBean. No method computes or checks anything, so every
 * value is exactly what was set on it. The type extends BaseResult, so whatever that class
 * declares sits alongside data.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils uses the parser named here to turn the raw response into this type, so changing it
 * changes how every field below gets filled.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class ReCommendResult extends BaseResult {

    /**
     * Stays null until a setter or the parser assigns it, so callers reaching into
     * getData().getList() must allow for a missing payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * This is a single object, not a collection, despite its name. RecommendedResult.DataBean
         * holds a List under the same name, so the two payload shapes are not interchangeable.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * Numeric fields are primitives, so an absent value reads as 0 or 0.0f rather than null,
         * and a real zero cannot be told apart from a missing one. String fields read as null when
         * unset.
         */
        public static class ListBean {
            private int ID;
            private int CELEID;
            private String PLANNAME;
            private int PERIOD;
            private String INTRODUCE;
            private String STOCKCODE;
            private String STOCKNAME;
            private int STYLE;
            /**
             * Prices and incomes are float, which holds about seven significant decimal digits, so
             * larger values with several decimals lose their trailing digits.
             */
            private float TARGETINCOME;
            private float BEGINPRICE;
            /**
             * Times are kept as raw strings, with no parsing or format check anywhere in this
             * class.
             */
            private String BEGINTIME;
            private int ISCHARGE;
            private float CHARGEPRICE;
            private float CURRENTINCOME;
            private float HIGHESTGAIN;
            private float CURRENTPRICE;
            private int RUNNINGDAYS;
            private String COMPLETIONTIME;
            private int PLANSTATE;
            private int ACCOUNTSTATE;
            private int ISAUTO;
            private String ADDTIME;
            /**
             * UPTIME is an int while LASTUPTIME is a String, so the two cannot be compared without
             * converting one of them first.
             */
            private int UPTIME;
            private String LASTUPTIME;
            /**
             * This record carries SUBSCRIBE as an int where RecommendedResult.DataBean.ListBean
             * has a String SUBTIME; the remaining fields of the two records share names and types.
             */
            private int SUBSCRIBE;
            /**
             * Nested CeleBean record, left null when not set. CELEID is a separate int, and
             * nothing in this class checks it against CELE.
             */
            private CeleBean CELE;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getCELEID() {
                return CELEID;
            }

            public void setCELEID(int CELEID) {
                this.CELEID = CELEID;
            }

            public String getPLANNAME() {
                return PLANNAME;
            }

            public void setPLANNAME(String PLANNAME) {
                this.PLANNAME = PLANNAME;
            }

            public int getPERIOD() {
                return PERIOD;
            }

            public void setPERIOD(int PERIOD) {
                this.PERIOD = PERIOD;
            }

            public String getINTRODUCE() {
                return INTRODUCE;
            }

            public void setINTRODUCE(String INTRODUCE) {
                this.INTRODUCE = INTRODUCE;
            }

            public String getSTOCKCODE() {
                return STOCKCODE;
            }

            public void setSTOCKCODE(String STOCKCODE) {
                this.STOCKCODE = STOCKCODE;
            }

            public String getSTOCKNAME() {
                return STOCKNAME;
            }

            public void setSTOCKNAME(String STOCKNAME) {
                this.STOCKNAME = STOCKNAME;
            }

            public int getSTYLE() {
                return STYLE;
            }

            public void setSTYLE(int STYLE) {
                this.STYLE = STYLE;
            }

            public float getTARGETINCOME() {
                return TARGETINCOME;
            }

            public void setTARGETINCOME(float TARGETINCOME) {
                this.TARGETINCOME = TARGETINCOME;
            }

            public float getBEGINPRICE() {
                return BEGINPRICE;
            }

            public void setBEGINPRICE(float BEGINPRICE) {
                this.BEGINPRICE = BEGINPRICE;
            }

            public String getBEGINTIME() {
                return BEGINTIME;
            }

            public void setBEGINTIME(String BEGINTIME) {
                this.BEGINTIME = BEGINTIME;
            }

            public int getISCHARGE() {
                return ISCHARGE;
            }

            public void setISCHARGE(int ISCHARGE) {
                this.ISCHARGE = ISCHARGE;
            }

            public float getCHARGEPRICE() {
                return CHARGEPRICE;
            }

            public void setCHARGEPRICE(float CHARGEPRICE) {
                this.CHARGEPRICE = CHARGEPRICE;
            }

            public float getCURRENTINCOME() {
                return CURRENTINCOME;
            }

            public void setCURRENTINCOME(float CURRENTINCOME) {
                this.CURRENTINCOME = CURRENTINCOME;
            }

            public float getHIGHESTGAIN() {
                return HIGHESTGAIN;
            }

            public void setHIGHESTGAIN(float HIGHESTGAIN) {
                this.HIGHESTGAIN = HIGHESTGAIN;
            }

            public float getCURRENTPRICE() {
                return CURRENTPRICE;
            }

            public void setCURRENTPRICE(float CURRENTPRICE) {
                this.CURRENTPRICE = CURRENTPRICE;
            }

            public int getRUNNINGDAYS() {
                return RUNNINGDAYS;
            }

            public void setRUNNINGDAYS(int RUNNINGDAYS) {
                this.RUNNINGDAYS = RUNNINGDAYS;
            }

            public String getCOMPLETIONTIME() {
                return COMPLETIONTIME;
            }

            public void setCOMPLETIONTIME(String COMPLETIONTIME) {
                this.COMPLETIONTIME = COMPLETIONTIME;
            }

            public int getPLANSTATE() {
                return PLANSTATE;
            }

            public void setPLANSTATE(int PLANSTATE) {
                this.PLANSTATE = PLANSTATE;
            }

            public int getACCOUNTSTATE() {
                return ACCOUNTSTATE;
            }

            public void setACCOUNTSTATE(int ACCOUNTSTATE) {
                this.ACCOUNTSTATE = ACCOUNTSTATE;
            }

            public int getISAUTO() {
                return ISAUTO;
            }

            public void setISAUTO(int ISAUTO) {
                this.ISAUTO = ISAUTO;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public int getUPTIME() {
                return UPTIME;
            }

            public void setUPTIME(int UPTIME) {
                this.UPTIME = UPTIME;
            }

            public String getLASTUPTIME() {
                return LASTUPTIME;
            }

            public void setLASTUPTIME(String LASTUPTIME) {
                this.LASTUPTIME = LASTUPTIME;
            }

            public int getSUBSCRIBE() {
                return SUBSCRIBE;
            }

            public void setSUBSCRIBE(int SUBSCRIBE) {
                this.SUBSCRIBE = SUBSCRIBE;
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
