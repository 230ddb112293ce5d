/*
 * Builds a share card from intent extras when the base share activity calls initData. It loads an
 * icon scaled to the y100 dimension on both sides, fills in the title, description, abstract and a
 * labelled username line, and shows an optional time line. It also shows the current date split
 * into year-month, day and weekday.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.http.XHttp;
import com.symevex.x.util.DateUtil;
import com.symevex.x.util.ImgUstils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zl_share)
public class ZLShareActivity extends BaseShareActivity {
    @ViewInject(R.id.content_rq)
    TextView rq;
    @ViewInject(R.id.content_xq)
    TextView xq;
    @ViewInject(R.id.content_yf)
    TextView yf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        ImgUstils.displayicoimg(XHttp.picUrlForm(getIntent().getStringExtra("pturl"), (int) getResources().getDimension(R.dimen.y100), (int) getResources().getDimension(R.dimen.y100)), (ImageView) findViewById(R.id.item_gz_user_img), R.mipmap.ico_defalut_2);
        ((TextView) findViewById(R.id.item_txt_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.item_gz_user_intro)).setText(getIntent().getStringExtra("descrip"));
        ((TextView) findViewById(R.id.item_gz_abstract)).setText(getIntent().getStringExtra("contentT"));
        ((TextView) findViewById(R.id.item_wd_user_name)).setText("来自可来号 · " + getIntent().getStringExtra("username"));

        // An empty MODULEID extra hides the time row entirely; otherwise the extra is parsed as
        // HTML, so markup in it is shown formatted rather than as literal tags.
        if (getIntent().getStringExtra("MODULEID").equalsIgnoreCase("")) {
            findViewById(R.id.item_gz_time).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.item_gz_time)).setText(Html.fromHtml(getIntent().getStringExtra("MODULEID")));
        }
        // These date fields show the day the card is built, not a date taken from the shared item.
        yf.setText(DateUtil.yearMonth());
        rq.setText(DateUtil.dayOfMonth());
        xq.setText(DateUtil.weekDay());
    }

}
