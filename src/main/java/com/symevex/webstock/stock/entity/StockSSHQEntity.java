/*
 * Holds one security's real-time quote snapshot: its identity, price fields, cumulative volume and
 * amount, and five-level order-book arrays. It has only getters and declares no constructor or
 * setters, so whatever fills it must write the private fields directly. ISSHQ delivers lists of
 * these objects.
 */
package com.symevex.webstock.stock.entity;

/**
 * 实时行情
 *    价格单位元,成交量单位手(累计),成交额单位元(累计);五档买卖盘按档位0-4排列
 */
public class StockSSHQEntity {
    private String type;          // 市场前缀 sh/sz
    private String m_szcode;      // 代码
    private String m_szName;      // 名称
    private float m_fNewPrice;    // 最新价
    private float m_fLastClose;   // 昨收
    private float m_zd;           // 涨跌额
    private float m_zf;           // 涨跌幅(%)
    private float m_fOpen;        // 今开
    private float m_fHigh;        // 最高
    private float m_fLow;         // 最低
    private float m_fVolume;      // 成交量(手)
    private float m_fAmount;      // 成交额(元)
    private String m_time;        // 行情时间 yyyy/MM/dd HH:mm:ss
    private float[] m_fBuyPrice;  // 买一至买五价
    private float[] m_fBuyVolume; // 买一至买五量(手)
    private float[] m_fSellPrice; // 卖一至卖五价
    private float[] m_fSellVolume;// 卖一至卖五量(手)

    public String getType() {
        return type;
    }

    public String getM_szcode() {
        return m_szcode;
    }

    public String getM_szName() {
        return m_szName;
    }

    public float getM_fNewPrice() {
        return m_fNewPrice;
    }

    public float getM_fLastClose() {
        return m_fLastClose;
    }

    public float getM_zd() {
        return m_zd;
    }

    public float getM_zf() {
        return m_zf;
    }

    public float getM_fOpen() {
        return m_fOpen;
    }

    public float getM_fHigh() {
        return m_fHigh;
    }

    public float getM_fLow() {
        return m_fLow;
    }

    public float getM_fVolume() {
        return m_fVolume;
    }

    public float getM_fAmount() {
        return m_fAmount;
    }

    public String getM_time() {
        return m_time;
    }

    /**
     * Returns the array itself, not a copy, so any change a caller makes is seen by every other
     * holder of this entity. The other three order-book getters behave the same way.
     */
    public float[] getM_fBuyPrice() {
        return m_fBuyPrice;
    }

    public float[] getM_fBuyVolume() {
        return m_fBuyVolume;
    }

    public float[] getM_fSellPrice() {
        return m_fSellPrice;
    }

    public float[] getM_fSellVolume() {
        return m_fSellVolume;
    }
}
