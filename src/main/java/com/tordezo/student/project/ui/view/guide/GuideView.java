/*
 * Overlay that dims everything it covers, lets an IGuideContentView draw over the dim, and
 * swallows all touches. setContentView hands the target and content to the guide content view,
 * then moves the content view into this overlay's own parent so it sits beside it, above the dim.
 * dispatchDraw calls the guide content view without a null check, so setContentView must succeed
 * before the first draw.
 */
package com.tordezo.student.project.ui.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 引导条
 */

public class GuideView extends FrameLayout {

    private static final String TAG = GuideView.class.getSimpleName();
    private IGuideContentView mIGuideContentView;

    public GuideView(@NonNull Context context) {
        this(context, null);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only requests a redraw, which paints the dim and the guide content.
     */
    public void start() {
        invalidate();
    }

    private void setToGuideContentView(View targetView, View contentView, IGuideContentView guideContentView) {
        mIGuideContentView = guideContentView;
        if (mIGuideContentView != null) {
            mIGuideContentView.setContentView(targetView, this, contentView);
        }
    }

    /**
     * 设置显示内容
     */
    public void setContentView(View targetView, View contentView, IGuideContentView guideContentView) {
        // A null content view returns early and leaves any earlier guide content view in place.
        if (contentView == null) {
            return;
        }
        setToGuideContentView(targetView, contentView, guideContentView);
        // A view may have only one parent, so it is detached before addView, which would otherwise
        // throw IllegalStateException.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeView(contentView);
        }
        ((ViewGroup) getParent()).addView(contentView);
    }

    /**
     * 设置显示内容
     */
    public void setContentView(View targetView, @LayoutRes int resId, IGuideContentView guideContentView) {
        // Inflated with a null root, then handled like a ready-made content view.
        View contentView = ((LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        setContentView(targetView, contentView, guideContentView);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children with alpha 180 of 255, so the dark layer covers them too.
        canvas.drawARGB(180, 0, 0, 0);
        // Drawn last, so the guide content can erase or paint over the dim.
        mIGuideContentView.draw(canvas);
    }

    public IGuideContentView getIGuideContentView() {
        return mIGuideContentView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every touch keeps the overlay's children from receiving events.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every event stops touches from reaching views beneath the overlay.
        return true;
    }


}
