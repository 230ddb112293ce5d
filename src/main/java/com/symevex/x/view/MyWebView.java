/*
 * Measures the X5 WebView with a very large AT_MOST height, so it grows to its whole content
 * height instead of scrolling inside its parent.
 */
package com.symevex.x.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 展开到内容全高的 X5 WebView:放在滚动布局(分享海报)中时不自己滚动,整页都显示出来
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size in a MeasureSpec shares the int with two mode bits, so Integer.MAX_VALUE is
        // shifted right by two to give a huge size that still fits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
