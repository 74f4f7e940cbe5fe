/*
 * Runs a three-wheel date picker in one of two modes: year, month and day, or day, hour and
 * minute, with the same three WheelView instances refilled with different lists. The limits come
 * from minDate and maxDate, which are split into min* and max* fields and yyyyMMdd numbers. The
 * now* fields hold the clock, show* the value to open on, and select* the values the wheels
 * currently hold. Picking an item rebuilds the wheels to its right so their ranges fit the new
 * choice. The submit button turns the three selections into a Date for the OnPickerTimerListener.
 */
package com.sellevan.wheelview.timer;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sellevan.wheelview.KeyValue;
import com.sellevan.wheelview.OnWheelViewListener;
import com.sellevan.wheelview.R;
import com.sellevan.wheelview.WheelView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerTimer extends LinearLayout {

    /**
     * Chooses the mode: true fills the wheels with days, hours and minutes, false with years,
     * months and days; initData, showOneDay, every wheel listener and the submit handler branch on
     * it.
     */
    private boolean isShowOneDay = false;
    /**
     * Each format goes to String.format with one int, so it needs exactly one integer conversion;
     * with the default "%02d年", 7 becomes "07年". The setters only affect lists built after they
     * are called.
     */
    private String formatYear = "%02d年";
    private String formatMonth = "%02d月";
    private String formatDay = "%02d日";
    private String formatHour = "%02d时";
    private String formatMinute = "%02d分";

    /**
     * getMonthMaxDayNumber parses "yyyy-MM" text such as "2024-03" with sdfYearMonth, so a pattern
     * set through setFormatYearMonth changes which text that parse accepts.
     */
    private SimpleDateFormat sdfYearMonth = new SimpleDateFormat("yyyy-MM");
    /**
     * Labels each day entry in day mode, except the entry for today.
     */
    private SimpleDateFormat sdfOneDay = new SimpleDateFormat("MM月dd日 EEEE");
    private SimpleDateFormat sdfAll = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private DecimalFormat df = new DecimalFormat("00");
    private String[] weekDays = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private TextView tvCancel;
    private TextView tvSubmit;
    private TextView tvTitle;

    /**
     * Each builder clears and refills its own list before handing it to a wheel. The entry keys
     * are the plain numbers (year, month 1 to 12, day, hour, minute), and for listOneDay the
     * yyyyMMdd day number.
     */
    private List<KeyValue> listYear = new ArrayList<>();
    private List<KeyValue> listMonth = new ArrayList<>();
    private List<KeyValue> listDay = new ArrayList<>();
    private List<KeyValue> listOneDay = new ArrayList<>();
    private List<KeyValue> listHour = new ArrayList<>();
    private List<KeyValue> listMinute = new ArrayList<>();

    /**
     * Null until initMinDate or initMaxDate replaces null with a default: 1900-01-01 00:00:00 for
     * the minimum, and Dec 31 23:59:59 of the year a hundred years after the current one for the
     * maximum.
     */
    private Date minDate;
    private Date maxDate;

    /**
     * Fields split from minDate and maxDate, with months counted 1 to 12 rather than Calendar's 0
     * to 11.
     */
    private int minYear;
    private int maxYear;
    private int minMonth;
    private int maxMonth;
    private int minDay;
    private int maxDay;
    private int minHour;
    private int maxHour;
    private int minMinute;
    private int maxMinute;
    /**
     * minDayAll and maxDayAll are yyyyMMdd numbers, so 2024-03-05 becomes 20240305 and plain
     * integer comparison orders the days.
     */
    private int minDayAll;
    private int maxDayAll;

    /**
     * Clock at the last initNowDate call; nowAllDay is today's yyyyMMdd number, which decides
     * which day entry is labelled today.
     */
    private int nowYear;
    private int nowMonth;
    private int nowDay;
    private int nowHour;
    private int nowMinute;
    private long nowAllDay;


    /**
     * Value the wheels open on. A builder moves its wheel to the show value only while the wheels
     * to its left still hold their show values.
     */
    private int showYear;
    private int showMonth;
    private int showDay;
    private int showHour;
    private int showMinute;
    private long showAllDay;

    /**
     * Current wheel values. Builders of the dependent wheels read them to set their ranges, and
     * the listeners keep them updated.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int selectHour;
    private int selectMinute;
    private long selectOneDay;

    /**
     * Indexes passed to setInitPosition. They persist between rebuilds, so a value missing from a
     * new list leaves the old index, which the builders then cap.
     */
    private int positionOneDay;
    private int positionHour;
    private int positionMinute;
    private int positionYear;
    private int positionMonth;
    private int positionDay;

    private OnPickerTimerListener onPickerTimerListener;

    /**
     * All three constructors end in init, so every instance has its wheels filled in year, month
     * and day mode right after construction.
     */
    public PickerTimer(Context context) {
        super(context);
        init(context);
    }

    public PickerTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The three-argument LinearLayout constructor exists only from API 11, so this one is marked
     * for that level.
     */
    @TargetApi(11)
    public PickerTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * initView must run first, because the builders started by initData write to the wheels that
     * it looks up.
     */
    private void init(Context context) {
        initView(context);
        initData();
    }

    /**
     * Recomputes now, min and max, picks the opening value and rebuilds the wheels for the current
     * mode.
     */
    private void initData() {
        initNowDate();
        initMinDate();
        initMaxDate();
        // The opening value starts at now and is pulled up toward the minimum when now lies before
        // it.
        int showYear = nowYear;
        int showMonth = nowMonth;
        int showDay = nowDay;
        int showHour = nowHour;
        int showMinute = nowMinute;
        long showAllDay = nowAllDay;
        // Each later field is replaced only when every earlier field of now equals the minimum's.
        // For example, now in 2023 with the minimum in 2025 gives showYear 2025, while month, day,
        // hour and minute keep now's values.
        if (minYear >= nowYear) {
            showYear = minYear;
            if (nowYear == minYear) {
                if (minMonth >= nowMonth) {
                    showMonth = minMonth;
                    if (nowYear == minYear && nowMonth == minMonth) {
                        if (minDay >= nowDay) {
                            showDay = minDay;
                            if (nowYear == minYear && nowMonth == minMonth && minDay == nowDay) {
                                if (minHour >= nowHour) {
                                    showHour = minHour;
                                    if (nowYear == minYear && nowMonth == minMonth && minDay == nowDay && minHour == nowHour) {
                                        if (minMinute >= nowMinute) {
                                            showMinute = minMinute;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Day mode uses the yyyyMMdd number instead: with minDayAll 20250110 and nowAllDay
        // 20240305, showAllDay becomes 20250110.
        if (minDayAll >= nowAllDay) {
            showAllDay = minDayAll;
        }
        // show and select start equal, so the first build positions every wheel on the shown
        // value.
        this.showYear = showYear;
        this.selectYear = showYear;
        this.showMonth = showMonth;
        this.selectMonth = showMonth;
        this.showDay = showDay;
        this.selectDay = showDay;
        this.showHour = showHour;
        this.selectHour = showHour;
        this.showMinute = showMinute;
        this.selectMinute = showMinute;
        this.showAllDay = showAllDay;
        this.selectOneDay = showAllDay;
        if (isShowOneDay) {
            initDayHourMinute();
        } else {
            initYearMonthDayData();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setButtonColor(int color) {
        tvCancel.setTextColor(color);
        tvSubmit.setTextColor(color);
    }

    public void setButtonBackground(Drawable drawable) {
        tvCancel.setBackgroundDrawable(drawable);
        tvSubmit.setBackgroundDrawable(drawable);
    }

    /**
     * @param format 年月的格式
     */
    public void setFormatYearMonth(String format) {
        // Besides formatting, this pattern drives the parse in getMonthMaxDayNumber.
        sdfYearMonth.applyPattern(format);
    }

    /**
     * @param format 天显示的格式
     */
    public void setFormatOneDay(String format) {
        sdfOneDay.applyPattern(format);
    }

    /**
     * @param formatYear 年显示的格式
     */
    public void setFormatYear(String formatYear) {
        this.formatYear = formatYear;
    }

    /**
     * @param formatMonth 月显示的格式
     */
    public void setFormatMonth(String formatMonth) {
        this.formatMonth = formatMonth;
    }

    /**
     * @param formatDay 日显示的格式
     */
    public void setFormatDay(String formatDay) {
        this.formatDay = formatDay;
    }

    /**
     * @param formatHour 时显示的格式
     */
    public void setFormatHour(String formatHour) {
        this.formatHour = formatHour;
    }

    /**
     * @param formatMinute 分显示的格式
     */
    public void setFormatMinute(String formatMinute) {
        this.formatMinute = formatMinute;
    }

    /**
     * 是否显示 天时分 格式
     *
     * @param showOneDay true: 天时分  false: 年月日
     */
    public void showOneDay(boolean showOneDay) {
        // Opens on the current moment.
        showOneDay(showOneDay, Calendar.getInstance().getTime());
    }

    /**
     * 是否显示 天时分 格式
     *
     * @param showOneDay true: 天时分  false: 年月日
     * @param showDate   从哪一天显示
     */
    public void showOneDay(boolean showOneDay, Date showDate) {
        // Switches mode and rebuilds the wheels so they open on showDate, using the bounds already
        // stored.
        isShowOneDay = showOneDay;
        // The current date is refreshed first, because nowAllDay decides which day entry is
        // labelled today.
        initNowDate();
        // Splits showDate into fields. sy is its yyyyMMdd number: 2024-03-05 gives 2024*10000 +
        // 3*100 + 5 = 20240305.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(showDate);
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int i = calendar.get(Calendar.MINUTE);
        int sy = y * 10000 + m * 100 + d;
        this.showYear = y;
        this.selectYear = y;
        this.showMonth = m;
        this.selectMonth = m;
        this.showDay = d;
        this.selectDay = d;
        this.showHour = h;
        this.selectHour = h;
        this.showMinute = i;
        this.selectMinute = i;
        this.showAllDay = sy;
        this.selectOneDay = sy;
        // min* and max* are not recomputed here, so the wheels use the bounds from the last
        // initMinDate and initMaxDate calls.
        if (isShowOneDay) {
            initDayHourMinute();
        } else {
            initYearMonthDayData();
        }
    }

    /**
     * 显示 天时分 格式
     */
    public void showDayHourMinute() {
        showOneDay(true);
    }

    /**
     * 显示 年月日 格式
     */
    public void showYearMonthDay() {
        showOneDay(false);
    }

    /**
     * 设置最小日期
     */
    public void setMinDate(Date minDate) {
        // initData itself calls initMinDate first, so the wheels are rebuilt against the new
        // minimum; the call after it recomputes the same fields.
        this.minDate = minDate;
        initData();
        initMinDate();
    }

    /**
     * 设置最大日期
     */
    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate;
        initData();
        initMaxDate();
    }

    /**
     * 设置当前日期前后的范围
     */
    public void setBeforeAfterYear(int year) {
        // Sets the bounds to now plus and minus the given number of years: with 2 on 2024-03-05
        // the range is 2022-03-05 to 2026-03-05. Only the min* and max* fields are recomputed, so
        // the wheels keep their lists until a later call such as showOneDay rebuilds them.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, year);
        maxDate = calendar.getTime();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.YEAR, -year);
        minDate = calendar1.getTime();
        initMaxDate();
        initMinDate();
    }

    /**
     * 年月日
     */
    private void initYearMonthDayData() {
        // Each of these builders takes its range from the select values of the wheels to its left
        // and from the min* and max* fields.
        initYear();
        initMonth();
        initDay();
    }

    /**
     * 天时分
     */
    private void initDayHourMinute() {
        // In this mode wvYear lists days, wvMonth lists hours and wvDay lists minutes.
        initOneDay();
        initHour();
        initMinute();
    }

    /**
     * Lists one entry per day from the lower bound to the upper bound, both clamped to one year
     * either side of now, and keys each entry by its yyyyMMdd number.
     */
    private void initOneDay() {
        listOneDay.clear();
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.add(Calendar.YEAR, -1);
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.add(Calendar.YEAR, 1);
        // After initMinDate and initMaxDate have run, minDate and maxDate are set, so these
        // calendars are copies of those dates.
        Calendar calendar = getMinCalendar();
        Calendar endCalendar = getMaxCalendar();
        boolean isCurrent = false;
        int currentPosition = 0;
        // A bound outside the one-year window is moved onto the window's edge field by field,
        // including the time of day.
        if (calendar.before(minCalendar)) {
            calendar.set(Calendar.YEAR,minCalendar.get(Calendar.YEAR));
            calendar.set(Calendar.MONTH,minCalendar.get(Calendar.MONTH));
            calendar.set(Calendar.DAY_OF_MONTH, minCalendar.get(Calendar.DAY_OF_MONTH));
            calendar.set(Calendar.HOUR_OF_DAY, minCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, minCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, minCalendar.get(Calendar.SECOND));
        }
        if (endCalendar.after(maxCalendar)) {
            endCalendar.set(Calendar.YEAR,maxCalendar.get(Calendar.YEAR));
            endCalendar.set(Calendar.MONTH,maxCalendar.get(Calendar.MONTH));
            endCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.get(Calendar.DAY_OF_MONTH));
            endCalendar.set(Calendar.HOUR_OF_DAY, maxCalendar.get(Calendar.HOUR_OF_DAY));
            endCalendar.set(Calendar.MINUTE, maxCalendar.get(Calendar.MINUTE));
            endCalendar.set(Calendar.SECOND, maxCalendar.get(Calendar.SECOND));
        }
        // The loop compares full instants and keeps the start's time of day, so the last day is
        // listed only when the end's time of day is later than the start's.
        while (isCurrent == false) {
            if (calendar.before(endCalendar)) {
                long current = getCalendarAllDay(calendar);
                // Remembers the index of the selected day. If that day is not in the list,
                // positionOneDay keeps its earlier value.
                if (selectOneDay == current) {
                    positionOneDay = currentPosition;
                }
                // Today's entry gets a fixed label instead of the formatted date.
                if (nowAllDay == current) {
                    listOneDay.add(new KeyValue(current, "        今天"));
                } else {
                    listOneDay.add(new KeyValue(current, sdfOneDay.format(calendar.getTime())));
                }
                currentPosition++;
                // add with DAY_OF_YEAR rolls over month and year ends, so Dec 31 is followed by
                // Jan 1.
                calendar.add(Calendar.DAY_OF_YEAR,1);
            } else {
                isCurrent = true;
            }
        }
        if (positionOneDay > currentPosition) {
            positionOneDay = 0;
        }
        // The position is set before the list, so the wheel opens on that entry.
        wvYear.setInitPosition(positionOneDay);
        wvYear.setListData(listOneDay);
    }

    /**
     * Hours span minHour to maxHour only on the boundary days. A day strictly after minDayAll
     * starts at 0, and a day strictly before maxDayAll ends at 23. When minimum and maximum fall
     * on the same day, both limits apply.
     */
    private void initHour() {
        listHour.clear();
        int start = minHour;
        int end = maxHour;
        if (selectOneDay > minDayAll) {
            start = 0;
        }
        if (selectOneDay < maxDayAll) {
            end = 23;
        }
        int currentPosition = 0;
        for (int i = start; i <= end; i++) {
            // The shown hour is preselected only while the day wheel still holds the shown day.
            if (selectOneDay == showAllDay && i == selectHour) {
                positionHour = currentPosition;
            }
            currentPosition++;
            listHour.add(new KeyValue(i, String.format(formatHour, i)));
        }
        if (positionHour > currentPosition) {
            positionHour = 0;
        }
        wvMonth.setInitPosition(positionHour);
        wvMonth.setListData(listHour);
    }

    /**
     * Minutes start at minMinute only in the minimum day's minimum hour. With a minimum of
     * 2024-03-05 14:30, hour 14 of 20240305 starts at 30, and hour 15 starts at 0. The end follows
     * the same rule with maxDayAll and maxHour.
     */
    private void initMinute() {
        listMinute.clear();
        int start = minMinute;
        int end = maxMinute;
        if (selectOneDay > minDayAll) {
            start = 0;
        }
        if (selectOneDay == minDayAll && selectHour > minHour) {
            start = 0;
        }
        if (selectOneDay < maxDayAll) {
            end = 59;
        }
        if (selectOneDay == maxDayAll && selectHour < maxHour) {
            end = 59;
        }
        int currentPosition = 0;
        for (int i = start; i <= end; i++) {
            if (selectOneDay == showAllDay && selectHour == showHour && i == selectMinute) {
                positionMinute = currentPosition;
            }
            currentPosition++;
            listMinute.add(new KeyValue(i, String.format(formatMinute, i)));
        }
        // Caps a stale index at the last entry: 31 entries and positionMinute 40 give 30; an empty
        // list gives 0.
        if (positionMinute >= currentPosition) {
            positionMinute = Math.max(currentPosition - 1, 0);
        }
        wvDay.setInitPosition(positionMinute);
        wvDay.setListData(listMinute);
    }

    /**
     * 获取最小的时间
     */
    private Calendar getMinCalendar() {
        // Falls back to 100 days before now only while minDate is null.
        Calendar minCalendar = Calendar.getInstance();
        if (minDate != null) {
            minCalendar.setTime(minDate);
        } else {
            minCalendar.add(Calendar.DAY_OF_YEAR, -100);
        }
        return minCalendar;
    }

    /**
     * 获取最大的时间
     */
    private Calendar getMaxCalendar() {
        // Falls back to 100 days after now only while maxDate is null.
        Calendar maxCalendar = Calendar.getInstance();
        if (maxDate != null) {
            maxCalendar.setTime(maxDate);
        } else {
            maxCalendar.add(Calendar.DAY_OF_YEAR, 100);
        }
        return maxCalendar;
    }

    /**
     * 某月的最大时间 最后一天23时59分
     */
    private Calendar getMaxMonthCalendar(Calendar calendar) {
        // Last day of the given calendar's month at 23:59:59; for February 2024 that is the 29th.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
        return maxCalendar;
    }

    /**
     * 某天的最小时间 0时0分
     */
    private Calendar getMinDayCalendar(Calendar calendar) {
        // Start of the given calendar's day at 00:00:00.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
        return minCalendar;
    }

    /**
     * 某天的最大时间 23时59分
     */
    private Calendar getMaxDayCalendar(Calendar calendar) {
        // End of the given calendar's day at 23:59:59.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 23, 59, 59);
        return maxCalendar;
    }

    /**
     * 某小时的最小时间 0分
     */
    private Calendar getMinDayHourCalendar(Calendar calendar) {
        // Start of the given calendar's hour, at minute and second 0.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
        return minCalendar;
    }

    /**
     * 某小时的最大时间 59分
     */
    private Calendar getMaxDayHourCalendar(Calendar calendar) {
        // End of the given calendar's hour, at minute and second 59.
        Calendar minCalendar = Calendar.getInstance();
        minCalendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 59, 59);
        return minCalendar;
    }

    /**
     * 今天的初始时间  00:00
     */
    private Calendar getTodayStartCalendar() {
        // Today's date at 00:00:00.
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarTodayStart = Calendar.getInstance();
        calendarTodayStart.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), calendarNow.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return calendarTodayStart;
    }

    /**
     * 获取明天的初始时间
     */
    private Calendar getTomorrowStartCalendar() {
        // add carries across month and year ends, so the day after Dec 31 becomes Jan 1 of the
        // next year.
        Calendar calendarTodayStart = getTodayStartCalendar();
        calendarTodayStart.add(Calendar.DAY_OF_YEAR, 1);
        return calendarTodayStart;
    }

    /**
     * 获取某个时间
     */
    private Calendar getCalendar(int year, int month, int day, int hour, int minute, int second) {
        // month is Calendar's 0-based month, so 0 is January.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /**
     * 获取某月的天数
     */
    private int getMonthMaxDayNumber(int year, int month) {
        // Builds text such as "2024-03". The "00" format pads a one-digit month to two digits and
        // leaves a four-digit year unchanged; the text is then parsed to read the month's length,
        // for example 28 for 2023-02.
        StringBuffer sbMonth = new StringBuffer();
        sbMonth.append(df.format(year));
        sbMonth.append("-");
        sbMonth.append(df.format(month));
        int day = 0;
        try {
            Date date = sdfYearMonth.parse(sbMonth.toString());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            // A parse failure yields 0, and initDay's loop then adds no entries for that month.
            day = 0;
        }
        return day;
    }

    /**
     * 获取日历的年月日数值 (yyyyMMdd)
     */
    private long getCalendarAllDay(Calendar calendar) {
        // Packs the date as yyyyMMdd: 2025-12-31 becomes 2025*10000 + 12*100 + 31 = 20251231.
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        return y * 10000 + m * 100 + d;
    }

    /**
     * 初始化最小时间
     */
    private void initMinDate() {
        // Without a minDate the minimum becomes 1900-01-01 00:00:00, and that value is stored back
        // into minDate.
        Calendar calendar = Calendar.getInstance();
        if (minDate != null) {
            calendar.setTime(minDate);
        } else {
            calendar.set(1900, 0, 1, 0, 0, 0);
            minDate = calendar.getTime();
        }
        minYear = calendar.get(Calendar.YEAR);
        minMonth = calendar.get(Calendar.MONTH) + 1;
        minDay = calendar.get(Calendar.DAY_OF_MONTH);
        minHour = calendar.get(Calendar.HOUR_OF_DAY);
        minMinute = calendar.get(Calendar.MINUTE);
        minDayAll = minYear * 10000 + minMonth * 100 + minDay;
    }

    /**
     * 初始化最大时间
     */
    private void initMaxDate() {
        Calendar calendar = Calendar.getInstance();
        if (maxDate != null) {
            calendar.setTime(maxDate);
        } else {
            // Without a maxDate the maximum becomes Dec 31 23:59:59 of the current year plus 100,
            // for example 2124 when run in 2024, and is stored back into maxDate.
            calendar.set(calendar.get(Calendar.YEAR) + 100, 11, 31, 23, 59, 59);
            maxDate = calendar.getTime();
        }
        maxYear = calendar.get(Calendar.YEAR);
        maxMonth = calendar.get(Calendar.MONTH) + 1;
        maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        maxHour = calendar.get(Calendar.HOUR_OF_DAY);
        maxMinute = calendar.get(Calendar.MINUTE);
        maxDayAll = maxYear * 10000 + maxMonth * 100 + maxDay;
    }

    /**
     * 初始化当前年月日时间
     */
    private void initNowDate() {
        // Refreshes the now* fields from the current moment.
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH) + 1;
        nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        nowMinute = calendar.get(Calendar.MINUTE);
        nowAllDay = nowYear * 10000 + nowMonth * 100 + nowDay;
    }

    /**
     * Lists every year from minYear to maxYear; with both defaults run in 2024 that is 1900
     * through 2124, or 225 entries.
     */
    private void initYear() {

        listYear.clear();
        int start = minYear;
        int end = maxYear;
        int currentPosition = 0;
        for (int i = start; i <= end; i++) {
            if(i == selectYear){
                positionYear = currentPosition;
            }
            currentPosition++;
            listYear.add(new KeyValue(i, String.format(formatYear, i)));
        }
        // positionYear keeps its previous value when selectYear is not in the range, and it is
        // capped at the last index.
        if (positionYear >= currentPosition) {
            positionYear = Math.max(currentPosition - 1, 0);
        }
        wvYear.setInitPosition(positionYear);
        wvYear.setListData(listYear);
    }

    /**
     * Months span minMonth to maxMonth only in the boundary years. With a minimum of 2024-05 and a
     * later maximum year, selecting 2024 lists 5 through 12, and selecting 2025 lists 1 through
     * 12.
     */
    private void initMonth() {
        listMonth.clear();
        int start = minMonth;
        int end = maxMonth;
        if (selectYear > minYear) {
            start = 1;
        }
        if (selectYear < maxYear) {
            end = 12;
        }
        int currentPosition = 0;
        for (int i = start; i <= end; i++) {
            // The shown month is preselected only while the year wheel holds the shown year.
            if (selectYear == showYear && i == selectMonth) {
                positionMonth = currentPosition;
            }
            currentPosition++;
            listMonth.add(new KeyValue(i, String.format(formatMonth, i)));
        }
        if (positionMonth >= currentPosition) {
            positionMonth = Math.max(currentPosition - 1, 0);
        }
        wvMonth.setInitPosition(positionMonth);
        wvMonth.setListData(listMonth);
    }

    /**
     * Days start at minDay only in the minimum year and month, and end at maxDay only in the
     * maximum year and month. Otherwise they end at the month's length from getMonthMaxDayNumber,
     * for example 29 for 2024-02.
     */
    private void initDay() {
        listDay.clear();
        int start = minDay;
        int end = maxDay;
        if (selectYear > minYear) {
            start = 1;
        }
        if (selectYear == minYear && selectMonth > minMonth) {
            start = 1;
        }
        if (selectYear < maxYear) {
            end = getMonthMaxDayNumber(selectYear, selectMonth);
        }
        if (selectYear == maxYear && selectMonth < maxMonth) {
            end = getMonthMaxDayNumber(selectYear, selectMonth);
        }
        int currentPosition = 0;
        for (int i = start; i <= end; i++) {
            // The shown day is preselected only while year and month both hold their shown values.
            if (selectYear == showYear && selectMonth == showMonth && i == selectDay) {
                positionDay = currentPosition;
            }
            currentPosition++;
            listDay.add(new KeyValue(i, String.format(formatDay, i)));
        }
        // Caps a stale index at the last entry, for example 31 on a 30-day month becomes 29.
        if (positionDay >= currentPosition) {
            positionDay = Math.max(currentPosition - 1, 0);
        }
        wvDay.setInitPosition(positionDay);
        wvDay.setListData(listDay);
    }

    private void initView(Context context) {
        // Inflates the layout into this view. The six views below are looked up by id, so the
        // layout must define all of them.
        LayoutInflater.from(context).inflate(R.layout.view_picker_timer, this);
        wvYear = (WheelView) findViewById(R.id.ViewPickerTimer_wvYear);
        wvMonth = (WheelView) findViewById(R.id.ViewPickerTimer_wvMonth);
        wvDay = (WheelView) findViewById(R.id.ViewPickerTimer_wvDay);
        tvCancel = (TextView) findViewById(R.id.ViewPickerTimer_tvCancel);
        tvSubmit = (TextView) findViewById(R.id.ViewPickerTimer_tvSubmit);
        tvTitle = (TextView) findViewById(R.id.ViewPickerTimer_tvTitle);
        // The wheels are set not to loop, so scrolling stops at each list's first and last
        // entries.
        wvYear.setNotLoop();
        wvMonth.setNotLoop();
        wvDay.setNotLoop();
        // The first wheel's choice bounds the other two, so a new selection on it rebuilds both.
        wvYear.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onItemSelect(int position, KeyValue keyValue) {
                if (isShowOneDay) {
                    positionOneDay = position;
                    long select = (long) keyValue.getKey();
                    // The other wheels' current items are read before the rebuild replaces their
                    // lists.
                    positionHour = wvMonth.getSelectedPosition();
                    selectHour = (int) wvMonth.getSelectKeyValue().getKey();
                    positionMinute = wvDay.getSelectedPosition();
                    selectMinute = (int) wvDay.getSelectKeyValue().getKey();
                    // When the day changes, the hour and minute wheels return to their first
                    // entries; reselecting the same day keeps them where they were.
                    if (select != selectOneDay) {
                        positionHour = 0;
                        positionMinute = 0;
                    }
                    // selectOneDay is set before initHour and initMinute, because both read it to
                    // choose their range.
                    selectOneDay = select;
                    initHour();
                    initMinute();
                } else {
                    positionYear = position;
                    int select = (int) keyValue.getKey();
                    positionMonth = wvMonth.getSelectedPosition();
                    selectMonth = (int) wvMonth.getSelectKeyValue().getKey();
                    positionDay = wvDay.getSelectedPosition();
                    selectDay = (int) wvDay.getSelectKeyValue().getKey();
                    // When the year changes, the month and day wheels return to their first
                    // entries.
                    if (select != selectYear) {
                        positionMonth = 0;
                        positionDay = 0;
                    }
                    // selectYear is updated before initMonth and initDay read it.
                    selectYear = select;
                    initMonth();
                    initDay();
                }
            }
        });
        // The middle wheel bounds only the last wheel, so only that one is rebuilt.
        wvMonth.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onItemSelect(int position, KeyValue keyValue) {
                if (isShowOneDay) {
                    positionHour = position;
                    int select = (int) keyValue.getKey();
                    positionMinute = wvDay.getSelectedPosition();
                    selectMinute = (int) wvDay.getSelectKeyValue().getKey();
                    // A new hour sends the minute wheel back to its first entry.
                    if (select != selectHour) {
                        positionMinute = 0;
                    }
                    selectHour = select;
                    initMinute();
                } else {
                    positionMonth = position;
                    int select = (int) keyValue.getKey();
                    positionDay = wvDay.getSelectedPosition();
                    selectDay = (int) wvDay.getSelectKeyValue().getKey();
                    // A new month sends the day wheel back to its first entry.
                    if (select != selectMonth) {
                        positionDay = 0;
                    }
                    selectMonth = select;
                    initDay();
                }
            }
        });
        // The last wheel bounds nothing, so a selection on it only refreshes the select and
        // position fields of all three wheels.
        wvDay.setOnWheelViewListener(new OnWheelViewListener() {
            @Override
            public void onItemSelect(int position, KeyValue keyValue) {
                if (isShowOneDay) {
                    positionMinute = position;
                    selectMinute = (int) keyValue.getKey();
                    positionOneDay = wvYear.getSelectedPosition();
                    selectOneDay = (long) wvYear.getSelectKeyValue().getKey();
                    positionHour = wvMonth.getSelectedPosition();
                    selectHour = (int) wvMonth.getSelectKeyValue().getKey();
                } else {
                    positionDay = position;
                    selectDay = (int) keyValue.getKey();
                    positionYear = wvYear.getSelectedPosition();
                    selectYear = (int) wvYear.getSelectKeyValue().getKey();
                    positionMonth = wvMonth.getSelectedPosition();
                    selectMonth = (int) wvMonth.getSelectKeyValue().getKey();
                }
            }
        });

        // Cancel only notifies the listener, and does nothing when none is set.
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onPickerTimerListener != null) {
                    onPickerTimerListener.onClickCancel();
                }
            }
        });

        // Submit reads all three wheels again, so the Date matches what they show at the moment of
        // the click.
        tvSubmit.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (onPickerTimerListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    if (isShowOneDay) {
                        positionOneDay = wvYear.getSelectedPosition();
                        selectOneDay = (long) wvYear.getSelectKeyValue().getKey();
                        positionHour = wvMonth.getSelectedPosition();
                        selectHour = (int) wvMonth.getSelectKeyValue().getKey();
                        positionMinute = wvDay.getSelectedPosition();
                        selectMinute = (int) wvDay.getSelectKeyValue().getKey();
                        // selectOneDay 为 yyyyMMdd 形式的数值
                        int selectYear = (int) (selectOneDay / 10000);
                        // Decodes the yyyyMMdd number: 20240305 gives year 20240305 / 10000 =
                        // 2024, month (20240305 - 20240000) / 100 = 3 and day 20240305 - 20240000
                        // - 300 = 5.
                        int selectMonth = (int) ((selectOneDay - selectYear * 10000) / 100);
                        int selectDay = (int) (selectOneDay - selectYear * 10000 - selectMonth * 100);
                        // Calendar months are 0-based, hence selectMonth - 1; seconds are set to
                        // 0.
                        calendar.set(selectYear, selectMonth - 1, selectDay, selectHour, selectMinute, 0);
                    } else {
                        positionYear = wvYear.getSelectedPosition();
                        selectYear = (int) wvYear.getSelectKeyValue().getKey();
                        positionMonth = wvMonth.getSelectedPosition();
                        selectMonth = (int) wvMonth.getSelectKeyValue().getKey();
                        positionDay = wvDay.getSelectedPosition();
                        selectDay = (int) wvDay.getSelectKeyValue().getKey();
                        // In year, month and day mode the time of day is set to 00:00:00.
                        calendar.set(selectYear, selectMonth - 1, selectDay, 0, 0, 0);
                    }
                    onPickerTimerListener.onClickSubmit(calendar.getTime());
                }
            }
        });
    }

    /**
     * 设置事件的监听
     */
    public void setOnPickerTimerListener(OnPickerTimerListener listener) {
        // With no listener set, or after null is passed, the cancel and submit buttons report
        // nothing.
        this.onPickerTimerListener = listener;
    }

    /**
     * Receives button results: onClickCancel carries no value, and onClickSubmit gets the Date
     * built from the wheels in the current mode.
     */
    public interface OnPickerTimerListener {
        void onClickCancel();
        void onClickSubmit(Date date);
    }
}
