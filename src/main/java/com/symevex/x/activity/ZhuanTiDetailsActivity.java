/*
 * Shows a web page with a title and share button taken from the launching intent, and installs its
 * own JavaScript bridge. The bridge handles "share" calls from the page itself and hands every
 * other call to BaseAdapter.WebJH. A returning activity with any result code other than 2001
 * triggers a cookie re-sync for the portal host; the page is not reloaded here.
 */
package com.symevex.x.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.symevex.x.R;
import com.symevex.x.adapter.BaseAdapter;
import com.symevex.x.entity.WebResult;
import com.symevex.x.iinter.BaseJavascriptInterface;
import com.symevex.x.util.Util;
import com.symevex.x.view.CustomText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zl_details)
public class ZhuanTiDetailsActivity extends BaseWebActivity {
    private String  TITLE;
    @ViewInject(R.id.top_title)
    CustomText title;
    @ViewInject(R.id.ico_right_sertch)
    View more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TITLE = getIntent().getStringExtra("title");
        title.setText(this.TITLE);
        // The bridge is assigned before init() runs, so the base class's javascriptInterface field
        // already holds this subclass when setup proceeds.
        javascriptInterface = new ZTJavascriptInterface(this);
        init();
    }

    @Event(value = {R.id.ico_right_sertch}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:
                 // share=1 is appended once ("p?x=1" becomes "p?x=1&share=1", "p" becomes
                 // "p?share=1"). The intent's contents extra is passed both as the abstract and in
                 // the later introduce slot, with empty or zero ids.
                 Util.ShareAction(this,getIntent().getStringExtra("shareUrl").contains("share=1") ? getIntent().getStringExtra("shareUrl") : getIntent().getStringExtra("shareUrl").contains("?") ? getIntent().getStringExtra("shareUrl") + "&share=1" : getIntent().getStringExtra("shareUrl") + "?share=1", getIntent().getStringExtra("title")
                        , "", getIntent().getStringExtra("contents"), "0","0", "",  "", "", "", 0,getIntent().getStringExtra("contents"), 3, 0, 4, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 2001) {
            synCookies(this,"http://m.portal.example");
        }
    }
    public class ZTJavascriptInterface extends BaseJavascriptInterface {
        public ZTJavascriptInterface(Context context) {
            super(context);
        }

        @Override
        @JavascriptInterface
        public void h5Bridge(String data) {
            WebResult web = new Gson().fromJson(data, WebResult.class);
            // The fn value is compared ignoring case, so "Share" and "SHARE" both take the share
            // path, with the page supplying the link, title, intro, ids and author fields.
            if (web.getFn().equalsIgnoreCase("share")) {
                Util.ShareAction((BaseActivity) context, web.getHREF(), web.getTITLE(), "", web.getINTRO(), web.getMODULEID() + "", web.getCONTENTID() + "", web.getCELEID() + "", web.getCELEICON(), web.getCELENAME(), web.getCELEINTRO(), web.getCELETYPE(), web.getTITLE(), 1, 4,3, 0);
            } else {
                BaseAdapter.WebJH(web, context);
            }
        }
    }
}
