/*
 * Stateless static helpers for input checks, keyboard and package info, and for turning dates,
 * stock codes and quantities into display strings; the methods share no state.
 */
package com.symevex.stringUtil;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringPars {

    /**
     * 手机号校验:1开头的11位数字,第二位为3-9
     */
    public static boolean isMobileNO(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        // Example: 13812345678 passes; 12812345678 fails on the second digit.
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * 输入框获取焦点并弹出软键盘(延时等待界面显示)
     */
    public static void shawKeyBoard(final EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // The 300 ms delay lets the view attach and take focus before the keyboard is requested;
        // asking at once can be ignored while the window is not ready.
        edit.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(edit, 0);
                }
            }
        }, 300);
    }

    /**
     * 获取应用版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 日期字符串格式转换,如 "2018/01/02 09:30:00" (yyyy/MM/dd HH:mm:ss) 转为 "09:30" (HH:mm)
     */
    public static String StringDateFormat(String date, String fromFormat, String toFormat) throws ParseException {
        // New formatters on each call, since SimpleDateFormat is not thread-safe; a date that does
        // not match fromFormat throws ParseException to the caller.
        SimpleDateFormat from = new SimpleDateFormat(fromFormat, Locale.CHINA);
        SimpleDateFormat to = new SimpleDateFormat(toFormat, Locale.CHINA);
        return to.format(from.parse(date));
    }

    /**
     * 股票代码对应的市场前缀:6、5、9开头为沪市"sh",其余(0、2、3开头)为深市"sz"
     */
    public static String stockType(String code) {
        // Only the first character counts: 600000 gives sh, 000001 gives sz; null and empty codes
        // also give sz.
        if (code != null && (code.startsWith("6") || code.startsWith("5") || code.startsWith("9"))) {
            return "sh";
        }
        return "sz";
    }

    /**
     * 数量转为带单位的字符串:亿、万
     */
    public static String number2String(float number) {
        // Example: 123456789 gives 1.23亿, 56789 gives 5.68万, 9999 gives 9999; abs puts negatives
        // in the same band, so -20000 gives -2.00万.
        if (Math.abs(number) >= 100000000) {
            return String.format(Locale.CHINA, "%.2f亿", number / 100000000);
        } else if (Math.abs(number) >= 10000) {
            return String.format(Locale.CHINA, "%.2f万", number / 10000);
        }
        return String.format(Locale.CHINA, "%.0f", number);
    }
}
