/*
 * Stores one minute of intraday data: that minute's price plus the running day totals of volume
 * and amount. Two transient slots hold the minute's own volume and its drawn position, which chart
 * code fills in. The time label can only be set through the four-argument constructor because it
 * has no setter; the other three persisted fields can be changed later. IFS delivers lists of
 * these entries.
 */
package com.symevex.webstock.stock.entity;

/**
 * 分时数据(每分钟一条)
 *    m_fVolume为当日累计成交量(手),m_fAmount为当日累计成交额(元),均价=m_fAmount/(m_fVolume*100)
 */
public class TimeLineEntity {
    private String m_time;        // HH:mm
    private float m_fNewPrice;    // 该分钟价格
    private float m_fVolume;      // 累计成交量(手)
    private float m_fAmount;      // 累计成交额(元)
    /**
     * Marked transient, so Java serialization leaves out this field and mrectF.
     */
    private transient float volume;     // 该分钟成交量,由分时图计算
    private transient MyRectF mrectF;   // 该分钟在分时图上的位置

    public TimeLineEntity() {
    }

    public TimeLineEntity(String m_time, float m_fNewPrice, float m_fVolume, float m_fAmount) {
        this.m_time = m_time;
        this.m_fNewPrice = m_fNewPrice;
        this.m_fVolume = m_fVolume;
        this.m_fAmount = m_fAmount;
    }

    public String getM_time() {
        return m_time;
    }

    public float getM_fNewPrice() {
        return m_fNewPrice;
    }

    public void setM_fNewPrice(float m_fNewPrice) {
        this.m_fNewPrice = m_fNewPrice;
    }

    public float getM_fVolume() {
        return m_fVolume;
    }

    public void setM_fVolume(float m_fVolume) {
        this.m_fVolume = m_fVolume;
    }

    /**
     * Example: an amount of 1,500,000 yuan with a volume of 1,000 hands gives an average price of
     * 1,500,000 / (1,000 × 100) = 15.00.
     */
    public float getM_fAmount() {
        return m_fAmount;
    }

    public void setM_fAmount(float m_fAmount) {
        this.m_fAmount = m_fAmount;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public MyRectF getMrectF() {
        return mrectF;
    }

    public void setMrectF(MyRectF mrectF) {
        this.mrectF = mrectF;
    }

    /**
     * 分时图上一分钟所占的区域:左右边界、价格线高度、均价线高度
     */
    public class MyRectF {
        private float left;
        private float right;
        private float priceHeight;
        private float jxHeight;

        /**
         * MyRectF is an inner, non-static class, so it must be created from an existing entity, as
         * entity.new MyRectF(left, right, priceHeight, jxHeight).
         */
        public MyRectF(float left, float right, float priceHeight, float jxHeight) {
            this.left = left;
            this.right = right;
            this.priceHeight = priceHeight;
            this.jxHeight = jxHeight;
        }

        public float getLeft() {
            return left;
        }

        public float getRight() {
            return right;
        }

        public float getPriceHeight() {
            return priceHeight;
        }

        public float getJxHeight() {
            return jxHeight;
        }
    }
}
