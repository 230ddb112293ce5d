/*
 * Builds today's date pieces as text: the Chinese weekday name, the two-digit day of month, and
 * year.month. Each piece is read in the device's default time zone at the moment of the call.
 */
package com.symevex.x.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 当前日期的显示文字(分享海报用)
 */
public class DateUtil {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 今天是星期几,如 "星期四"
     */
    public static String weekDay() {
        Calendar c = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes WEEK,
        // which starts with Sunday.
        return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天是几号,两位,如 "07"
     */
    public static String dayOfMonth() {
        // A new SimpleDateFormat is made on every call, so no formatter state is shared between
        // callers.
        return new SimpleDateFormat("dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前年月,如 "2017.06"
     */
    public static String yearMonth() {
        return new SimpleDateFormat("yyyy.MM", Locale.CHINA).format(new Date());
    }
}
