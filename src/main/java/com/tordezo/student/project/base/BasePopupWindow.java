/*
 * Template for popup windows. The constructor asks the subclass for size, animation style, layout
 * and extra setup, inflates the layout, and installs a dismiss listener. Showing at the bottom or
 * centre records a gravity, anchors the popup to the activity's content view and dims the activity
 * window. Dismissal cancels any running dim animation and restores full opacity before notifying
 * an optional OnPopupDismissListener. Anchoring and dimming only take effect when the context is
 * an Activity. Because _setWindow runs inside this constructor, the abstract hooks are called
 * before a subclass's own field initialisers and constructor body have run.
 */
package com.tordezo.student.project.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.FloatRange;

import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public abstract class BasePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Extra callback run from onDismiss after the background is restored; reached only when no
     * custom OnDismissListener was passed to the constructor.
     */
    private OnPopupDismissListener onPopupDismissListener;

    /**
     * Animation style used when setAnimationStyle returns 0.
     */
    protected static final int POPUP_ANIMATION_FROM_UP_TO_BOTTOM = R.style.UpAnimation;

    private static final int LOCATION_POP_TOP = 0x10000;
    private static final int LOCATION_POP_BOTTOM = 0x100000;
    private static final int LOCATION_POP_CENTER = 0x1000000;


    /**
     * Gravity handed to showAtLocation; set by showAtBottom or showAtCenter right before showing.
     */
    private int flagsLocation;

    protected Context context;


    /**
     * When non-null, this listener replaces this instance as the window's dismiss listener.
     */
    private PopupWindow.OnDismissListener onDismissListener;

    public BasePopupWindow(Context context, OnDismissListener onDismissListener) {
        this.context = context;
        this.onDismissListener = onDismissListener;
        _setWindow();

    }


    public BasePopupWindow(Context context) {
        this(context, null);
    }

    /**
     * Created lazily on the first animated show and reused afterwards.
     */
    private ValueAnimator alphaAnimationChange;

    /**
     * Length of the dim animation in milliseconds, read each time the animation starts.
     */
    private int duration = 200;


    /**
     * Affects only the background dim animation, not the popup's enter and exit style.
     */
    protected void setPopupWindowAnimation(int duration) {
        this.duration = duration;
    }

    /**
     * Called once from the constructor; setWindow and initView run after setContentView, so they
     * can reach the inflated views, and the dismiss listener is installed last.
     */
    private void _setWindow() {

        int width = windowWidth();
        int height = windowHeight();
        int animationStyle = setAnimationStyle();
        int layout = popupWindowLayout();

        // Construction fails early when the subclass supplies no layout id.
        if (layout == 0)
            throw new RuntimeException("layout id cannot be 0");
        // Zero means fill the parent, e.g. windowWidth() returning 0 gives MATCH_PARENT (-1),
        // while 300 stays 300 pixels.
        setWidth(width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : width);
        setHeight(height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
        setAnimationStyle(animationStyle == 0 ? POPUP_ANIMATION_FROM_UP_TO_BOTTOM : animationStyle);

        // Inflated without a parent, so the root's XML layout params are ignored and the size
        // comes from setWidth and setHeight above.
        View view = LayoutInflater.from(context).inflate(layout, null, false);
        setBackgroundDrawable(getBackgroundDrawable());
        setContentView(view);
        setWindow();
        initView(view);
        // Uses the superclass setter directly; this class's onDismiss is the listener unless a
        // custom one was given.
        super.setOnDismissListener(onDismissListener == null ? this : onDismissListener);
    }

    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(0x00000000);
    }

    protected abstract int setAnimationStyle();

    protected abstract void setWindow();

    protected abstract int windowWidth();

    protected abstract int windowHeight();

    protected abstract int popupWindowLayout();

    protected abstract void initView(View view);

    public void showAtBottom(boolean isNeedAnime) {

        flagsLocation = Gravity.BOTTOM;
        showLocation(isNeedAnime);
    }


    /**
     * With a non-Activity context, nothing is shown, but the dim step below still runs and
     * setWindowAlpha ignores it.
     */
    private void showLocation(boolean isNeedAnime) {
        if (context instanceof Activity) {
            View rootView = ((Activity) context).getWindow().getDecorView();
            rootView = rootView.findViewById(Window.ID_ANDROID_CONTENT);
            showAtLocation(rootView, flagsLocation, 0, 0);
            // GrowingIO tracking hook for the shown popup
            VdsAgent.showAtLocation((PopupWindow) this, rootView, flagsLocation, 0, 0);
        }
        // Dims the activity window to alpha 0.618, either at once or animated down from 1.
        bgAlpha(.618f, isNeedAnime);
    }

    public void showAtBottom() {
        showAtBottom(false);
    }


    public void showAtCenter() {
        showAtCenter(false);
    }

    public void showAtCenter(boolean isNeedAnime) {

        flagsLocation = Gravity.CENTER;
        showLocation(isNeedAnime);
    }


    /**
     * The animation is cancelled first so that a late update cannot overwrite the restored alpha
     * of 1.
     */
    public void onPopupWindowDismiss() {

        if (alphaAnimationChange != null)
            alphaAnimationChange.cancel();
        bgAlpha(1f);
    }

    protected void bgAlpha(float alphaValue, boolean isNeedAnime) {
        if (isNeedAnime)
            startAlphaAnimation(1f, alphaValue);
        else
            setWindowAlpha(alphaValue);

    }

    protected void bgAlpha(float alphaValue) {
        bgAlpha(alphaValue, false);
    }

    /**
     * Its start and end values are fixed when the animator is first created, and later calls reuse
     * that range. Cancelling first stops a running run, and clearing the listeners keeps a single
     * update listener writing the alpha.
     */
    private void startAlphaAnimation(@FloatRange(from = 0.0, to = 1.0) float
                                             startAlpha, @FloatRange(from = 0.0, to = 1.0) float endAlpha) {
        if (alphaAnimationChange == null) {
            alphaAnimationChange = ValueAnimator.ofFloat(startAlpha, endAlpha);
        }
        alphaAnimationChange.cancel();
        alphaAnimationChange.setDuration(duration);
        alphaAnimationChange.removeAllUpdateListeners();
        alphaAnimationChange.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (Float) animation.getAnimatedValue();
                setWindowAlpha(alpha);
            }
        });
        alphaAnimationChange.start();
    }

    /**
     * Writes the activity window's alpha attribute; for other contexts it does nothing.
     */
    protected void setWindowAlpha(float alpha) {

        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    /**
     * The background is restored before the extra listener is told.
     */
    @Override
    public void onDismiss() {

        onPopupWindowDismiss();

        if (onPopupDismissListener != null) {
            onPopupDismissListener.onPopupWindowsDismiss();
        }


    }


    public interface OnPopupDismissListener {

        void onPopupWindowsDismiss();

    }

    public void setOnPopupDismissListener(OnPopupDismissListener onPopupDismissListener) {
        this.onPopupDismissListener = onPopupDismissListener;
    }
}
