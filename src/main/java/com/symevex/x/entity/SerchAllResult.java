/*
 * Holds the parsed reply of a combined search. XJsonResponseParser, named on the class annotation,
 * fills data, whose DataBean wraps one ListBean holding a separate list per result category.
 * ListBean keeps NEWVIEWPOINT and QA as lists of GD, COLUMN as COLUMNBean, CELE as CeleBean,
 * SPCOLUMN as HomeTJZLResult and STOCK as SertchStockResult.ListBean, plus an int type that its
 * constructors can preset. Unlike the two recommendation results beside it, this class does not
 * extend BaseResult, so it carries only data.
 */
package com.symevex.x.entity;

import com.symevex.webstock.stock.entity.SertchStockResult;
import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.GD;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * Responses requested as this type are parsed by XJsonResponseParser.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class SerchAllResult {

    /**
     * Null until assigned, so getData().getList() needs a null check at each level.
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
         * This is a single ListBean, not a collection; the lists live one level further down, one
         * per category.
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
             * NEWVIEWPOINT and QA share the element type GD, so only the field an item was read
             * from tells the two kinds apart.
             */
            private List<GD> NEWVIEWPOINT;
            private List<COLUMNBean> COLUMN;
            private List<CeleBean> CELE;
            private List<GD> QA;
            /**
             * SPCOLUMN elements are whole HomeTJZLResult objects, and STOCK elements reuse
             * SertchStockResult.ListBean from another package. Changes to those classes therefore
             * change what this search result holds.
             */
            private List<HomeTJZLResult> SPCOLUMN;
            private List<SertchStockResult.ListBean> STOCK;
            /**
             * type has no access modifier, so any class in com.symevex.x.entity can write it directly
             * without going through setType.
             */
            int type;


            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            /**
             * Declaring the other constructors removes Java's implicit no-argument one, so this
             * explicit one keeps creation without arguments possible. It leaves type at 0 and
             * every list null.
             */
            public ListBean() {
            }

            /**
             * Sets only type; all six lists stay null, so callers must check them before
             * iterating.
             */
            public ListBean(int type) {
                this.type = type;
            }

            /**
             * Sets type and COLUMN only; the other five lists stay null. The given list is stored
             * by reference.
             */
            public ListBean(int type, List<COLUMNBean> COLUMN) {
                this.type = type;
                this.COLUMN = COLUMN;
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

            public List<GD> getNEWVIEWPOINT() {
                return NEWVIEWPOINT;
            }

            public void setNEWVIEWPOINT(List<GD> NEWVIEWPOINT) {
                this.NEWVIEWPOINT = NEWVIEWPOINT;
            }

            public List<CeleBean> getCELE() {
                return CELE;
            }

            public void setCELE(List<CeleBean> CELE) {
                this.CELE = CELE;
            }

            public List<GD> getQA() {
                return QA;
            }

            public void setQA(List<GD> QA) {
                this.QA = QA;
            }

            /**
             * STOCK here is a List of stock records, while COLUMNBean's own STOCK field is a plain
             * String.
             */
            public List<SertchStockResult.ListBean> getSTOCK() {
                return STOCK;
            }

            public void setSTOCK(List<SertchStockResult.ListBean> STOCK) {
                this.STOCK = STOCK;
            }

            

            /**
             * One column entry. Ints default to 0 when absent, so a missing count and a real zero
             * read the same, and strings default to null.
             */
            public static class COLUMNBean {

                private int ID;
                private int CELEID;
                private String TITLE;
                private String IMG;
                private int PARENTID;
                private String ADDTIME;
                /**
                 * STATE is a String, unlike the int flags around it, so comparisons on it must be
                 * done as text.
                 */
                private String STATE;
                private int HIT;
                private int GOOD;
                private int COMMENT;
                private int ZSETID;
                private String ABSTRACT;
                private String FREECONTENT;
                private int CHARGE;
                private String STOCK;
                /**
                 * CELE is one CeleBean, null when not set. CELEID is a separate int that this
                 * class never checks against it.
                 */
                private CeleBean CELE;
                private int RECOMMEND;//是否推荐
                private String SHARE;//分享地址

                private int GOODED;//我是否点赞
                private int SAVED;//我是否收藏

                /**
                 * Defaults to false. Its accessors isEnd() and setEnd() follow JavaBeans boolean
                 * naming, under which the property is called end, not isEnd.
                 */
                private boolean isEnd;

                private int MODULEID;

                public boolean isEnd() {
                    return isEnd;
                }

                /**
                 * The parameter is named end while the field is isEnd, so the assignment needs no
                 * this. prefix.
                 */
                public void setEnd(boolean end) {
                    isEnd = end;
                }

                public String getABSTRACT() {
                    return ABSTRACT;
                }

                public void setABSTRACT(String ABSTRACT) {
                    this.ABSTRACT = ABSTRACT;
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

                public String getADDTIME() {
                    return ADDTIME;
                }

                public void setADDTIME(String ADDTIME) {
                    this.ADDTIME = ADDTIME;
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

                public int getPARENTID() {
                    return PARENTID;
                }

                public void setPARENTID(int PARENTID) {
                    this.PARENTID = PARENTID;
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

                public String getSHARE() {
                    return SHARE;
                }

                public void setSHARE(String SHARE) {
                    this.SHARE = SHARE;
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
        }
    }
}
