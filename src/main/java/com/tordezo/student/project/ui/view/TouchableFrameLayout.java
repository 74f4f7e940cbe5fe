package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Hosts the H5 whiteboard. While touching is not allowed, every touch is taken here and dropped,
 * so the children never see it.
 */
public class TouchableFrameLayout extends FrameLayout {

    private boolean canTouchable = true;

    public TouchableFrameLayout(Context context) {
        super(context);
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanTouchable(boolean canTouchable) {
        this.canTouchable = canTouchable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !canTouchable || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Swallowed while blocked; otherwise a plain FrameLayout.
        return !canTouchable || super.onTouchEvent(event);
    }
}
