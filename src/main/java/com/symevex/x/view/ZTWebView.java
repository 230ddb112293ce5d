/*
 * Subclasses the com.tencent.smtt WebView without adding any behaviour; the three constructors
 * forward unchanged, so the view can be created in code or inflated from XML with attributes and a
 * style.
 */
package com.symevex.x.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 智投页面用的 X5 WebView(设置与加载由 BaseWebActivity 完成)
 */
public class ZTWebView extends WebView {

    public ZTWebView(Context context) {
        super(context);
    }

    public ZTWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZTWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
