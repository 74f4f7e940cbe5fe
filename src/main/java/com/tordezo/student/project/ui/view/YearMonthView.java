/*
 * Shows a full-screen dimmed popup with two wheels: the current year and the ten before it, and
 * months 1 to 12. Both wheels start on today's year and month. Confirming dismisses the popup and
 * reports the start of the chosen month, midnight local time, in epoch milliseconds. getNowDate
 * reports the current month's start the same way without showing anything. Click and show calls
 * are also passed to VdsAgent.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tordezo.student.R;
import com.sellevan.wheelview.KeyValue;
import com.sellevan.wheelview.WheelView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class YearMonthView extends PopupWindow {
    private WheelView wheelYear;
    private WheelView wheelMonth;

    /**
     * %02d pads only below two digits, so a year is printed whole and month 3 becomes 03, each
     * followed by the literal's suffix.
     */
    private String formatYear = "%02d年";
    private String formatMonth = "%02d月";

    private List<KeyValue> listYear = new ArrayList<>();
    private List<KeyValue> listMonth = new ArrayList<>();

    private int positionYear;
    private int positionMonth;
    private int selectYear;
    private int selectMonth;
    private int nowYear;
    private int nowMonth;

    private OnTimeSelectedListener listener;

    public YearMonthView(Context context) {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_year_month, null);
        wheelYear = (WheelView) contentView.findViewById(R.id.wheel_year);
        wheelMonth = (WheelView) contentView.findViewById(R.id.wheel_month);

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The wheels still hold their selection after dismiss, so reading them afterwards
                // works.
                dismiss();
                if (listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeZone(TimeZone.getDefault());

                    positionYear = wheelYear.getSelectedPosition();
                    // Keys were built from ints in initYear and initMonth, hence the cast.
                    selectYear = (int) wheelYear.getSelectKeyValue().getKey();

                    positionMonth = wheelMonth.getSelectedPosition();
                    selectMonth = (int) wheelMonth.getSelectKeyValue().getKey();

                    // Calendar months are zero-based, so a selected month 3 is set as 2.
                    calendar.set(selectYear, selectMonth - 1, 1, 0, 0, 0);
                    // set() leaves milliseconds from getInstance's current time, so they are
                    // cleared for an exact month start.
                    calendar.set(Calendar.MILLISECOND, 0);
                    listener.onTimeSelected(calendar.getTimeInMillis());
                }
            }
        });

        setContentView(contentView);

        setWindow();
        // initNowDate must run first, because initYear and initMonth read nowYear and nowMonth.
        initNowDate();
        initYear();
        initMonth();

    }

    private void setWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Because the window matches the parent, this 50% black fills the whole screen behind the
        // wheels.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // Not focusable, so key events such as back reach the activity rather than the popup.
        setFocusable(false);
        setAnimationStyle(R.style.Animation);
    }

    private void initNowDate() {
        Calendar calendar = Calendar.getInstance();
        nowYear = calendar.get(Calendar.YEAR);
        nowMonth = calendar.get(Calendar.MONTH) + 1;
    }

    private void initYear() {
        wheelYear.setNotLoop();
        listYear.clear();

        // Eleven entries; the current year sits at index 10, which becomes positionYear.
        int start = nowYear - 10;
        int end = nowYear;

        selectYear = end;
        for (int i = start, j = 0; i <= end; i++, j++) {
            if (i == selectYear) {
                positionYear = j;
            }
            listYear.add(new KeyValue(i, String.format(formatYear, i)));
        }
        // Caps the start index at the last entry (10).
        if (positionYear > end - start) {
            positionYear = end - start;
        }
        wheelYear.setInitPosition(positionYear);
        wheelYear.setListData(listYear);
    }

    private void initMonth() {
        listMonth.clear();

        int start = 1;
        int end = 12;

        // E.g. month 5 selects index 4.
        selectMonth = nowMonth;
        for (int i = start, j = 0; i <= end; i++, j++) {
            if (i == selectMonth) {
                positionMonth = j;
            }
            listMonth.add(new KeyValue(i, String.format(formatMonth, i)));
        }
        if (positionMonth > end - start) {
            positionMonth = end - start;
        }

        wheelMonth.setInitPosition(positionMonth);
        wheelMonth.setListData(listMonth);
    }

    public void show(Activity activity) {
        // Anchors to the activity's content frame so the popup sits at the bottom of it.
        View parentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, parentView, Gravity.BOTTOM, 0, 0);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void getNowDate() {
        if (listener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            calendar.set(nowYear, nowMonth - 1, 1, 0, 0, 0);
            listener.onTimeSelected(calendar.getTimeInMillis());
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(long time);
    }

}
