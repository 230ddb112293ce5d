/*
 * Gson target for one trade in the tick list; the fields have getters only and are filled by
 * reflection from JSON keys of the same names.
 */
package com.symevex.webstock.stock.entity;

/**
 * 分笔成交(交易明细一笔)
 */
public class FBEntity {
    private String m_time;      // yyyy/MM/dd HH:mm:ss
    private float m_fNewPrice;  // 成交价
    private float volume;       // 成交量(手)

    public String getM_time() {
        return m_time;
    }

    public float getM_fNewPrice() {
        return m_fNewPrice;
    }

    public float getVolume() {
        return volume;
    }
}
