/*
 * An activity whose layout comes from the xUtils ContentView annotation. Its onCreate adds nothing
 * beyond the BaseActivity setup.
 */
package com.symevex.x.activity;

import android.os.Bundle;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;

/**
 * 关于我们
 */
@ContentView(R.layout.activity_abut_me)
public class AbutMeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
