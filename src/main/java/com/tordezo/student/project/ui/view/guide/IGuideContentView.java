/*
 * Base for what a GuideView shows: it records the target view's on-screen bounds, lets subclasses
 * prepare and wire the content view, and hides everything on close. setContentView fixes the
 * order: store the views, measure the target, init, then doContentView. This lets init rely on
 * mGuideView and the bounds, and lets doContentView rely on init.
 */
package com.tordezo.student.project.ui.view.guide;

import android.graphics.Canvas;
import android.view.View;

public abstract class IGuideContentView {
    protected GuideView mGuideView;
    protected View mTargetView;
    private View mContentView;
    protected int right;
    protected int top;
    protected int left;
    protected int bottom;
    protected int threshold = 10;
    protected int mWidth;
    protected int mHeight;
    public OnGuideViewDismissListener mOnGuideViewDismissListener;

    public void setContentView(View targetView, GuideView guideView, View contentView) {
        this.mTargetView = targetView;
        this.mGuideView = guideView;
        this.mContentView = contentView;
        checkTargetInfo();
        init();
        doContentView(contentView);
    }

    private void checkTargetInfo() {
        int[] p = new int[2];
        // Bounds are read once at this call, so a target not yet laid out gives zero width and
        // height.
        mTargetView.getLocationOnScreen(p);
        left = p[0];
        top = p[1];
        right = left + mTargetView.getWidth();
        bottom = top + mTargetView.getHeight();
        mWidth = mTargetView.getWidth();
        mHeight = mTargetView.getHeight();
    }

    protected abstract void doContentView(View contentView);

    protected abstract void init();

    /**
     * Hides both the overlay and the content view before notifying the listener, so the listener
     * sees the guide already gone.
     */
    protected void close() {
        if (mGuideView != null) {
            mGuideView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        if (mOnGuideViewDismissListener != null) {
            mOnGuideViewDismissListener.onGuideViewDismiss();
        }
    }

    public abstract void draw(Canvas canvas);

    public void setOnGuideViewDismissListener(OnGuideViewDismissListener listener) {
        mOnGuideViewDismissListener = listener;
    }

    public interface OnGuideViewDismissListener {
        void onGuideViewDismiss();
    }
}
