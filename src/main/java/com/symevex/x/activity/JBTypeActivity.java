package com.symevex.x.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.symevex.x.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class JBTypeActivity extends BaseActivity {

    @ViewInject(R.id.grop)
    RadioGroup grop;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here because this class carries no @ContentView, so the views and
        // clicks are injected once it is set.
        setContentView(R.layout.activity_jbtype);
        x.view().inject(this);
    }

    @Event({R.id.quxiao,R.id.querne})
    private void Click(View v){
        switch (v.getId()){
            // quxiao closes the screen without setting a result.
            case  R.id.quxiao:
                finish();
                break;
            case R.id.querne:
                break;
        }
    }
}
