/*
 * Parses trimmed text into long, int or float, returning a fallback value instead of throwing when
 * the text is null, empty or not a number in that type's format, and formats a double to two
 * decimals.
 */
package com.tordezo.student.common.util;

import android.text.TextUtils;

import java.util.Locale;

public class NumberUtil {

    /**
     * 字符转long,默认值0
     */
    public static long toLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse as 42, while "4.2" or any other non-integer text falls to
            // the catch and gives 0.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 字符转int,默认值-1
     */
    public static int toInt(String str) {
        // Both "-1" and "abc" come back as -1 here.
        return toInt(str, -1);
    }

    /**
     * 字符转int,含输入参数的默认值的
     */
    public static int toInt(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            // Text beyond the int range, such as "2147483648", also throws and gives defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 字符转float,默认值0
     */
    public static float toFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0F;
        }
        try {
            return Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    /**
     * Two decimals with a '.' separator whatever the locale, e.g. 1.2345 gives "1.23", so the text
     * can be parsed back with Double.parseDouble.
     */
    public static String formatTwoDecimal(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
