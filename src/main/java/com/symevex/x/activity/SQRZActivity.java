/*
 * Web page screen for applying for certification: it sets the title bar to 申请认证 and leaves loading
 * to the base class's init.
 */
package com.symevex.x.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 申请认证:网页(extra url)
 */
@ContentView(R.layout.activity_sqrz)
public class SQRZActivity extends BaseWebActivity {

    @ViewInject(R.id.top_title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText("申请认证");
        init();
    }
}
