package com.tordezo.student.common.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

public class SpanUtil {

    /**
     * Returns all with the first occurrence of bold set in bold type, e.g. ("开课时间：",
     * "开课时间：周一") makes only the label bold.
     */
    public static SpannableString getSpanBoldSingleByString(String bold, String all) {
        SpannableString span = new SpannableString(all);
        int start = all.indexOf(bold);
        if (start >= 0 && bold.length() > 0) {
            span.setSpan(new StyleSpan(Typeface.BOLD), start, start + bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
