/*
 * An AppCompatTextView subclass that adds no behavior of its own; its shorter constructors chain
 * to the full one with null attributes and style 0.
 */
package com.tordezo.student.project.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SaundProgressIndicator extends AppCompatTextView
{
    public SaundProgressIndicator(Context context) {
        this(context,null);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaundProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
