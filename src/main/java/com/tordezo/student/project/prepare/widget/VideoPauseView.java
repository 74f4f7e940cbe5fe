/*
 * Draws a round play button: a ring, an arc over it that sweeps once from the top, a translucent
 * dark disc and a white right-pointing triangle. startVideo runs a background thread that adds one
 * degree every speed milliseconds up to 360 and posts a redraw at each step. resetVideo hides the
 * arc. A token swapped under the view's lock stops an older sweep when a newer one starts.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tordezo.student.R;

public class VideoPauseView extends View {
    /**
     * At 10 ms per degree a full sweep takes at least 3.6 s.
     */
    private int speed = 10;//绘制圆弧的速度

    private int mFristColor;// 第一圈的颜色
    private int mSecondColor;// 第二圈的颜色
    private int mCircleWidth;// 圆环的宽度

    private Paint mPaint;// 画笔

    private volatile int mProgress = 0; //当前进度，用于进度设置

    private Object mSweepToken; // guarded by this; identifies the current sweep thread

    // 是否绘制进度圆弧
    private boolean isNext = false;

    public VideoPauseView(Context context) {

        this(context, null);

    }

    public VideoPauseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public VideoPauseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);


        // Attributes are read by position (0, 1, 4) within CustomRoundProgress, so they follow
        // that styleable's attribute order.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundProgress, defStyle, 0);

        mFristColor = a.getColor(1, Color.BLACK);
        mSecondColor = a.getColor(4, Color.BLACK);
        // Converting from px leaves 20 unchanged, so the default ring width is 20 px.
        mCircleWidth = a.getDimensionPixelSize(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20, getResources().getDisplayMetrics()));
        a.recycle();

        mPaint = new Paint();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Style must be reset to STROKE here because the previous draw ended with FILL.
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mCircleWidth); // 设置圆环的宽度
        int centre = getWidth() / 2; // 获取圆心的x坐标
        int centry = getHeight() / 2;
        // The radius is based on the width only, so the ring's outer edge touches the sides. The
        // ring fits vertically only if the height is at least the width.
        int radius = centre - mCircleWidth / 2; // 圆环的半径


        RectF oval = new RectF(centre - radius, centry - radius, centre + radius, centry + radius); // 用于定义的圆弧的形状和大小的界限


        mPaint.setColor(mSecondColor); // 设置圆环的颜色
        canvas.drawCircle(centre, centry, radius, mPaint); // 画出圆环

        mPaint.setColor(mFristColor); // 设置进度的颜色
        if (isNext) {
            canvas.drawArc(oval, -90, mProgress, false, mPaint);  // 根据进度画圆弧
        } else {
            canvas.drawArc(oval, -90, 0, false, mPaint);  // 根据进度画圆弧 空圆
        }

        mPaint.setStyle(Paint.Style.FILL);// 设置反实心圆 用于展示三角形按钮
        mPaint.setColor(Color.BLACK);
        // setColor also sets alpha, so the alpha must be set after it.
        mPaint.setAlpha(80);
        canvas.drawCircle(centre, centry, radius - mCircleWidth / 2, mPaint); // 画出实心圆


        //画三角形
        mPaint.setColor(Color.WHITE);
        mPaint.setAlpha(255);
        int shadowSize = mCircleWidth * 2;//三角形尺寸
        Path findPath = new Path();
        // Example with ring width 20: the points are (cx+40, cy), (cx-20, cy-40) and (cx-20,
        // cy+40).
        findPath.moveTo(centre + shadowSize, centry);// 此点为多边形的起点
        findPath.lineTo(centre - shadowSize / 2, centry - shadowSize);
        findPath.lineTo(centre - shadowSize / 2, centry + shadowSize);
        findPath.close(); // 使这些点构成封闭的多边形
        canvas.drawPath(findPath, mPaint);

    }

    /**
     * 开始绘制进度圆弧
     */
    public void startVideo() {
        isNext = true;
        final Object token = new Object();
        synchronized (this) {
            mSweepToken = token;
            mProgress = 0;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 360; i++) {
                    // The token check and the increment share one lock, so a stale thread cannot
                    // add to the progress that a newer startVideo has just reset to 0.
                    synchronized (VideoPauseView.this) {
                        if (mSweepToken != token) {
                            return;
                        }
                        mProgress++;
                    }
                    VideoPauseView.this.postInvalidate();
                    try {
                        Thread.sleep(speed);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 恢复
     */
    public void resetVideo() {
        // Only hides the arc; a running sweep thread keeps advancing mProgress.
        isNext = false;
        invalidate();
    }


}
