package com.tordezo.student.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour up, e.g. 65 gives "01:05".
     */
    public static String secToTime(int sec) {
        if (sec < 0) {
            sec = 0;
        }
        int hour = sec / 3600;
        int minute = sec % 3600 / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A millisecond timestamp as "yyyy-MM-dd HH:mm:ss" in the device time zone.
     */
    public static String getTimeFullTimeByTS(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(ms));
    }
}
