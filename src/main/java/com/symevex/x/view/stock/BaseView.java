/*
 * Base view for the charts, typed by their entry class; it holds the border width and dashed
 * effect that subclasses draw with, and measures text for placing labels.
 */
package com.symevex.x.view.stock;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 行情图基类:边框宽度、虚线效果和文字尺寸测量
 */
public class BaseView<T> extends View {

    /** 边框线宽 */
    protected float BORDERW = 2;
    /** 网格虚线 */
    protected PathEffect effects = new DashPathEffect(new float[]{6, 6}, 1);

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context) {
        super(context);
    }

    /**
     * 文字的宽和高 {宽, 高}
     */
    protected float[] getStringWH(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // The width is measureText's advance; the height is the tight glyph bounds, so for "0" it
        // is the height of the glyph itself rather than the font's line height.
        return new float[]{paint.measureText(text), rect.height()};
    }
}
