/*
 * Singleton, created on first getInstance, that adds every Activity passed to pushActivity to a
 * static stack and points the static context at the latest one; entries are only ever added.
 */
package com.symevex.util;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Activity栈管理
 *    每个基础Activity创建时入栈;context为最近入栈的Activity
 */
public class XActivityUtils {

    public static Context context;
    private static Stack<Activity> activityStack = new Stack<>();
    private static XActivityUtils instance;

    private XActivityUtils() {
    }

    public static XActivityUtils getInstance() {
        if (instance == null) {
            instance = new XActivityUtils();
        }
        return instance;
    }

    /**
     * Activity入栈
     */
    public void pushActivity(Activity activity) {
        activityStack.add(activity);
        context = activity;
    }
}
