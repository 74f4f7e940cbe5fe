package com.tordezo.student.common.listener;

import android.view.MotionEvent;

/**
 * Interface definition for a callback to be invoked when a touch event in an activity has been obtained.
 */
public interface OnActivityTouchListener {

    /**
     * Notifies that the touch coordinates in an activity has been obtained.
     */
    void getTouchCoordinates(MotionEvent ev);
}
