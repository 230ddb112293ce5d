/*
 * Acts as a result catcher with no screen of its own. Whether it is newly created or handed a
 * fresh intent, it reads the errCode extra, may send the broadcast, and then finishes at once.
 */
package com.symevex.x.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 微信支付回调
 *    微信支付结束后打开本页并带回结果(errCode):只有支付成功(0)时发出 com.symevex.chozhi 广播,
 *    充值、打赏、付费页面收到后关闭;取消或失败不发
 */
public class WXPayEntryActivity extends Activity {

    /** 微信返回码(BaseResp.ErrCode),0 为支付成功 */
    private static final int ERR_OK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent() returns this payment result and not
        // the one that first created the activity.
        setIntent(intent);
        handleIntent(intent);
        finish();
    }

    private void handleIntent(Intent intent) {
        // A missing extra would read as the default -1, so only an explicit code of 0 leads to the
        // broadcast.
        if (intent != null && intent.hasExtra("errCode")
                && intent.getIntExtra("errCode", -1) == ERR_OK) {
            sendBroadcast(new Intent("com.symevex.chozhi"));
        }
    }
}
