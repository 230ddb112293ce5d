/*
 * One topic's name, introduction, image, URL, an int NUM and a time string, held flat with a
 * getter and setter each. It carries the parser annotation but does not extend BaseResult, so it
 * has none of what BaseResult adds.
 */
package com.symevex.x.entity;

import com.symevex.x.http.XJsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * One topic. Like HomeTJZLResult, its fields sit on the class itself, without a result or data
 * wrapper.
 */
@HttpResponse(parser = XJsonResponseParser.class)
public class ZTIResult {

    private String NAME;
    private String INTRODUCTION;
    private String IMG;
    private String URL;
    /**
     * The only int; 0 when never set.
     */
    private int NUM;
    /**
     * A plain string; nothing here parses it into a date.
     */
    private String ADDTIME;

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getINTRODUCTION() {
        return INTRODUCTION;
    }

    public void setINTRODUCTION(String INTRODUCTION) {
        this.INTRODUCTION = INTRODUCTION;
    }

    public String getIMG() {
        return IMG;
    }

    public void setIMG(String IMG) {
        this.IMG = IMG;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public String getADDTIME() {
        return ADDTIME;
    }

    public void setADDTIME(String ADDTIME) {
        this.ADDTIME = ADDTIME;
    }
}
