/*
 * Holds the decoded response for one request as a nested tree: HomeTjResult carries a DataBean,
 * which carries one ListBean, which groups five lists named NIU, VIEWS, SPCOLUMN, COLUMN and
 * TOPIC. xUtils uses the parser named in the annotation below to build the tree, and callers then
 * walk down through getData, getList and one of the list getters. Every level is a plain mutable
 * bean with no validation, so any level or list can be null if it is never set, and callers must
 * check each step on the way down.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * The xUtils HttpResponse annotation names the parser that turns the raw response into this class,
 * so a request whose result type is HomeTjResult is decoded by XJsonResponseParser, not by the
 * parser named on other result classes such as ImageCodeBean.
 */
@HttpResponse(parser = XJsonResponseParser.class)

public class HomeTjResult extends BaseResult {

    /**
     * Root of the payload; it stays null until setData is called, so callers must null-check
     * getData() before calling getList() on it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle level of the tree; its only content is one ListBean, so the path to any of the lists
     * is getData().getList() followed by one list getter.
     */
    public static class DataBean {

        /**
         * Defaults to null; reaching any of the five lists requires this to be set first.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public void setList(ListBean list) {
            this.list = list;
        }

        /**
         * Groups the five lists side by side. They are independent of each other, so one may be
         * null or empty while others hold items, and nothing here keeps their lengths or order
         * related. The getters return the stored list itself rather than a copy, so a caller that
         * adds or removes items changes what every later caller sees.
         */
        public static class ListBean {
            /**
             * Field names are upper case and the accessors repeat them, so by JavaBeans rules the
             * property names stay NIU, VIEWS, SPCOLUMN, COLUMN and TOPIC, because a name whose
             * first two letters are capitals is not decapitalized; renaming a field or its
             * accessor changes the name that a name-based mapper would match.
             */
            private List<CeleBean> NIU;
            private List<VIEWSBean> VIEWS;
            /**
             * Unlike the VIEWS and COLUMN lists, SPCOLUMN and TOPIC hold top-level classes
             * (HomeTJZLResult and ZTIResult) that sit in this same package, since they are used
             * without an import.
             */
            private List<HomeTJZLResult> SPCOLUMN;
            private List<COLUMNBean> COLUMN;
            private List<ZTIResult> TOPIC;

            public List<CeleBean> getNIU() {
                return NIU;
            }

            public void setNIU(List<CeleBean> NIU) {
                this.NIU = NIU;
            }

            public List<VIEWSBean> getVIEWS() {
                return VIEWS;
            }

            public void setVIEWS(List<VIEWSBean> VIEWS) {
                this.VIEWS = VIEWS;
            }

            public List<HomeTJZLResult> getSPCOLUMN() {
                return SPCOLUMN;
            }

            public void setSPCOLUMN(List<HomeTJZLResult> SPCOLUMN) {
                this.SPCOLUMN = SPCOLUMN;
            }

            public List<COLUMNBean> getCOLUMN() {
                return COLUMN;
            }

            public void setCOLUMN(List<COLUMNBean> COLUMN) {
                this.COLUMN = COLUMN;
            }

            /**
             * One entry of the VIEWS list. It mixes counters kept as int (GOOD, GOODED, HIT,
             * RECOMMEND, SAVED) with text kept as String; an unset int reads as 0 and an unset
             * String or CELE reads as null, so a 0 here cannot be told apart from a value that was
             * never set.
             */
            public static class VIEWSBean {

