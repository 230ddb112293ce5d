/*
 * A header view that inflates home_tj_top_layout into itself and turns taps on its four entries
 * into activity launches. Every constructor stores the context and calls init, so inflation and
 * xUtils click binding happen however the view is created. Only the home_top_zt entry adds an
 * extra, passing XHttp.zhitou as "url".
 */
package com.symevex.x.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.symevex.x.R;
import com.symevex.x.activity.FindWDActivity;
import com.symevex.x.activity.FindZLListActivity;
import com.symevex.x.activity.VideoActivity;
import com.symevex.x.activity.ZTDetailsActivity;
import com.symevex.x.http.XHttp;

import org.xutils.view.annotation.Event;
import org.xutils.x;

public class HomeTJHeader extends RelativeLayout {
    Context context;

    public HomeTJHeader(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HomeTJHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HomeTJHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void init() {
        inflate(context, R.layout.home_tj_top_layout, this);
        x.view().inject(this);
    }

    /**
     * Each id starts its activity from the stored context.
     */
    @Event(value = {R.id.home_top_zl, R.id.home_top_zt, R.id.home_top_spkc, R.id.home_top_wd}, type = View.OnClickListener.class)
    private void Click(View v) {
        switch (v.getId()) {
            case R.id.home_top_zl:
                context.startActivity(new Intent(context, FindZLListActivity.class));
                break;
            case R.id.home_top_zt:
                context.startActivity(new Intent(context, ZTDetailsActivity.class).putExtra("url", XHttp.zhitou));
                break;
            case R.id.home_top_spkc:
                context.startActivity(new Intent(context, VideoActivity.class));
                break;
            case R.id.home_top_wd:
                context.startActivity(new Intent(context, FindWDActivity.class));

                break;
        }
    }
}
