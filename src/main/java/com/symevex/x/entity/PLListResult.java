/*
 * Holds the decoded response for a counted list of entries. PLListResult carries a DataBean with a
 * count and a list of ListBean entries, and each entry can carry its own CHILD list of the same
 * type, forming a tree of any depth. xUtils builds the result through the parser named in the
 * annotation. Every level is a plain mutable bean without checks, so the data object, the list and
 * any CHILD list may be null and must be checked while walking down.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils annotation makes XJsonResponseParser the converter for this result type, the same
 * parser that HomeTjResult names.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class PLListResult extends BaseResult {

    /**
     * Defaults to null; check getData() before reading count or list.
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
         * count is stored apart from list, and nothing here makes it equal list.size(). For
         * example, count may be 40 while list holds 10 items, so code that pages through entries
         * or shows a total must choose which of the two it needs.
         */
        private int count;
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the list. ID, PARENTID and TOPID are separate ints, and the only nesting
         * this class holds itself is CHILD, so any structure rebuilt from PARENTID or TOPID has to
         * be done by the caller.
         */
        public static class ListBean {

            private String ADDTIME;
            private String APPVERSION;
            private int CHECKSTATE;
            private String CONTENT;
            private int CONTENTID;
            private String DEVICECODE;
            private String DEVICENAME;
            private int GOOD;
            private String ICON;
            private int ID;
            /**
             * ISCELE and ISGOOD are ints rather than booleans, so an unset value reads as 0 and
             * the getters return the raw number; compare against numbers, not truth values.
             */
            private int ISCELE;
            private int ISGOOD;
            private String MODEL;
            private int MODULEID;
            private String NAME;
            private int PARENTID;
            private int RECOMMEND;
            private int REPLY;
            private String TERMINAL;
            private int TOPID;
            private int USERID;
            /**
             * Recursive list of the same type, so a walker must null-check it at each level. For
             * example, an entry whose CHILD holds two entries, each with CHILD null, is a tree of
             * three nodes, and a depth-first walk visits the parent, then the first child, then
             * the second.
             */
            private List<ListBean> CHILD;

            /**
             * Unlike the upper-case fields, type is package-private; it defaults to 0 until
             * setType is called or code in this package assigns it.
             */
            int type;

            public int getISGOOD() {
                return ISGOOD;
            }

            public void setISGOOD(int ISGOOD) {
                this.ISGOOD = ISGOOD;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public String getADDTIME() {
                return ADDTIME;
            }

            public void setADDTIME(String ADDTIME) {
                this.ADDTIME = ADDTIME;
            }

            public String getAPPVERSION() {
                return APPVERSION;
            }

            public void setAPPVERSION(String APPVERSION) {
                this.APPVERSION = APPVERSION;
            }

            public int getCHECKSTATE() {
                return CHECKSTATE;
            }

            public void setCHECKSTATE(int CHECKSTATE) {
                this.CHECKSTATE = CHECKSTATE;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(String CONTENT) {
                this.CONTENT = CONTENT;
            }

            public int getCONTENTID() {
                return CONTENTID;
            }

            public void setCONTENTID(int CONTENTID) {
                this.CONTENTID = CONTENTID;
            }

            public String getDEVICECODE() {
                return DEVICECODE;
            }

            public void setDEVICECODE(String DEVICECODE) {
                this.DEVICECODE = DEVICECODE;
            }

            public String getDEVICENAME() {
                return DEVICENAME;
            }

            public void setDEVICENAME(String DEVICENAME) {
                this.DEVICENAME = DEVICENAME;
            }

            public int getGOOD() {
                return GOOD;
            }

            public void setGOOD(int GOOD) {
                this.GOOD = GOOD;
            }

            public String getICON() {
                return ICON;
            }

            public void setICON(String ICON) {
                this.ICON = ICON;
            }

            public int getMODULEID() {
                return MODULEID;
            }

            public void setMODULEID(int MODULEID) {
                this.MODULEID = MODULEID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getPARENTID() {
                return PARENTID;
            }

            public void setPARENTID(int PARENTID) {
                this.PARENTID = PARENTID;
            }

            public int getRECOMMEND() {
                return RECOMMEND;
            }

            public void setRECOMMEND(int RECOMMEND) {
                this.RECOMMEND = RECOMMEND;
            }

            public int getREPLY() {
                return REPLY;
            }

            public void setREPLY(int REPLY) {
                this.REPLY = REPLY;
            }

            public String getTERMINAL() {
                return TERMINAL;
            }

            public void setTERMINAL(String TERMINAL) {
                this.TERMINAL = TERMINAL;
            }

            public int getTOPID() {
                return TOPID;
            }

            public void setTOPID(int TOPID) {
                this.TOPID = TOPID;
            }

            public int getUSERID() {
                return USERID;
            }

            public void setUSERID(int USERID) {
                this.USERID = USERID;
            }

            public List<ListBean> getCHILD() {
                return CHILD;
            }

            public void setCHILD(List<ListBean> CHILD) {
                this.CHILD = CHILD;
            }

            public int getISCELE() {
                return ISCELE;
            }

            public void setISCELE(int ISCELE) {
                this.ISCELE = ISCELE;
            }

            public String getMODEL() {
                return MODEL;
            }

            public void setMODEL(String MODEL) {
                this.MODEL = MODEL;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

        }
    }
}
