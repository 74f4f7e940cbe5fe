/*
 * Parses strings to long, int and float, returning a fallback instead of throwing for null, empty
 * or unparsable text.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.text.TextUtils;

public class NumberUtil {

    /**
     * 字符转long,返回默认值
     */
    public static long toLong(String str, long defaultValue) {

        if (TextUtils.isEmpty(str))
            return defaultValue;

        long result = defaultValue;
        try {
            result = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 字符转float, 默认值0
     */
    public static float toFloat(String str) {

        if (TextUtils.isEmpty(str))
            return 0F;

        float result = 0F;
        try {
            result = Float.parseFloat(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * 字符转long,不含输入参数的默认值的
     */
    public static long toLong(String str) {
        return toLong(str, 0);
    }

    /**
     * 字符转int,不含输入参数的默认值的
     */
    public static int toInt(String str) {
        return toInt(str, -1);
    }

    /**
     * 字符转int,含输入参数的默认值的
     */
    public static int toInt(String str, int defValue) {

        if (TextUtils.isEmpty(str))
            return defValue;

        int result = defValue;
        try {
            result = Integer.parseInt(str);
        } catch (NumberFormatException e) {

            //如果字符串以'0'开头的情况
            if (str.startsWith("0")) {
                return toInt(str.replaceFirst("0", ""), defValue);
            }
        }

        return result;
    }

}
