/*
 * A broadcast receiver that ignores every intent delivered to it.
 */
package com.symevex.x;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 自定义广播类
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent data) {
    }
}