                private String ADDTIME;
                /**
                 * Embedded CeleBean stored next to the numeric CELEID; the two are separate
                 * fields, and nothing here keeps CELE consistent with CELEID.
                 */
                private CeleBean CELE;
                private int CELEID;
                private String CONTENT;
                private int GOOD;
                private int GOODED;
                private int HIT;
                private int ID;
                private int MODULEID;
                private String NEWSADDTIME;
                /**
                 * NEWSID is a String while ID is an int, so the two identifiers are stored and
                 * compared differently; do not assume NEWSID parses as a number.
                 */
                private String NEWSID;
                private String NEWSIMAGEURL;
                private String NEWSSUMMARY;
                private String NEWSTITLE;
                private String NEWSURL;
                private int RECOMMEND;
                private int SAVED;
                private String STATE;
                private String STOCK;
                private int ZSETID;
                /**
                 * Not one of the upper-case fields; it defaults to false and changes only through
                 * setEnd. Because the accessors are isEnd() and setEnd, the JavaBeans property is
                 * named end while the field is named isEnd, so field-based and property-based
                 * mappers see different names.
                 */
                private boolean isEnd;

                public boolean isEnd() {
                    return isEnd;
                }

                public void setEnd(boolean end) {
                    isEnd = end;
                }

                public String getNEWSID() {
                    return NEWSID;
                }

                public void setNEWSID(String NEWSID) {
                    this.NEWSID = NEWSID;
                }

                public String getNEWSTITLE() {
                    return NEWSTITLE;
                }

                public void setNEWSTITLE(String NEWSTITLE) {
                    this.NEWSTITLE = NEWSTITLE;
                }

                public String getNEWSSUMMARY() {
                    return NEWSSUMMARY;
                }

                public void setNEWSSUMMARY(String NEWSSUMMARY) {
                    this.NEWSSUMMARY = NEWSSUMMARY;
                }

                public String getNEWSURL() {
                    return NEWSURL;
                }

                public void setNEWSURL(String NEWSURL) {
                    this.NEWSURL = NEWSURL;
                }

                public String getNEWSIMAGEURL() {
                    return NEWSIMAGEURL;
                }

                public void setNEWSIMAGEURL(String NEWSIMAGEURL) {
                    this.NEWSIMAGEURL = NEWSIMAGEURL;
                }

                public String getNEWSADDTIME() {
                    return NEWSADDTIME;
                }

                public void setNEWSADDTIME(String NEWSADDTIME) {
                    this.NEWSADDTIME = NEWSADDTIME;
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

                public int getCELEID() {
                    return CELEID;
                }

                public void setCELEID(int CELEID) {
                    this.CELEID = CELEID;
                }

                public String getCONTENT() {
                    return CONTENT;
                }

                public void setCONTENT(String CONTENT) {
                    this.CONTENT = CONTENT;
                }

                public int getGOOD() {
                    return GOOD;
                }

                public void setGOOD(int GOOD) {
                    this.GOOD = GOOD;
                }

                public int getGOODED() {
                    return GOODED;
                }

                public void setGOODED(int GOODED) {
                    this.GOODED = GOODED;
                }

                public int getHIT() {
                    return HIT;
                }

                public void setHIT(int HIT) {
                    this.HIT = HIT;
                }

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public int getMODULEID() {
                    return MODULEID;
                }

                public void setMODULEID(int MODULEID) {
                    this.MODULEID = MODULEID;
                }

                public int getRECOMMEND() {
                    return RECOMMEND;
                }

                public void setRECOMMEND(int RECOMMEND) {
                    this.RECOMMEND = RECOMMEND;
                }

                public int getSAVED() {
                    return SAVED;
                }

                public void setSAVED(int SAVED) {
                    this.SAVED = SAVED;
                }

                public String getSTATE() {
                    return STATE;
                }

                public void setSTATE(String STATE) {
                    this.STATE = STATE;
                }

                public String getSTOCK() {
                    return STOCK;
                }

                public void setSTOCK(String STOCK) {
                    this.STOCK = STOCK;
                }

                public int getZSETID() {
                    return ZSETID;
                }

                public void setZSETID(int ZSETID) {
                    this.ZSETID = ZSETID;
                }


            }

            /**
             * One entry of the COLUMN list. It shares many field names with VIEWSBean but is a
             * separate type, with its own text fields (ABSTRACT, FREECONTENT, IMG, SHARE, TITLE),
             * the counters CHARGE and COMMENT, and no NEWS fields, so code handling both lists
             * must read each entry through its own type.
             */
            public static class COLUMNBean {

