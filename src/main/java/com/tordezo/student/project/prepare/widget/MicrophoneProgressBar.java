/*
 * Draws progress as a stroked arc that starts at 12 o'clock, inside a square sized by the view's
 * smaller side. onLayout sets the paint and the oval's inset, so setColor, enablePadding and
 * setPadding take effect only at the next layout. onDraw turns progress/mMaxProgress into a sweep
 * angle, which is negative (counter-clockwise) by default. setProgress redraws on the UI thread;
 * postProgress can be called from any thread.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tordezo.student.R;

public class MicrophoneProgressBar extends View{
    private int progress = 0;
    /**
     * Multiplies the sweep: −1 draws counter-clockwise (the default), 1 draws clockwise.
     */
    private int mOpposite = -1;
    private int mMaxProgress = 100;
    private float mPadding = 0;
    private boolean isPadding = true;


    private Path mPath = new Path();
    private RectF mOval = new RectF();
    private Paint  mPaint = new Paint();
    private int mColor = getResources().getColor(R.color.prepare_main);

    public MicrophoneProgressBar(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public void setColor(int color){
        this.mColor = color;
    }

    public void enablePadding(boolean enable){
        isPadding = enable;
    }


    public void setPadding(float padding) {
        mPadding = padding;
    }

    /**
     * 设置进度条方向
     * @param clockwise true 顺时针  false 逆时针
     */
    public void enableClockwise(boolean clockwise){
        mOpposite = clockwise?1:-1;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth(),
                height = getHeight();

        if (width != height){
            width = Math.min(width,height);
        }

        float scrokeWidth = getResources().getDimension(R.dimen.voice_stroke_width);


        mPaint.setStrokeWidth(scrokeWidth);
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);

        // Insetting by half the stroke keeps the stroke inside the view. With padding enabled, the
        // inset grows by mPadding, or by another half stroke when mPadding is 0. Example: stroke 4
        // with mPadding 0 gives an inset of 4; with mPadding 6 it gives 8.
        float padding = scrokeWidth / 2;

        if (isPadding){
            padding += mPadding == 0 ? padding : mPadding;
        }

        mOval.left = padding;
        mOval.top = padding;
        // Left and top use the inset, while right and bottom use the smaller side, so in a
        // non-square view the circle sits at the top-left.
        mOval.right = mOval.bottom = width - padding;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPath.reset();

        // Example: progress 25 of 100, counter-clockwise, gives 0.25 × 360 × −1 = −90, an arc from
        // 12 o'clock back to 9 o'clock. A sweep of 360 or more is drawn as a full oval instead.
        float sweep = (float)progress/(float)mMaxProgress*360*mOpposite;
        if (Math.abs(sweep) >= 360) {
            mPath.addOval(mOval, Path.Direction.CW);
        } else {
            mPath.arcTo(mOval,-90,sweep);
        }
        canvas.drawPath(mPath,mPaint);
    }

    public void setMaxProgress(int max) {
        mMaxProgress = max;
    }


    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void postProgress(int progress){
        this.progress = progress;
        postInvalidate();
    }
}
