/*
 * Holds one record decoded from JSON, with XJsonResponseParser named through the xUtils
 * @HttpResponse annotation. Unlike HomeGDResult and HomeGZresult, it extends no class and has no
 * data or list wrapper, so its fields sit at the top level. Besides the shared item fields, it
 * carries SUBNUM and an isEnd flag. Every member is a plain field with a getter and setter.
 */
package com.symevex.x.entity;

import com.symevex.x.entity.listbean.CeleBean;
import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = XJsonResponseParser.class)
public class HomeTJZLResult {

        private String URL;
        private String SUMMARY;
        private String INTRODUCE;
        private int COMMENT;
        private int COLUMN;
        /**
         * SAVE is text and SAVED is an int. They are separate fields, and setting one leaves the
         * other as it was.
         */
        private String SAVE;
        /**
         * CHARGE is an int and PRICE is text, and no conversion between them happens here.
         */
        private int CHARGE;
        private String PRICE;
        private String ADDTIME;
        private int GOOD;
        /**
         * ID is an int, while the nested LASTCOLUMN's ID is text.
         */
        private int ID;
        private int CELEID;
        private int HIT;
        private int ZSETID;
        private String STATE;
        private String TITLE;
        private String ABSTRACT;
        private String IMG;
        /**
         * May be null. getCELE() returns the stored object itself, not a copy.
         */
        private CeleBean CELE;
        private int GOODED;
        private int SAVED;
        private int MODULEID;
        private String SHARE;
        /**
         * This class's own LASTCOLUMNBean, a different type from the one in HomeGZresult even
         * though both hold a text ID and TITLE.
         */
        private LASTCOLUMNBean LASTCOLUMN;
        /**
         * SUBNUM is an int count with no range rule here, and it reads 0 until set.
         */
        private int SUBNUM;
        /**
         * Unlike the uppercase fields, this flag follows the JavaBean boolean pattern. The
         * accessors isEnd and setEnd name the property end, not isEnd, which matters to any tool
         * that maps properties by accessor name.
         */
        private boolean isEnd;

        /**
         * The accessors below are not in field order, but each one still reads or writes only its
         * own field.
         */
        public int getID() {
            return ID;
        }

    /**
     * Returns false until setEnd(true) is called, since a boolean field starts as false.
     */
    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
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

    public CeleBean getCELE() {
        return CELE;
    }

    public void setCELE(CeleBean CELE) {
        this.CELE = CELE;
    }

    public LASTCOLUMNBean getLASTCOLUMN() {
            return LASTCOLUMN;
        }

        public void setLASTCOLUMN(LASTCOLUMNBean LASTCOLUMN) {
            this.LASTCOLUMN = LASTCOLUMN;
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

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

    public int getSUBNUM() {
        return SUBNUM;
    }

    public void setSUBNUM(int SUBNUM) {
        this.SUBNUM = SUBNUM;
    }

    /**
     * Nested record with a text ID and TITLE, both null until set.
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
