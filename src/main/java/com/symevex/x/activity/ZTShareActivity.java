/*
 * Share-card screen that shows only a fixed poster image, made visible in initData and set as the
 * image view's background resource.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_zt_share)
public class ZTShareActivity extends BaseShareActivity {

    @ViewInject(R.id.zt_fx_inmg)
    ImageView imgZT;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        imgZT.setVisibility(View.VISIBLE);
        imgZT.setBackgroundResource(R.mipmap.zt_hb);
    }
}
