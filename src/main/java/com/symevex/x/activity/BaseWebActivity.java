/*
 * Hosts a web page in the injected WebView and connects it to native code. init() picks the
 * address from a VIEW deep link, which is accepted only when its host matches APP_HOME, or else
 * from the "url" extra. It then configures the settings, writes a UUID cookie, loads the page, and
 * attaches both the JavaScript bridge and a client that drives the shared XApplication.loading
 * dialog. The startType flag set there decides whether Back rebuilds the parent stack or walks web
 * history. The activity stays on EventBus from onCreate to onDestroy so that a type-8000 event can
 * reload the page.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;
import com.symevex.x.entity.WebResult;
import com.symevex.x.http.XHttp;
import com.symevex.x.iinter.BaseJavascriptInterface;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public abstract class BaseWebActivity
        extends BaseActivity {

    @ViewInject(R.id.item_gz_content)
    protected WebView contenttxt;

    /**
     * Base address used in two places: as the cookie target in init(), and as the only host
     * isAppUrl accepts for deep-link targets.
     */
    private static final String APP_HOME = "http://m.app.example";

    /**
     * Address loaded by init(); it is null when a deep link's url parameter is missing or fails
     * isAppUrl.
     */
    protected String url;
    /**
     * True when the screen was opened by a VIEW intent that carried data; Back then goes up to the
     * parent activity instead of through web history.
     */
    protected boolean startType = false;
    @ViewInject(R.id.item_dz_more)
    protected ImageView img;

    private static boolean isAppUrl(String link) {
        if (link == null) {
            return false;
        }
        Uri target = Uri.parse(link);
        String scheme = target.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && Uri.parse(APP_HOME).getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Sets one cookie, "UUID=" plus XHttp.getUSERID(), for the given url. The sync manager is
     * created before its getInstance() is used, and sync() pushes the cookie to storage.
     */
    public void synCookies(Context context, String url) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "UUID=" + XHttp.getUSERID());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Runs on the main thread because reload() touches the view; only type 8000 triggers it, and
     * failures are printed and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBack(BusEntity event) {
        if (event.getType() == 8000) {
            try {
                contenttxt.reload();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded because EventBus rejects registering a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void init() {
        // A VIEW action means a deep link, so the target is read from its url query parameter
        // rather than from an extra.
        if (getIntent().getAction() != null
                && getIntent().getAction()
                .equalsIgnoreCase("android.intent.action.VIEW")) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String link = uri.getQueryParameter("url");
                // A link that fails isAppUrl becomes null instead of being loaded.
                url = isAppUrl(link) ? link : null;
                startType = true;
            }
        } else {
            // In-app launches pass the address as the "url" extra, run through
            // BaseAdapter.urlFormat.
            url = BaseAdapter.urlFormat(getIntent().getStringExtra("url"));
            startType = false;
        }
        WebSettings settings = contenttxt.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        // The cookie is written before loadUrl, so the first request to APP_HOME's host already
        // carries the UUID.
        synCookies(BaseWebActivity.this, APP_HOME);
        contenttxt.loadUrl(url);
        // Makes javascriptInterface reachable from page scripts under the name kelai; h5Bridge is
        // its entry point.
        contenttxt.addJavascriptInterface(javascriptInterface, "kelai");
        contenttxt.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // After each load, calls the page's View.changeScale with 2 and the y10 dimension
                // in pixels, then dismisses the shared loading dialog.
                contenttxt.loadUrl("javascript:View.changeScale(2, " + getResources()
                        .getDimension(R.dimen.y10) + ")");
                // Clearing the shared dialog to null lets the next onPageStarted build a fresh one
                // bound to whichever activity is current.
                if (XApplication.loading != null && XApplication.loading.isShowing()) {
                    XApplication.loading.cancel();
                    XApplication.loading = null;
                }
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                try {
                    if (XApplication.loading == null) {
                        XApplication.loading = new LoadingDialog(BaseWebActivity.this);
                    }
                    // The isFinishing() check avoids showing a dialog on a closing activity; any
                    // exception from show() is printed and ignored.
                    if (XApplication.loading != null && !XApplication.loading.isShowing() &&
                            !BaseWebActivity.this.isFinishing()) {
                        XApplication.loading.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A deep-linked screen may have no parent in its task, so the parent stack is rebuilt when
        // NavUtils says so; otherwise the existing parent is raised with CLEAR_TOP.
        // super.onBackPressed() runs in both cases.
        if (startType) {
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(upIntent)
                        .startActivities();
            } else {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
            }
        }
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For in-app launches the hardware Back key steps back through web history first, and
        // falls to default handling only when there is none.
        if (!startType) {
            if (contenttxt != null && keyCode == KeyEvent.KEYCODE_BACK && contenttxt.canGoBack()) {
                contenttxt.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Event(
            value = {R.id.ico_back_1}, type = View.OnClickListener.class
    )
    private void topLeft(View view) {
        // Unlike onKeyDown, this ignores startType, so deep-linked screens also step back through
        // web history here.
        switch (view.getId()) {
            case R.id.ico_back_1:
                //如果能返回的话，返回上一层
                if (contenttxt != null && contenttxt.canGoBack()) {
                    contenttxt.goBack();
                } else {
                    //否则销毁当前activity
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismisses the shared dialog so it is not left attached to a destroyed activity.
        if (XApplication.loading != null && XApplication.loading.isShowing()) {
            XApplication.loading.cancel();
            XApplication.loading = null;
        }
    }

    /**
     * Built at construction with this activity as context; init() attaches it to the WebView.
     */
    protected BaseJavascriptInterface javascriptInterface = new BJavascriptInterface(this);

    public class BJavascriptInterface
            extends BaseJavascriptInterface {

        public BJavascriptInterface(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public void h5Bridge(String args) {
            // args is JSON parsed into a WebResult and passed to BaseAdapter.WebJH. When img
            // exists, the last argument is the WebView height minus three times BOTTOM minus img's
            // height; for example, 1200 - 3*100 - 60 gives 840.
            Gson gson = new Gson();
            WebResult web = gson.fromJson(args, WebResult.class);
            if (img == null) {
                BaseAdapter.WebJH(web, context, null, 0);
            } else {
                BaseAdapter.WebJH(
                        web, context, img,
                        (int) (contenttxt.getHeight() - web.getBOTTOM() * 3.0F - img.getHeight())
                );
            }
        }
    }
}