                private String ABSTRACT;
                private String ADDTIME;
                private CeleBean CELE;
                private int CELEID;
                /**
                 * CHARGE and COMMENT are ints, so an unset value reads as 0, the same as an
                 * explicit 0.
                 */
                private int CHARGE;
                private int COMMENT;
                private String FREECONTENT;
                private int GOOD;
                private int GOODED;
                private int HIT;
                private int ID;
                private String IMG;
                private int MODULEID;
                private int RECOMMEND;
                private int SAVED;
                private String SHARE;
                private String STATE;
                private String STOCK;
                private String TITLE;
                private int ZSETID;
                /**
                 * Same default and naming as VIEWSBean.isEnd: false until setEnd is called, and
                 * exposed as the bean property end.
                 */
                private boolean isEnd;

                public boolean isEnd() {
                    return isEnd;
                }

                public void setEnd(boolean end) {
                    isEnd = end;
                }

                public String getSHARE() {
                    return SHARE;
                }

                public void setSHARE(String SHARE) {
                    this.SHARE = SHARE;
                }

                public String getABSTRACT() {
                    return ABSTRACT;
                }

                public void setABSTRACT(String ABSTRACT) {
                    this.ABSTRACT = ABSTRACT;
                }

                public String getADDTIME() {
                    return ADDTIME;
                }

                public void setADDTIME(String ADDTIME) {
                    this.ADDTIME = ADDTIME;
                }


                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public String getIMG() {
                    return IMG;
                }

                public void setIMG(String IMG) {
                    this.IMG = IMG;
                }

                public int getGOOD() {
                    return GOOD;
                }

                public void setGOOD(int GOOD) {
                    this.GOOD = GOOD;
                }

                public int getCOMMENT() {
                    return COMMENT;
                }

                public void setCOMMENT(int COMMENT) {
                    this.COMMENT = COMMENT;
                }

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

                public int getHIT() {
                    return HIT;
                }

                public void setHIT(int HIT) {
                    this.HIT = HIT;
                }

                public int getZSETID() {
                    return ZSETID;
                }

                public void setZSETID(int ZSETID) {
                    this.ZSETID = ZSETID;
                }

                public String getFREECONTENT() {
                    return FREECONTENT;
                }

                public void setFREECONTENT(String FREECONTENT) {
                    this.FREECONTENT = FREECONTENT;
                }

                public int getCHARGE() {
                    return CHARGE;
                }

                public void setCHARGE(int CHARGE) {
                    this.CHARGE = CHARGE;
                }

                public String getSTOCK() {
                    return STOCK;
                }

                public void setSTOCK(String STOCK) {
                    this.STOCK = STOCK;
                }

                public String getSTATE() {
                    return STATE;
                }

                public void setSTATE(String STATE) {
                    this.STATE = STATE;
                }

                public CeleBean getCELE() {
                    return CELE;
                }

                public void setCELE(CeleBean CELE) {
                    this.CELE = CELE;
                }

                public int getRECOMMEND() {
                    return RECOMMEND;
                }

                public void setRECOMMEND(int RECOMMEND) {
                    this.RECOMMEND = RECOMMEND;
                }

                public int getGOODED() {
                    return GOODED;
                }

                public void setGOODED(int GOODED) {
                    this.GOODED = GOODED;
                }

                public int getSAVED() {
                    return SAVED;
                }

                public void setSAVED(int SAVED) {
                    this.SAVED = SAVED;
                }

                public int getMODULEID() {
                    return MODULEID;
                }

                public void setMODULEID(int MODULEID) {
                    this.MODULEID = MODULEID;
                }



            }

            /**
             * The TOPIC accessors sit after the nested COLUMNBean class, but member order has no
             * effect in Java, so they belong to ListBean like the other four list accessors.
             */
            public List<ZTIResult> getTOPIC() {
                return TOPIC;
            }

            public void setTOPIC(List<ZTIResult> TOPIC) {
                this.TOPIC = TOPIC;
            }
        }
    }
}
