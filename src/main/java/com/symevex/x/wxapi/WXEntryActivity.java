/*
 * Runs as a step that is never shown: every launch or new intent is handled once and the activity
 * then finishes immediately. handleIntent reads errCode and maps it to one BusEntity code posted
 * on the default EventBus.
 */
package com.symevex.x.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.symevex.x.app.XApplication;
import com.symevex.x.entity.BusEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调
 *    微信授权后打开本页并带回结果(errCode、code):成功时保存 code(键名 XApplication.wxCode)
 *    并发送 BusEntity(81),由 LoginFragment 用它登录;用户取消发送 82,拒绝授权或其他失败发送 83
 */
public class WXEntryActivity extends Activity {

    /** 微信返回码(BaseResp.ErrCode) */
    private static final int ERR_OK = 0;
    private static final int ERR_USER_CANCEL = -2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest intent delivered.
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        // An intent without errCode posts nothing, so no listener hears about it.
        if (intent == null || !intent.hasExtra("errCode")) {
            return;
        }
        switch (intent.getIntExtra("errCode", ERR_USER_CANCEL)) {
            case ERR_OK:
                // The code is saved before the event is posted, so a subscriber handling 81 finds
                // it already stored.
                XApplication.saveKeyString(XApplication.wxCode, intent.getStringExtra("code"));
                EventBus.getDefault().post(new BusEntity(81));
                break;
            case ERR_USER_CANCEL:
                EventBus.getDefault().post(new BusEntity(82));
                break;
            default:
                EventBus.getDefault().post(new BusEntity(83));
                break;
        }
    }
}
