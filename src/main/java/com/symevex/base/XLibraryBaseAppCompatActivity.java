/*
 * Base activity that, on creation, registers itself with the XActivityUtils singleton and lets
 * xUtils inject views and events from annotations. Subclasses get a Handler created with the
 * activity, plus fields for xUtils cancelables and a DbManager.
 */
package com.symevex.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.symevex.util.XActivityUtils;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.x;

/**
 * App基础Activity
 */
public class XLibraryBaseAppCompatActivity extends AppCompatActivity {

    public  Handler mHandler = new Handler();
    public  Callback.Cancelable cancelable;
    public  DbManager db = null;
    public Callback.Cancelable callback = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XActivityUtils.getInstance().pushActivity(this);
        // Injection runs after super.onCreate, so the activity is already set up when xUtils binds
        // the annotated members.
        x.view().inject(this);
    }


}
