/*
 * Course web page with an optional buy button. The byrul extra, normalised by
 * BaseAdapter.urlFormat, is compared with the page's url, and the button shows only when the two
 * differ. Clicking the button loads the buy page into the same web view.
 */
package com.symevex.x.activity.ta;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symevex.x.R;
import com.symevex.x.activity.BaseWebActivity;
import com.symevex.x.adapter.BaseAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 视频课程详情:网页(extra url);extra byrul 为课程的购买页,与课程页不同时显示购买按钮,点击在本页打开
 */
@ContentView(R.layout.activity_details_vedio)
public class DetailsVedioActivity extends BaseWebActivity {

    @ViewInject(R.id.top_title)
    TextView title;
    @ViewInject(R.id.vedio_buy)
    View buy;

    private String byurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("视频课程");
        init();
        byurl = BaseAdapter.urlFormat(getIntent().getStringExtra("byrul"));
        if (byurl == null || byurl.isEmpty() || byurl.equals(url)) {
            buy.setVisibility(View.GONE);
        } else {
            buy.setVisibility(View.VISIBLE);
        }
    }

    @Event(value = {R.id.vedio_buy}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.vedio_buy:
                contenttxt.loadUrl(byurl);
                // Hidden once the buy page loads, so a second tap cannot reload it; nothing on
                // this screen shows the button again.
                buy.setVisibility(View.GONE);
                break;
        }
    }
}
