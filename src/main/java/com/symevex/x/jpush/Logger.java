/*
 * Wraps android.util.Log so that debug, info, warning and error output all pass through one
 * switch. When DEBUG is false, every call returns without logging.
 */
package com.symevex.x.jpush;

import android.util.Log;

/**
 * 推送日志输出
 */
public class Logger {

    //设为false关闭日志
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        // DEBUG is read on each call, so changing it at runtime takes effect for the very next
        // message.
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }
}
