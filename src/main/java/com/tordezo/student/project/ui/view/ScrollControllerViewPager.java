/*
 * A ViewPager whose paging can be turned off. While canScroll is false, both touch callbacks
 * return false without reaching ViewPager's own handling, so the pager neither takes touches from
 * its children nor swipes, and the children still receive their events.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ScrollControllerViewPager extends ViewPager {
    private boolean canScroll = true;

    public ScrollControllerViewPager(@NonNull Context context) {
        super(context);
    }

    public ScrollControllerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean isScroll) {
        canScroll = isScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
