/*
 * A small chooser that reports the pick through its activity result. The phone icon returns 802
 * and the xj icon returns 803. The clear icon closes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.symevex.x.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symevex.x.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_info_txalert)
public class InfoTXAlertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * No listener type is given, so xUtils binds these ids as click handlers.
     */
    @Event(value = { R.id.user_img_phone, R.id.user_img_xj, R.id.user_img_clear })
    private void Click(View v){
        switch (v.getId()){
            case R.id.user_img_phone:
                setResult(802,new Intent());
                finish();
                break;
            case R.id.user_img_xj:
                setResult(803,new Intent());
                finish();
                break;
            case R.id.user_img_clear:
                finish();
                break;
        }
    }
}
