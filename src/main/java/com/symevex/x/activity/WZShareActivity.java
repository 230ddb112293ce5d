/*
 * Shows a shared article. initData fills the title, author line, author avatar and intro from
 * intent extras. It then renders the contentT HTML, after processing by
 * Util.getProcessedNewsContentZL, in a MyWebView with JavaScript on and caching off. When a page
 * finishes loading, it calls the page script View.changeScale with 2 and the y10 dimension in
 * pixels.
 */
package com.symevex.x.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.ImgUstils;
import com.symevex.x.util.Util;
import com.symevex.x.view.MyWebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_wz_share)
public class WZShareActivity extends BaseShareActivity {
    @ViewInject(R.id.item_gz_content)
    MyWebView contenttxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("WrongViewCast")
    public void initData() {
        ((TextView) findViewById(R.id.item_txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.item_gz_user_name)).setText("作者 / " + getIntent().getStringExtra("username"));
        // The avatar URL is requested at a square y100 by y100 size in pixels.
        ImgUstils.displayicoimg(XHttp.picUrlForm(getIntent().getStringExtra("pturl"), (int) getResources().getDimension(R.dimen.y100), (int) getResources().getDimension(R.dimen.y100)), ((ImageView) findViewById(R.id.item_gz_user_img)), R.mipmap.ico_defalut_2);
        WebSettings webSettings = contenttxt.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 设置 缓存模式
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setLoadWithOverviewMode(true);
        // Clearing the cache together with LOAD_NO_CACHE keeps earlier content from being reused
        // for this article.
        contenttxt.clearCache(true);
        // The HTML is loaded as data with a null base URL, so relative links in it have no base to
        // resolve against.
        contenttxt.loadDataWithBaseURL(null, Util.getProcessedNewsContentZL(getIntent().getStringExtra("contentT"), this), "text/html", "utf-8", null);
        // The script call runs on every finished page load, so it repeats if the view later loads
        // another page.
        contenttxt.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // getDimension returns a float, so the second argument appears with a decimal
                // point, e.g. 15.0 rather than 15.
                contenttxt.loadUrl("javascript:View.changeScale(2, " + getResources().getDimension(R.dimen.y10) + ")");

            }
        });
        ((TextView) findViewById(R.id.item_gz_user_intro)).setText("来自可来号 · " + getIntent().getStringExtra("username"));//简介

    }
}
