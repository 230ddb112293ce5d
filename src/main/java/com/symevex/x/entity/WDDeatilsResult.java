/*
 * Models a details response whose payload is one flat record: identifiers, counters, state flags,
 * two timestamps kept as text, a device name and code, content text, a stock string and a share
 * string. XJsonResponseParser, named by the HttpResponse annotation, is the parser xUtils uses to
 * build it from a response, and the record is then read through getData().getList(). Every method
 * only stores or returns its field, so no call order is required and each level may be null until
 * its setter runs.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class WDDeatilsResult extends BaseResult {

    /**
     * The only field this class adds to BaseResult; getData returns null until setData is called,
     * so callers chaining into getList need a null check here first.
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
         * Holds one ListBean object rather than a list; the getter returns null until setList
         * runs.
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
             * ADDTIME and LASTANSWERTIME are plain Strings, so no date parsing happens here and
             * any formatting or comparison is left to whoever reads the value.
             */
            private String DEVICENAME;
            private String DEVICECODE;
            private String ADDTIME;
            /**
             * STATE, CHECKSTATE, INVITED, NONAME and SAVED are ints, so an absent value reads as 0
             * and cannot be told apart from an explicit 0.
             */
            private int STATE;
            private int ANSWERCOUNT;
            private int INVITED;
            private String LASTANSWERTIME;
            private int CHECKSTATE;
            /**
             * CELEID is an int here but a String in WZDetailsResult's CONTENTBean, so moving the
             * value between the two types needs a conversion.
             */
            private int CELEID;
            private int NONAME;
            /**
             * STOCK is a single String here, while WZDetailsResult declares a field of the same
             * name as a list of STOCKBean; the two are not interchangeable.
             */
            private String STOCK;
            private String CONTENT;
            private int SAVED;
            private int ID;
            private int TYPE;
            private int USERID;
            private String SHARE;

            public int getSAVED() {
                return SAVED;
            }

            public void setSAVED(int SAVED) {
                this.SAVED = SAVED;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getTYPE() {
                return TYPE;
            }

            public void setTYPE(int TYPE) {
                this.TYPE = TYPE;
            }

            public int getCELEID() {
                return CELEID;
            }

            public void setCELEID(int CELEID) {
                this.CELEID = CELEID;
            }

            public String getSTOCK() {
                return STOCK;
            }

            public void setSTOCK(String STOCK) {
                this.STOCK = STOCK;
            }

            public int getNONAME() {
                return NONAME;
            }

            public void setNONAME(int NONAME) {
                this.NONAME = NONAME;
            }


            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            /**
             * The accessors do not follow field order; the USERID pair is split around the SHARE
             * pair, which has no effect on behaviour.
             */
            public int getUSERID() {
                return USERID;
            }

            public String getSHARE() {
                return SHARE;
            }

            public void setSHARE(String SHARE) {
                this.SHARE = SHARE;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public String getDEVICENAME() {
                return DEVICENAME;
            }

            public void setDEVICENAME(String DEVICENAME) {
                this.DEVICENAME = DEVICENAME;
            }

            public String getDEVICECODE() {
                return DEVICECODE;
            }

            public void setDEVICECODE(String DEVICECODE) {
                this.DEVICECODE = DEVICECODE;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public int getSTATE() {
                return STATE;
            }

            public void setSTATE(int STATE) {
                this.STATE = STATE;
            }

            public int getANSWERCOUNT() {
                return ANSWERCOUNT;
            }

            public void setANSWERCOUNT(int ANSWERCOUNT) {
                this.ANSWERCOUNT = ANSWERCOUNT;
            }

            public int getINVITED() {
                return INVITED;
            }

            public void setINVITED(int INVITED) {
                this.INVITED = INVITED;
            }

            public String getLASTANSWERTIME() {
                return LASTANSWERTIME;
            }

            public void setLASTANSWERTIME(String LASTANSWERTIME) {
                this.LASTANSWERTIME = LASTANSWERTIME;
            }

            public int getCHECKSTATE() {
                return CHECKSTATE;
            }

            public void setCHECKSTATE(int CHECKSTATE) {
                this.CHECKSTATE = CHECKSTATE;
            }
        }
    }
}
