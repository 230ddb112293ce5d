/*
 * Draws a candlestick chart of KlineEntity data. setData copies the last count entries, computes
 * the price range and the largest volume, and requests a redraw. onDraw splits the view into an
 * upper price area with a dashed grid and a lower volume area, and maps prices to y through priceY
 * using that range. Each entry gets a slot of fixed width, laid out in list order from the left
 * border.
 */
package com.symevex.x.view.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.symevex.stringUtil.StringPars;
import com.symevex.webstock.stock.entity.KlineEntity;
import com.symevex.x.R;

import java.util.ArrayList;

/**
 * K线图:上部蜡烛图(红涨绿跌),下部成交量柱;每根K线占getZcounw()宽
 */
public class BaseK extends BaseView<KlineEntity> {

    /** 显示的K线(最近count根) */
    private ArrayList<KlineEntity> list = new ArrayList<>();
    /**
     * Price high and low over the shown entries and their largest volume; min starts at
     * Float.MAX_VALUE so that the first low replaces it. With an empty list they stay 0 and
     * MAX_VALUE, but onDraw stops before it plots anything.
     */
    private float max = 0, min = Float.MAX_VALUE, vmax = 0;

    public BaseK(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseK(Context context) {
        super(context);
    }

    /**
     * 每根K线所占宽度(像素)
     */
    public float getZcounw() {
        // This is 8 dp in pixels: on a screen with density 3, each slot is 24 px wide.
        return 8 * getResources().getDisplayMetrics().density;
    }

    /**
     * 设置数据,显示最后count根(count不大于0时显示全部)
     */
    public void setData(ArrayList<KlineEntity> data, int count) {
        // The shown entries are copied into a new list, so later changes to the size of data do
        // not change what is drawn.
        list = new ArrayList<>();
        if (data != null) {
            // With 100 entries and count 60, indices 40 to 99 are kept; with count 200, from is
            // clamped to 0 and all entries are kept.
            int from = count > 0 ? Math.max(0, data.size() - count) : 0;
            list.addAll(data.subList(from, data.size()));
        }
        max = 0;
        min = Float.MAX_VALUE;
        vmax = 0;
        for (KlineEntity k : list) {
            max = Math.max(max, k.getM_fHigh());
            min = Math.min(min, k.getM_fLow());
            vmax = Math.max(vmax, k.getM_fVolume());
        }
        // A flat range would make priceY divide by zero; widening it by 1 on each side puts a flat
        // series at mid-height.
        if (max == min) {
            max += 1;
            min -= 1;
        }
        // postInvalidate, unlike invalidate, may be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The top two thirds hold prices, a 24 px band below holds the time labels, and the rest
        // down to the border holds volume.
        float topHeight = getHeight() * 2 / 3f;
        float bomTop = topHeight + 24;
        float bomHeight = getHeight() - bomTop - BORDERW;

        Paint border = new Paint();
        border.setAntiAlias(true);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(BORDERW);
        border.setColor(Color.argb(255, 82, 81, 82));
        canvas.drawRect(BORDERW, BORDERW, getWidth() - BORDERW, topHeight, border);
        canvas.drawRect(BORDERW, bomTop, getWidth() - BORDERW, getHeight() - BORDERW, border);

        Paint dash = new Paint();
        dash.setStyle(Paint.Style.STROKE);
        dash.setColor(Color.argb(255, 82, 81, 82));
        dash.setPathEffect(effects);
        Path path = new Path();
        // Three dashed lines at one, two and three quarters of the price area's height.
        for (int i = 1; i < 4; i++) {
            path.moveTo(BORDERW, topHeight * i / 4);
            path.lineTo(getWidth() - BORDERW, topHeight * i / 4);
        }
        canvas.drawPath(path, dash);

        // Borders and grid are drawn even without data; everything after this needs at least one
        // entry and the range set by setData.
        if (list.isEmpty()) {
            return;
        }
        int red = getResources().getColor(R.color.stock_red);
        int green = getResources().getColor(R.color.stock_green);
        Paint candle = new Paint();
        candle.setAntiAlias(true);
        candle.setStrokeWidth(1);
        float w = getZcounw();
        for (int i = 0; i < list.size(); i++) {
            KlineEntity k = list.get(i);
            float left = BORDERW + w * i;
            float center = left + w / 2;
            // Rising or unchanged bars are drawn hollow in red, falling bars filled in green.
            boolean up = k.getM_fClose() >= k.getM_fOpen();
            candle.setColor(up ? red : green);
            candle.setStyle(up ? Paint.Style.STROKE : Paint.Style.FILL);
            // The higher of open and close gives the smaller y, because y grows downward.
            float top = priceY(Math.max(k.getM_fOpen(), k.getM_fClose()), topHeight);
            float bottom = priceY(Math.min(k.getM_fOpen(), k.getM_fClose()), topHeight);
            canvas.drawLine(center, priceY(k.getM_fHigh(), topHeight), center, top, candle);
            canvas.drawLine(center, bottom, center, priceY(k.getM_fLow(), topHeight), candle);
            // The body is kept at least 1 px tall, so a bar whose open equals its close still
            // shows as a line.
            canvas.drawRect(left + 1, top, left + w - 1, Math.max(bottom, top + 1), candle);
            if (vmax > 0) {
                // Volume bars scale linearly to vmax and rise from the bottom border: a volume
                // half of vmax fills half of the volume area.
                float vh = k.getM_fVolume() / vmax * bomHeight;
                candle.setStyle(Paint.Style.FILL);
                canvas.drawRect(left + 1, getHeight() - BORDERW - vh, left + w - 1, getHeight() - BORDERW, candle);
            }
        }

        Paint text = new Paint();
        text.setAntiAlias(true);
        text.setTextSize(16);
        text.setColor(getResources().getColor(R.color.stock_black));
        // Labels show max at the top of the price area, min at its bottom, the first and last
        // entry times in the band below it, and the volume maximum at the top left of the volume
        // area.
        canvas.drawText(String.format("%.2f", max), BORDERW * 2 + 4, BORDERW + getStringWH(text, "0")[1] + 4, text);
        canvas.drawText(String.format("%.2f", min), BORDERW * 2 + 4, topHeight - BORDERW - 4, text);
        canvas.drawText(list.get(0).getM_time(), BORDERW * 2, topHeight + 20, text);
        text.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(list.get(list.size() - 1).getM_time(), getWidth() - BORDERW * 2, topHeight + 20, text);
        text.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(StringPars.number2String(vmax), BORDERW + 4, bomTop + getStringWH(text, "0")[1] + 4, text);
    }

    /** 价格对应的纵坐标 */
    private float priceY(float price, float topHeight) {
        // This is a linear map from max at the top border down to min at the price area's bottom
        // border. For example, with max 12, min 10, a price area 302 high and BORDERW 2, price 11
        // lands at 2 + 0.5 * 298 = 151.
        return BORDERW + (max - price) / (max - min) * (topHeight - BORDERW * 2);
    }
}
