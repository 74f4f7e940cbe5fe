/*
 * A vertical, centred, clickable tab with a 32 dp square icon over a 12 sp label. The constructor
 * creates both children, setContent fills them, and the label is kept for getTabName.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A clickable tab: an icon above its label. Built in code.
 */
public class TabView extends LinearLayout {

    private final ImageView ivTabSrc;
    private final TextView tvTabName;
    private String tabName;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        // Icon side in pixels. The label's top margin is a quarter of it, so at density 3 that is
        // 96 px and 24 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        ivTabSrc = new ImageView(context);
        addView(ivTabSrc, new LayoutParams(size, size));
        tvTabName = new TextView(context);
        tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvTabName.setTextColor(Color.rgb(63, 63, 63));
        tvTabName.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = size / 4;
        addView(tvTabName, lp);
    }

    public void setContent(String tabName, @DrawableRes int resId) {
        // Kept as passed, so getTabName returns null until setContent runs.
        this.tabName = tabName;
        tvTabName.setText(tabName);
        ivTabSrc.setImageResource(resId);
    }

    public String getTabName() {
        return tabName;
    }
}
