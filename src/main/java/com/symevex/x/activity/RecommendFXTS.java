/*
 * Displays the static activity_recommend_fxts layout and adds no behaviour beyond what
 * BaseActivity provides.
 */
package com.symevex.x.activity;

import android.os.Bundle;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_recommend_fxts)
public class RecommendFXTS extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
