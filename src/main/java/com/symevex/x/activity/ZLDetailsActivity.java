/*
 * Shows a web page through the base web activity, titled from the launching intent, with a share
 * button in the top bar. onCreate copies the intent extras into fields before calling init(). At
 * click time the share handler reads most of its values straight from the intent again. isSave
 * starts from the intent's extra and is overwritten by whatever a returning activity reports;
 * after that the cookies are re-synced and the page reloads.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symevex.x.R;
import com.symevex.x.util.Util;
import com.symevex.x.view.CustomText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zl_details)
public class ZLDetailsActivity extends BaseWebActivity {
    @ViewInject(R.id.ico_right_sertch)
    View more;
    private String  CELEID, MODULEID, CONTENTID, CONTENT, TITLE, plnum;
    @ViewInject(R.id.top_title)
    CustomText title;
    private int TYPE;
    /**
     * Saved flag handed to the share sheet; it stays 0 when neither the intent nor a returned
     * result supplies one.
     */
    int isSave = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CELEID = getIntent().getStringExtra("CELEID");
        // moduleid arrives as an int and is kept as text, so a missing extra becomes "0".
        MODULEID = getIntent().getIntExtra("moduleid", 0) + "";
        plnum = getIntent().getStringExtra("plnum");
        CONTENTID = getIntent().getStringExtra("id");
        TITLE = getIntent().getStringExtra("title");
        isSave = getIntent().getIntExtra("isSave", 0);
        title.setText(this.TITLE);
        init();
    }

    @Event(value = {R.id.ico_right_sertch}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.ico_right_sertch:
                // The share URL gets a share=1 parameter exactly once: "a/b?x=2" becomes
                // "a/b?x=2&share=1", "a/b" becomes "a/b?share=1", and a URL already containing
                // share=1 is passed unchanged.
                Util.ShareAction(this, getIntent().getStringExtra("shareUrl").contains("share=1") ? getIntent().getStringExtra("shareUrl") : getIntent().getStringExtra("shareUrl").contains("?") ? getIntent().getStringExtra("shareUrl") + "&share=1" : getIntent().getStringExtra("shareUrl") + "?share=1", getIntent().getStringExtra("title")
                        , getIntent().getStringExtra("ptimg"), getIntent().getStringExtra("ABSTRACT"), plnum, CONTENTID, getIntent().getStringExtra("CELEID"), getIntent().getStringExtra("userimg"), getIntent().getStringExtra("username"), getIntent().getStringExtra("userintro"), getIntent().getIntExtra("usertypeimg", 0), getIntent().getStringExtra("INTRODUCE"), 1, 1, 4, isSave);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result code except 2001 counts as a possible change; when no data Intent comes
        // back, the current isSave is kept.
        if (resultCode != 2001) {
            if (data != null) {
                isSave=data.getIntExtra("isSave",0);
            }
            synCookies(this,"http://m.portal.example");
            contenttxt.reload();
        }
    }
}
