/*
 * Converts dp to whole pixels, rounding to the nearest: 100 dp at density 1.5 gives 150.
 */
package com.tordezo.student.project.db.tablewindow;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helpers of the table viewer.
 */
public class Utility {

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
