package com.tordezo.student.project.prepare.base.utils;

/**
 * Time helpers of the prepare module.
 */
public class TimeUtil {

    /**
     * The current time as unix seconds, e.g. "1700000000".
     */
    public static String getNowTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
