// Stand-in for CalendarView (com.haibin:calendarview, not served here): only the members this app
// calls; a month grid drawn on a Canvas. A tap selects a day, a sideways fling changes the month, a
// vertical fling folds to the selected week or unfolds to the month, and days found in the scheme
// map (keyed yyyyMMdd) get a dot in their scheme colour.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;
    private final float density;

    private Calendar current;
    private Calendar selected;
    // month on screen, month 1-based
    private int shownYear;
    private int shownMonth;
    private boolean monthMode = true;
    private Map<String, Calendar> schemes = new HashMap<>();

    private OnCalendarSelectListener selectListener;
    private OnViewChangeListener viewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        current = today();
        selected = today();
        shownYear = current.getYear();
        shownMonth = current.getMonth();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (day > 0) {
                    select(shownYear, shownMonth, day, true);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    int m = shownMonth + (vx < 0 ? 1 : -1);
                    int y = shownYear + (m > 12 ? 1 : m < 1 ? -1 : 0);
                    m = m > 12 ? 1 : m < 1 ? 12 : m;
                    boolean thisMonth = y == current.getYear() && m == current.getMonth();
                    select(y, m, thisMonth ? current.getDay() : 1, false);
                } else {
                    // Here a vertical fling on the grid itself folds or unfolds it; in the library
                    // the CalendarView does not fold itself, and folding is driven by the
                    // CalendarLayout's own drag handling.
                    setMonthMode(vy > 0);
                }
                return true;
            }
        });
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return current.getYear();
    }

    public int getCurMonth() {
        return current.getMonth();
    }

    public int getCurDay() {
        return current.getDay();
    }

    public void updateCurrentDate() {
        current = today();
        invalidate();
    }

    /**
     * smoothScroll is ignored and the view jumps straight to the month, unlike the library, which
     * animates the page change when it is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        select(year, month, day, false);
    }

    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        schemes = schemeDate;
        invalidate();
    }

    /**
     * Reports the current selection at once, as the widget does when a listener is set.
     */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(selected, false);
        }
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    void setMonthMode(boolean month) {
        if (monthMode == month) {
            return;
        }
        monthMode = month;
        requestLayout();
        invalidate();
        if (viewChangeListener != null) {
            viewChangeListener.onViewChange(month);
        }
    }

    private void select(int year, int month, int day, boolean fromUser) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        selected = c;
        shownYear = year;
        shownMonth = month;
        requestLayout();
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, fromUser);
        }
    }

    // column of the 1st (0 = Sunday)
    private int offset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int firstRow() {
        boolean inMonth = selected.getYear() == shownYear && selected.getMonth() == shownMonth;
        return monthMode || !inMonth ? 0 : (offset() + selected.getDay() - 1) / 7;
    }

    private int rowCount() {
        return monthMode ? (offset() + daysInMonth() + 6) / 7 : 1;
    }

    private float cellHeight() {
        return 44 * density;
    }

    private int dayAt(float x, float y) {
        int row = (int) ((y - cellHeight()) / cellHeight());
        if (y < cellHeight() || row >= rowCount()) {
            return 0;
        }
        int col = (int) (x / (getWidth() / 7f));
        int day = (firstRow() + row) * 7 + col - offset() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = (int) (cellHeight() * (rowCount() + 1));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f;
        float h = cellHeight();
        paint.setTextSize(14 * density);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], w * i + w / 2, h / 2 + 5 * density, paint);
        }
        int offset = offset();
        int days = daysInMonth();
        int first = firstRow();
        for (int row = 0; row < rowCount(); row++) {
            for (int col = 0; col < 7; col++) {
                int day = (first + row) * 7 + col - offset + 1;
                // Cells outside the shown month stay blank, unlike the library's default month
                // view, which also draws the neighbouring months' days there.
                if (day < 1 || day > days) {
                    continue;
                }
                float cx = w * col + w / 2;
                float cy = h * (row + 1) + h / 2;
                boolean isSelected = selected.getYear() == shownYear && selected.getMonth() == shownMonth
                        && selected.getDay() == day;
                boolean isToday = current.getYear() == shownYear && current.getMonth() == shownMonth
                        && current.getDay() == day;
                if (isSelected) {
                    paint.setColor(Color.parseColor("#fd7499"));
                    canvas.drawCircle(cx, cy, h * 0.4f, paint);
                }
                Calendar scheme = schemes.get(String.format(java.util.Locale.US, "%04d%02d%02d", shownYear, shownMonth, day));
                if (scheme != null) {
                    paint.setColor(isSelected ? Color.WHITE : scheme.getSchemeColor());
                    canvas.drawCircle(cx, cy + h * 0.28f, 2.5f * density, paint);
                }
                paint.setColor(isSelected ? Color.WHITE : isToday ? Color.parseColor("#fd7499") : Color.DKGRAY);
                canvas.drawText(String.valueOf(day), cx, cy + 5 * density, paint);
            }
        }
    }

    private static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar c = new Calendar();
        c.setYear(now.get(java.util.Calendar.YEAR));
        c.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        c.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        return c;
    }

    public interface OnCalendarSelectListener {
        /**
         * Never called by this stub, which has no minimum or maximum date; the library calls it
         * when a day outside its set range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
