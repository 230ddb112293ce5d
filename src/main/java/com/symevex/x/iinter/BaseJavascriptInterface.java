/*
 * Holds a Context for subclasses and exposes an empty h5Bridge method that JavaScript in a WebView
 * can call.
 */
package com.symevex.x.iinter;

import android.content.Context;
import android.webkit.JavascriptInterface;

public class BaseJavascriptInterface {
    public Context context;
    public BaseJavascriptInterface(Context context) {
        this.context = context;
    }
    /**
     * 供js调用的方法
     */
    @JavascriptInterface
    public void h5Bridge(String data) {
    }
}
