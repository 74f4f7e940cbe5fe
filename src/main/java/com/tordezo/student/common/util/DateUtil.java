/*
 * Converts between Unix timestamps, date strings and calendar values in the device's default time
 * zone. String arguments named date or dateStr are seconds since the epoch, read through
 * NumberUtil.toLong and multiplied by 1000. Long and int arguments are milliseconds. The parsing
 * methods return 0 when the text does not match its pattern, and getDateString returns an empty
 * string for an invalid pattern. Each call builds its own SimpleDateFormat, so no formatter is
 * shared between threads.
 */
package com.tordezo.student.common.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DateUtil {

    private static final String TAG = "DateUtil";

    /**
     * 24 × 60 × 60 × 1000 milliseconds, which fits in an int.
     */
    public static final int ONE_DAY_IN_MILLIS = 86400000;
    public static final int TODAY = 1;
    public static final int YESTERDAY = -1;
    public static final int TOMORROW = 2;
    public static final int OTHER_DAY = -99;

    /**
     * Example: "86400" becomes 86,400,000 ms, which formats as 1970-01-02 in UTC or any zone east
     * of it.
     */
    public static String getDateFromUNIX(String dateStr) {
        long lC = NumberUtil.toLong(dateStr) * 1000;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(lC);
    }

    /**
     * Returns epoch milliseconds of local midnight for a yyyy-MM-dd string, or 0 when parsing
     * fails.
     */
    public static long getTimeFromDate(String string) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        formater.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = formater.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            long ltime = gc.getTimeInMillis();

            return ltime;
        }
        return 0;
    }

    // 20150310
    public static long getTimeFromDate2(String string) {
        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
        formater.setTimeZone(TimeZone.getDefault());
        Date date = null;
        try {
            date = formater.parse(string);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date != null) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(date);
            long ltime = gc.getTimeInMillis();

            return ltime / 1000;
        }
        return 0;
    }

    public static String getCurrentDate() {
        Long time = System.currentTimeMillis();
        // EE adds the abbreviated weekday in the default locale, e.g. "2015-03-10 Tue" under an
        // English locale.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd EE");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(time);
    }

    /**
     * Same pattern as getCurrentDate, but for a caller-supplied millisecond timestamp.
     */
    public static String getDateStringWithWeek(long timeStamp) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd EE");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(timeStamp);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to the Chinese short names 周日 to 周六. Example:
     * "0" is Thursday 1 Jan 1970 in UTC, giving 周四.
     */
    public static String getWeek(String date) {
        String week = null;
        Long time = NumberUtil.toLong(date) * 1000;
        Calendar cd = Calendar.getInstance();
        cd.setTime(new Date(time));
        // Setting the zone after setTime keeps the instant, and the fields are recomputed in that
        // zone when get is called.
        cd.setTimeZone(TimeZone.getDefault());

        int int_week = cd.get(Calendar.DAY_OF_WEEK);
        if (int_week == 1) {
            week = "周日";
        } else if (int_week == 2) {
            week = "周一";
        } else if (int_week == 3) {
            week = "周二";
        } else if (int_week == 4) {
            week = "周三";
        } else if (int_week == 5) {
            week = "周四";
        } else if (int_week == 6) {
            week = "周五";
        } else if (int_week == 7) {
            week = "周六";
        }
        return week;
    }

    /**
     * 获取当前时间到秒
     */
    public static String getCurrentDetailDate() {
        // Hyphens separate every field, e.g. 2015-03-10-14-05-09, with no spaces or colons.
        Long time = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(time);
    }

    public static String getCurrentTime() {
        Long time = System.currentTimeMillis();
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(time);
    }

    /**
     * Formats a seconds string as 24-hour HH:mm. For example, "3600" gives 01:00 in UTC.
     */
    public static String getTime(String date) {
        Long time = NumberUtil.toLong(date) * 1000;
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        f.setTimeZone(TimeZone.getDefault());
        return f.format(time);
    }

    /**
     * Here time is in milliseconds, unlike the String overload. An invalid pattern makes the
     * SimpleDateFormat constructor throw IllegalArgumentException, which becomes "".
     */
    public static String getDateString(long time, String format) {
        String result = "";
        try {
            SimpleDateFormat f = new SimpleDateFormat(format);
            result = f.format(time);
        } catch (IllegalArgumentException e) {
            result = "";
        }

        return result;
    }

    /**
     * Seconds-string counterpart of the overload above: the value is multiplied by 1000 before
     * formatting.
     */
    public static String getDateString(String date, String format) {
        String result = "";
        try {
            Long time = NumberUtil.toLong(date) * 1000;
            SimpleDateFormat f = new SimpleDateFormat(format);
            f.setTimeZone(TimeZone.getDefault());
            result = f.format(time);
        } catch (IllegalArgumentException e) {
            result = "";
        }

        return result;
    }

    /**
     * 获取今天开始的时间戳(毫秒)
     */
    public static long getStartTimeOfDay() {
        long now = System.currentTimeMillis();
        // Short display name of the default zone, such as GMT+08:00. The GMT+8 fallback below
        // applies only when this name is empty.
        String startTimeZone = getCurrentTimeZone();

        Calendar calendar = Calendar.getInstance(TextUtils.isEmpty(startTimeZone) ? TimeZone.getTimeZone("GMT+8") : TimeZone.getDefault());
        calendar.setTimeInMillis(now);
        // Zeroing the hour, minute, second and millisecond moves the instant back to 00:00:00.000
        // of today in the chosen zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    /**
     * 获取源时区.
     * (比如香港：GMT+08:00)
     */
    public static String getCurrentTimeZone() {
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }


    /**
     * Raw offset in seconds, ignoring daylight saving: GMT+8 gives 28,800,000 / 1000 = 28800.
     */
    public static int getTimeZoneOffSet() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    /**
     * Formats a millisecond duration as minutes and seconds in a whole-hour zone. For example,
     * 125000 gives 02:05, and minutes wrap after 59, so 3,600,000 gives 00:00.
     */
    public static String formatTime(int msec) {
        Date date = new Date(msec);
        SimpleDateFormat sf = new SimpleDateFormat("mm:ss");
        return sf.format(date);
    }
}
