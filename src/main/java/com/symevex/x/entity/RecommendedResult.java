/*
 * Holds the parsed reply of an xUtils HTTP request that returns a page of plan records.
 * XJsonResponseParser, named on the class annotation, fills data, whose DataBean pairs a count
 * with a List of ListBean records. Each ListBean repeats the plan fields of
 * ReCommendResult.DataBean.ListBean, with SUBTIME in place of SUBSCRIBE, plus a nested CeleBean.
 * Every member is a plain field with a getter and setter, so no value is computed or validated on
 * the way in or out.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Swapping this parser changes how the response body is mapped onto data and onto the inherited
 * members.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class RecommendedResult extends BaseResult {

    /**
     * Null until assigned, so code walking getData().getList() must check both levels before
     * iterating.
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
         * count is stored independently of list, and nothing here keeps it equal to list.size().
         * With count 20 and a list of 10 entries, both values are returned exactly as set.
         */
        private int count;
        /**
         * A list that was never assigned is null, not empty. The getter hands back the stored
         * reference, so edits made through it change this object's list.
         */
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself, so later changes to that list show up here.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One plan record. It is a distinct class from ReCommendResult.DataBean.ListBean even
         * though most fields match, so a value of one cannot be passed where the other is
         * expected.
         */
        public static class ListBean {

            /**
             * Primitive ints and floats default to 0 and 0.0f when absent, so zero and missing
             * look the same to callers.
             */
            private int ID;
            private int CELEID;
            private String PLANNAME;
            private int PERIOD;
            private String INTRODUCE;
            private String STOCKCODE;
            private String STOCKNAME;
            private int STYLE;
            /**
             * Float fields keep about seven significant decimal digits, so long decimal values may
             * lose trailing digits.
             */
            private float TARGETINCOME;
            private float BEGINPRICE;
            /**
             * Time values stay as strings; this class does no parsing or format checking on them.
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
             * UPTIME is an int while LASTUPTIME and SUBTIME are strings, so comparing them needs a
             * conversion first.
             */
            private int UPTIME;
            private String LASTUPTIME;
            /**
             * SUBTIME takes the slot that the int SUBSCRIBE fills in ReCommendResult's record.
             */
            private String SUBTIME;
            /**
             * Nested CeleBean, null when not set. CELEID is a separate int, and this class never
             * checks it against CELE.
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

            public String getSUBTIME() {
                return SUBTIME;
            }

            public void setSUBTIME(String SUBTIME) {
                this.SUBTIME = SUBTIME;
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
