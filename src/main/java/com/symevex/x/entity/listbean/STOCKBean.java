package com.symevex.x.entity.listbean;

/**
 * A stock named in an article: CODE is the stock code, NAME is "name$code$" (the part before the
 * first '$' is the display name).
 */
public class STOCKBean {

    private String CODE;
    private String NAME;

    public String getCODE() {
        return CODE;
    }

    public void setCODE(String CODE) {
        this.CODE = CODE;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }
}
