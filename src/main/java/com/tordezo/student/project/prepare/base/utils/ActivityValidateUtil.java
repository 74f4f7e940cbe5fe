package com.tordezo.student.project.prepare.base.utils;

import android.app.Activity;

/**
 * Tells whether an activity can still show windows.
 */
public class ActivityValidateUtil {

    /**
     * True while the activity is neither finishing nor destroyed.
     */
    public static boolean isValideta(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
