/*
 * Singleton, created on first getInstance, whose two methods act only on what callers pass in;
 * popActivity skips null or already finishing activities.
 */
package com.symevex.webstock.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.symevex.x.activity.MainActivity;

/**
 * Activity管理
 *    popActivity关闭页面,resetApp清空任务栈并重新打开首页
 */
public class BaseActivityUtils {

    public static Context context;
    private static BaseActivityUtils instance;

    private BaseActivityUtils() {
    }

    public static BaseActivityUtils getInstance() {
        if (instance == null) {
            instance = new BaseActivityUtils();
        }
        return instance;
    }

    /**
     * 关闭Activity
     */
    public void popActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 重置应用:关闭任务栈中的所有页面,打开新的MainActivity
     */
    public void resetApp(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK allows starting from a non-Activity context, and CLEAR_TASK together with it
        // finishes every activity in the task before MainActivity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
