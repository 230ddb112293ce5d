/*
 * Holds one bar as Gson reads it from the kline response, or as Network builds and then updates it
 * from a live quote; every field except time and open has a setter, so those two stay fixed once
 * the bar exists.
 */
package com.symevex.webstock.stock.entity;

/**
 * K线(日/周/月等一根)
 */
public class KlineEntity {
    private String m_time;      // 周期最后一个交易日 yyyy/MM/dd
    private float m_fOpen;
    private float m_fHigh;
    private float m_fLow;
    private float m_fClose;
    private float m_fVolume;    // 成交量(手)
    private float m_fAmount;    // 成交额(元)

    /**
     * No-argument constructor for Gson, which then sets the fields directly.
     */
    public KlineEntity() {
    }

    /**
     * Argument order is time, open, high, low, close, volume, amount; all prices are floats, so a
     * swapped pair still compiles.
     */
    public KlineEntity(String m_time, float m_fOpen, float m_fHigh, float m_fLow, float m_fClose, float m_fVolume, float m_fAmount) {
        this.m_time = m_time;
        this.m_fOpen = m_fOpen;
        this.m_fHigh = m_fHigh;
        this.m_fLow = m_fLow;
        this.m_fClose = m_fClose;
        this.m_fVolume = m_fVolume;
        this.m_fAmount = m_fAmount;
    }

    public String getM_time() {
        return m_time;
    }

    public float getM_fOpen() {
        return m_fOpen;
    }

    public float getM_fHigh() {
        return m_fHigh;
    }

    public void setM_fHigh(float m_fHigh) {
        this.m_fHigh = m_fHigh;
    }

    public float getM_fLow() {
        return m_fLow;
    }

    public void setM_fLow(float m_fLow) {
        this.m_fLow = m_fLow;
    }

    public float getM_fClose() {
        return m_fClose;
    }

    public void setM_fClose(float m_fClose) {
        this.m_fClose = m_fClose;
    }

    public float getM_fVolume() {
        return m_fVolume;
    }

    public void setM_fVolume(float m_fVolume) {
        this.m_fVolume = m_fVolume;
    }

    public float getM_fAmount() {
        return m_fAmount;
    }

    public void setM_fAmount(float m_fAmount) {
        this.m_fAmount = m_fAmount;
    }
}
