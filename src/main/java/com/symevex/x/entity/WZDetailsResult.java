/*
 * Models a content-details response as a tree of mutable beans. The ListBean root joins a
 * REWARDBean (a count plus a list of icon entries), a CeleBean, a share string, a CONTENTBean with
 * the record's fields, and a list of STOCKBean entries; CONTENTBean in turn holds an SPCOLUMNBean,
 * which holds its own CeleBean and a LASTCOLUMNBean. XJsonResponseParser, named by the
 * HttpResponse annotation, is the parser xUtils uses to produce it, and callers walk down from
 * getData().getList(). Every nested level stays null until set, so each step of a chain such as
 * getData().getList().getCONTENT().getSPCOLUMN() needs its own null check.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.entity.listbean.STOCKBean;
import com.symevex.x.http.XJsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class WZDetailsResult extends BaseResult {

    /**
     * The only field this class adds to BaseResult; it stays null until setData is called.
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
         * A single ListBean object, not a collection, despite the name.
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
             * REWARD, CELE and CONTENT are single nested objects, while STOCK is a List; a null
             * list and an empty list are different states, and code iterating STOCK must handle
             * both.
             */
            private REWARDBean REWARD;
            /**
             * CeleBean comes from the listbean package and is also used inside SPCOLUMNBean, so a
             * change to that class affects both places.
             */
            private CeleBean CELE;
            /**
             * SHARE also appears inside CONTENTBean and SPCOLUMNBean; the three are separate
             * fields, and setting one never fills the others.
             */
            private String SHARE;
            private CONTENTBean CONTENT;
            private List<STOCKBean> STOCK;

            /**
             * Returns the nested object itself, so setters called on the result change the
             * CONTENTBean held by this bean.
             */
            public CONTENTBean getCONTENT() {
                return CONTENT;
            }

            public void setCONTENT(CONTENTBean CONTENT) {
                this.CONTENT = CONTENT;
            }

            /**
             * Returns the stored CeleBean reference, not a copy, so edits through it are visible
             * to every later reader of this ListBean.
             */
            public CeleBean getCELE() {
                return CELE;
            }

            public void setCELE(CeleBean CELE) {
                this.CELE = CELE;
            }

            public REWARDBean getREWARD() {
                return REWARD;
            }

            public void setREWARD(REWARDBean REWARD) {
                this.REWARD = REWARD;
            }

            /**
             * Returns the stored list reference itself, so changes a caller makes to it are seen
             * by every later reader of this bean.
             */
            public List<STOCKBean> getSTOCK() {
                return STOCK;
            }

            /**
             * Stores the caller's list as given, without copying, so the caller and this bean
             * share one list afterwards.
             */
            public void setSTOCK(List<STOCKBean> STOCK) {
                this.STOCK = STOCK;
            }



            public String getSHARE() {
                return SHARE;
            }


            public void setSHARE(String SHARE) {
                this.SHARE = SHARE;
            }

            /**
             * Groups reward data; REWORDCOUNT is stored apart from REWORDLIST, and nothing here
             * keeps the count equal to the list size, so a count of 5 with a list of 3 entries is
             * a state this class allows.
             */
            public static class REWARDBean {

                private int REWORDCOUNT;
                private List<REWORDLISTBean> REWORDLIST;

                public int getREWORDCOUNT() {
                    return REWORDCOUNT;
                }

                public void setREWORDCOUNT(int REWORDCOUNT) {
                    this.REWORDCOUNT = REWORDCOUNT;
                }

                /**
                 * Returns the stored list directly; it is null until setREWORDLIST runs, not an
                 * empty list.
                 */
                public List<REWORDLISTBean> getREWORDLIST() {
                    return REWORDLIST;
                }

                public void setREWORDLIST(List<REWORDLISTBean> REWORDLIST) {
                    this.REWORDLIST = REWORDLIST;
                }

                /**
                 * Each entry holds only an icon string.
                 */
                public static class REWORDLISTBean {

                    private String ICON;

                    /**
                     * Declaring the one-argument constructor removes Java's implicit no-argument
                     * constructor, so this empty one is what keeps new REWORDLISTBean() and
                     * reflective no-argument creation working.
                     */
                    public REWORDLISTBean() {
                    }

                    /**
                     * Lets code build an entry from an icon string in one step instead of calling
                     * the empty constructor and then setICON.
                     */
                    public REWORDLISTBean(String ICON) {
                        this.ICON = ICON;
                    }

                    public String getICON() {
                        return ICON;
                    }

                    public void setICON(String ICON) {
                        this.ICON = ICON;
                    }
                }
            }

            /**
             * Holds the content record. Most values, including counts and the identifier, are
             * Strings here, while CHARGE, GOODED, SAVED and PARENTID are ints; the same names have
             * other types in SPCOLUMNBean, where CELEID, GOOD, COMMENT, HIT and ID are ints, so
             * values cannot be copied between the two without conversion.
             */
            public static class CONTENTBean {

                private int CHARGE;
                /**
                 * PRICE is text, so arithmetic on it needs parsing by the caller, and a null or
                 * non-numeric value is not rejected here.
                 */
                private String PRICE;
                private String CELEID;
                private String AUTHOR;
                private String GOOD;
                private String STATE;
                private String ABSTRACT;
                private int GOODED;
                private String SAVE;
                private String TITLE;
                private String SHARE;
                private int SAVED;
                private String UPTIME;
                private String HIT;
                private String ID;
                private String COMMENT;
                /**
                 * Nested object that stays null until setSPCOLUMN runs; SPCOLUMNURL beside it is a
                 * separate String and is not derived from it.
                 */
                private SPCOLUMNBean SPCOLUMN;
                private String SPCOLUMNURL;
                private String COVERTYPE;
                private String ADDTIME;
                /**
                 * This CONTENT is a String field of CONTENTBean, unrelated in type to the outer
                 * ListBean field of the same name, which holds a CONTENTBean.
                 */
                private String CONTENT;
                private int PARENTID;
                private String IMG;

                public String getSPCOLUMNURL() {
                    return SPCOLUMNURL;
                }

                /**
                 * Returns the nested bean itself, so a caller that changes it through its setters
                 * changes this CONTENTBean's data too.
                 */
                public SPCOLUMNBean getSPCOLUMN() {
                    return SPCOLUMN;
                }

                public void setSPCOLUMN(SPCOLUMNBean SPCOLUMN) {
                    this.SPCOLUMN = SPCOLUMN;
                }

                public void setSPCOLUMNURL(String SPCOLUMNURL) {
                    this.SPCOLUMNURL = SPCOLUMNURL;
                }

                /**
                 * FREECONTENT is a separate String from CONTENT; nothing here derives one from the
                 * other, and it defaults to null like the other Strings.
                 */
                private String FREECONTENT;

                public String getFREECONTENT() {
                    return FREECONTENT;
                }

                public void setFREECONTENT(String FREECONTENT) {
                    this.FREECONTENT = FREECONTENT;
                }

                public String getTITLE() {
                    return TITLE;
                }

                public void setTITLE(String TITLE) {
                    this.TITLE = TITLE;
                }

                public String getCONTENT() {
                    return CONTENT;
                }

                public void setCONTENT(String CONTENT) {
                    this.CONTENT = CONTENT;
                }

                public String getIMG() {
                    return IMG;
                }

                public void setIMG(String IMG) {
                    this.IMG = IMG;
                }

                /**
                 * CHARGE is an int, so an unset value reads 0, while PRICE beside it stays null
                 * when unset.
                 */
                public int getCHARGE() {
                    return CHARGE;
                }

                public void setCHARGE(int CHARGE) {
                    this.CHARGE = CHARGE;
                }

                public String getPRICE() {
                    return PRICE;
                }

                public void setPRICE(String PRICE) {
                    this.PRICE = PRICE;
                }

                /**
                 * STATE is a String in this class but an int in WDDeatilsResult's ListBean, so the
                 * two cannot be assigned to each other directly.
                 */
                public String getSTATE() {
                    return STATE;
                }

                public void setSTATE(String STATE) {
                    this.STATE = STATE;
                }

                public String getABSTRACT() {
                    return ABSTRACT;
                }

                public void setABSTRACT(String ABSTRACT) {
                    this.ABSTRACT = ABSTRACT;
                }

                /**
                 * CELEID is a String here but an int in SPCOLUMNBean and in WDDeatilsResult, so
                 * comparing them needs a conversion first.
                 */
                public String getCELEID() {
                    return CELEID;
                }

                public void setCELEID(String CELEID) {
                    this.CELEID = CELEID;
                }

                public String getCOVERTYPE() {
                    return COVERTYPE;
                }

                public void setCOVERTYPE(String COVERTYPE) {
                    this.COVERTYPE = COVERTYPE;
                }

                public String getADDTIME() {
                    return ADDTIME;
                }

                public void setADDTIME(String ADDTIME) {
                    this.ADDTIME = ADDTIME;
                }

                public String getAUTHOR() {
                    return AUTHOR;
                }

                public void setAUTHOR(String AUTHOR) {
                    this.AUTHOR = AUTHOR;
                }

                public String getGOOD() {
                    return GOOD;
                }

                public void setGOOD(String GOOD) {
                    this.GOOD = GOOD;
                }

                public String getCOMMENT() {
                    return COMMENT;
                }

                public void setCOMMENT(String COMMENT) {
                    this.COMMENT = COMMENT;
                }

                public String getSAVE() {
                    return SAVE;
                }

                public void setSAVE(String SAVE) {
                    this.SAVE = SAVE;
                }

                public String getSHARE() {
                    return SHARE;
                }

                public void setSHARE(String SHARE) {
                    this.SHARE = SHARE;
                }

                public String getHIT() {
                    return HIT;
                }

                public void setHIT(String HIT) {
                    this.HIT = HIT;
                }

                /**
                 * ID is a String here while SPCOLUMNBean's ID is an int; an identifier of 7 would
                 * be "7" in this field and 7 there.
                 */
                public String getID() {
                    return ID;
                }

                public void setID(String ID) {
                    this.ID = ID;
                }

                public String getUPTIME() {
                    return UPTIME;
                }

                public void setUPTIME(String UPTIME) {
                    this.UPTIME = UPTIME;
                }

                /**
                 * SAVED is an int, so an unset value reads 0 and cannot be told from an explicit
                 * 0.
                 */
                public int getSAVED() {
                    return SAVED;
                }

                public void setSAVED(int SAVED) {
                    this.SAVED = SAVED;
                }

                /**
                 * GOODED is an int while GOOD in this class is a String, so the two are read and
                 * compared differently.
                 */
                public int getGOODED() {
                    return GOODED;
                }

                public void setGOODED(int GOODED) {
                    this.GOODED = GOODED;
                }

                /**
                 * PARENTID is an int, so an unset PARENTID reads 0.
                 */
                public int getPARENTID() {
                    return PARENTID;
                }

                public void setPARENTID(int PARENTID) {
                    this.PARENTID = PARENTID;
                }

                /**
                 * Carries a nested record with its own CeleBean and a LASTCOLUMNBean; its ints
                 * read 0 and its Strings and objects read null until set.
                 */
                public static class SPCOLUMNBean {
                    private int ID;
                    private String TITLE;
                    private String IMG;
                    private String SUMMARY;
                    private String INTRODUCE;
                    private String ADDTIME;
                    private int CHARGE;
                    private int CELEID;
                    private int GOOD;
                    private String PRICE;
                    /**
                     * A separate CeleBean instance from the one on ListBean; setting one does not
                     * touch the other.
                     */
                    private CeleBean CELE;
                    private int COMMENT;
                    private int COLUMN;
                    private int SUBNUM;
                    private String SAVE;
                    private String SHARE;
                    /**
                     * HIT, GOOD and COMMENT are ints here, while CONTENTBean keeps the same names
                     * as Strings.
                     */
                    private int HIT;
                    private int ZSETID;
                    private String STATE;
                    private String ABSTRACT;
                    /**
                     * Holds a single LASTCOLUMNBean object with an ID and a TITLE, both Strings,
                     * and is null until setLASTCOLUMN runs.
                     */
                    private LASTCOLUMNBean LASTCOLUMN;
                    /**
                     * URL is its own stored field; no method computes it from ID or any other
                     * value.
                     */
                    private String URL;
                    private int GOODED;
                    private int SAVED;
                    private int MODULEID;

                    public int getID() {
                        return ID;
                    }

                    public void setID(int ID) {
                        this.ID = ID;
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

                    public String getSUMMARY() {
                        return SUMMARY;
                    }

                    public void setSUMMARY(String SUMMARY) {
                        this.SUMMARY = SUMMARY;
                    }

                    public String getINTRODUCE() {
                        return INTRODUCE;
                    }

                    public void setINTRODUCE(String INTRODUCE) {
                        this.INTRODUCE = INTRODUCE;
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

                    public int getCELEID() {
                        return CELEID;
                    }

                    public void setCELEID(int CELEID) {
                        this.CELEID = CELEID;
                    }

                    public int getGOOD() {
                        return GOOD;
                    }

                    public void setGOOD(int GOOD) {
                        this.GOOD = GOOD;
                    }

                    public String getPRICE() {
                        return PRICE;
                    }

                    public void setPRICE(String PRICE) {
                        this.PRICE = PRICE;
                    }

                    public int getCOMMENT() {
                        return COMMENT;
                    }

                    public void setCOMMENT(int COMMENT) {
                        this.COMMENT = COMMENT;
                    }

                    public int getCOLUMN() {
                        return COLUMN;
                    }

                    public void setCOLUMN(int COLUMN) {
                        this.COLUMN = COLUMN;
                    }

                    public int getSUBNUM() {
                        return SUBNUM;
                    }

                    public void setSUBNUM(int SUBNUM) {
                        this.SUBNUM = SUBNUM;
                    }

                    public String getSAVE() {
                        return SAVE;
                    }

                    public void setSAVE(String SAVE) {
                        this.SAVE = SAVE;
                    }

                    public String getSHARE() {
                        return SHARE;
                    }

                    public void setSHARE(String SHARE) {
                        this.SHARE = SHARE;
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

                    public String getSTATE() {
                        return STATE;
                    }

                    public void setSTATE(String STATE) {
                        this.STATE = STATE;
                    }

                    public String getABSTRACT() {
                        return ABSTRACT;
                    }

                    public void setABSTRACT(String ABSTRACT) {
                        this.ABSTRACT = ABSTRACT;
                    }

                    /**
                     * Returns the stored CeleBean reference, not a copy, so changes through it
                     * stay on this SPCOLUMNBean.
                     */
                    public CeleBean getCELE() {
                        return CELE;
                    }

                    public void setCELE(CeleBean CELE) {
                        this.CELE = CELE;
                    }

                    /**
                     * Returns the nested object directly, which may be null, so callers reading
                     * its TITLE need a null check first.
                     */
                    public LASTCOLUMNBean getLASTCOLUMN() {
                        return LASTCOLUMN;
                    }

                    public void setLASTCOLUMN(LASTCOLUMNBean LASTCOLUMN) {
                        this.LASTCOLUMN = LASTCOLUMN;
                    }

                    public String getURL() {
                        return URL;
                    }

                    public void setURL(String URL) {
                        this.URL = URL;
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

                    /**
                     * MODULEID is an int with no matching field in CONTENTBean, so it is only
                     * available at this level.
                     */
                    public int getMODULEID() {
                        return MODULEID;
                    }

                    public void setMODULEID(int MODULEID) {
                        this.MODULEID = MODULEID;
                    }

                    /**
                     * ID is a String here while SPCOLUMNBean's ID is an int, so a caller comparing
                     * them, for example 12 against "12", needs Integer.parseInt or String.valueOf
                     * first.
                     */
                    public static class LASTCOLUMNBean {

                        private String ID;
                        private String TITLE;

                        public String getTITLE() {
                            return TITLE;
                        }

                        public void setTITLE(String TITLE) {
                            this.TITLE = TITLE;
                        }

                        public String getID() {
                            return ID;
                        }

                        public void setID(String ID) {
                            this.ID = ID;
                        }
                    }
                }
            }
        }
    }
}
