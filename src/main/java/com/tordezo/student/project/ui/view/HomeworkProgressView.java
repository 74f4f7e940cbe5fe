/*
 * Draws a gradient backdrop over its children and erases a rounded track rectangle in it to
 * transparency. The track's position is measured from a background view passed to setView, and the
 * same call resizes that background and a progress image once layout has run. setProgress then
 * slides the progress image and the GIF sideways by a share of the measured width. setView must be
 * called before setProgress. Until the posted measurement runs, the hole and the offsets stay at
 * zero.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tordezo.student.common.util.ScreenUtils;
import com.orhanobut.logger.Logger;

/**
 * 即时作业进度条
 */
public class HomeworkProgressView extends FrameLayout {

    private final Paint paint;
    private static final String TAG = "HomeworkProgressView";
    private RectF rectF;
    private int heightPixels;
    private int widthPixels;
    private ImageView progressView;
    private ImageView ivGif;
    private int itemWidth;
    private int itemHeight;
    /**
     * 进行ui微调
     */
    private int threshold = 20;
    private final Paint paintBg;
    private int left;
    private int top;
    private int right;
    private int bottom;
    boolean isload;

    public HomeworkProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // The software layer gives the view its own bitmap, so the CLEAR mode in dispatchDraw
        // erases this view's pixels to transparency.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        rectF = new RectF();
        paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setView(View bgView, ImageView progressView, ImageView ivGif) {
        this.progressView = progressView;
        this.ivGif = ivGif;
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        bgView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so it runs only once; resizing bgView below
                // triggers another layout pass that would otherwise call it again.
                bgView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                itemWidth = bgView.getWidth();
                bgView.getHeight();

                // 按背景图宽高比计算高度
                itemHeight = (int) (itemWidth * 0.04240766073871409);


                // Both casts assume bgView and progressView sit in a ConstraintLayout; any other
                // parent type throws ClassCastException here.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bgView.getLayoutParams();
                layoutParams.height = itemHeight;
                bgView.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams progressLayoutParams = (ConstraintLayout.LayoutParams) progressView.getLayoutParams();
                progressLayoutParams.width = itemWidth;
                progressLayoutParams.height = itemHeight;
                progressView.setLayoutParams(progressLayoutParams);

                int notchHeight = getNotchHeight();
                Logger.t(TAG).i("className:HomeworkProgressView methodName:onGlobalLayout notchHeight:" + notchHeight);
                // Posted so that the screen location is read after the new height set through
                // setLayoutParams has been laid out.
                bgView.post(new Runnable() {
                    @Override
                    public void run() {

                        int[] loc = new int[2];
                        bgView.getLocationOnScreen(loc);
                        int locationX = loc[0];
                        int locationY = loc[1];

                        // The screen x is shifted left by the notch height and pulled in by
                        // threshold on each side. For example, x 0, width 1000 and notch 80 give
                        // left -60 and right 900.
                        left = locationX - notchHeight + threshold;
                        top = locationY;
                        right = (locationX + bgView.getWidth()) - notchHeight - threshold;
                        bottom = locationY + (bgView.getHeight());


                        rectF.left = left;
                        rectF.top = top;
                        rectF.right = right;
                        rectF.bottom = bottom;

                        // Redraws so that dispatchDraw clears the newly measured rectangle.
                        invalidate();
                    }
                });
            }
        });
    }

    /**
     * Returns a notch size from ScreenUtils for Xiaomi, Huawei and vivo devices, matched by
     * Build.BRAND ignoring case, and 0 for any other brand. The Xiaomi branch does not first check
     * that a notch exists.
     */
    private int getNotchHeight() {
        // 小米刘海屏判断
        if ("Xiaomi".equalsIgnoreCase(Build.BRAND)) {
            return ScreenUtils.getXiaoMiNotchHeight(getContext());
        }

        // 华为刘海屏判断
        else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && ScreenUtils.hasNotchInScreenAtHuawei(getContext())) {
            return ScreenUtils.getNotchSizeAtHuawei(getContext());
        }

        // VIVO刘海屏判断
        else if ("vivo".equalsIgnoreCase(Build.BRAND) && ScreenUtils.hasNotchInScreenAtVivo(getContext())) {
            return ScreenUtils.getNotchSizeAtVivo(getContext());
        }
        return 0;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the gradient and the cleared hole are painted over them.
        super.dispatchDraw(canvas);
        // 背景渐变色
        paintBg.setShader(new LinearGradient(0, 0, 0, getHeight(),
                new int[]{Color.parseColor("#008198"), Color.parseColor("#2a2064"), Color.parseColor("#004474")},
                null, Shader.TileMode.MIRROR));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paintBg);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The corner radius equals itemHeight, which fully rounds the track's ends. CLEAR ignores
        // the paint's color. Before measurement, rectF and itemHeight are zero and nothing is
        // cleared.
        canvas.drawRoundRect(rectF, itemHeight, itemHeight, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public void setProgress(int progress) {
        // For example, progress 50 with itemWidth 1000 moves both views 500 px, and 100 moves them
        // the full width. The value is not clamped, and before measurement itemWidth is 0, so
        // nothing moves.
        float x = (float) (progress / 100.0 * itemWidth);
        progressView.setTranslationX(x);
        ivGif.setTranslationX(x);
    }
}
