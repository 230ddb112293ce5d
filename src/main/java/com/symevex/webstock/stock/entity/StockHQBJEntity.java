/*
 * Row of a quote ranking as parsed by Gson, or a snapshot copied field by field from a real-time
 * quote by the three-argument constructor; it has getters only.
 */
package com.symevex.webstock.stock.entity;

/**
 * 行情报价(排行榜一行,或个股详情的报价基准)
 */
public class StockHQBJEntity {
    private String type;          // 市场前缀 sh/sz
    private String m_szcode;
    private String m_szName;
    private float m_fNewPrice;
    private float m_fLastClose;
    private float m_zd;
    private float m_zf;

    public StockHQBJEntity() {
    }

    /**
     * 由实时行情生成;type、code为空时取行情中的值
     */
    public StockHQBJEntity(String type, String code, StockSSHQEntity sshq) {
        // sshq must not be null even when type and code are given, since the name and prices
        // always come from it; a null type with a quote of type sz yields sz.
        this.type = type != null ? type : sshq.getType();
        this.m_szcode = code != null ? code : sshq.getM_szcode();
        this.m_szName = sshq.getM_szName();
        this.m_fNewPrice = sshq.getM_fNewPrice();
        this.m_fLastClose = sshq.getM_fLastClose();
        this.m_zd = sshq.getM_zd();
        this.m_zf = sshq.getM_zf();
    }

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
}
