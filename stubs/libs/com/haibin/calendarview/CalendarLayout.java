// Stand-in for CalendarView's CalendarLayout (com.haibin:calendarview, not served here): only the
// members this app calls; a vertical container whose shrink() folds the CalendarView inside it to
// the week of the selected day.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void shrink() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CalendarView) {
                ((CalendarView) child).setMonthMode(false);
            }
        }
    }
}
