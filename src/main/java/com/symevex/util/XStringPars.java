/*
 * Static helpers around system services, dates and strings, with stockType delegating to
 * StringPars so both classes give the same prefix; most failures come back as a neutral value
 * instead of an exception.
 */
package com.symevex.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.symevex.stringUtil.StringPars;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串与系统工具
 */
public class XStringPars {

    /**
     * 获取应用版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 软键盘显示(true)或隐藏(false)
     */
    public static void KeyBoard(EditText edit, boolean show) {
        InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            edit.requestFocus();
            imm.showSoftInput(edit, 0);
        } else {
            // Hiding uses the view's window token, so it has no effect before the view is attached
            // to a window.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }

    /**
     * 股票代码对应的市场前缀 sh/sz
     */
    public static String stockType(String code) {
        return StringPars.stockType(code);
    }

    /**
     * 日期按格式转为字符串,日期为空返回""
     */
    public static String DatetoStr2(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new formatter per call lets this run on any thread; an invalid pattern still throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 字符串按格式解析为日期,解析失败返回null
     */
    public static Date stringtodata(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(date);
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        // Needs at least one ASCII digit and nothing else: an empty string, "-1" and "1.5" all
        // return false.
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 应用进程是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Matches on process name, which by default equals the package name; recent Android
            // releases may list only the caller's own processes; packageName must not be null.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
