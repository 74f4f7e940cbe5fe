package com.tordezo.student.project.prepare.base.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Converts dp to pixels for the screen's density.
 */
public class DpAndPxUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
