/*
 * Tells whether a string is null, zero-length, or made only of characters that String.trim
 * removes, such as spaces, tabs and newlines.
 */
package com.symevex.x.jpush;

/**
 * 推送用工具
 */
public class ExampleUtil {

    /**
     * 字符串为 null、空串或只含空白时为空
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return false;
    }
}
