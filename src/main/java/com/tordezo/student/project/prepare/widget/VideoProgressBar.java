/*
 * Draws progress as a single-colour arc around the view, clockwise from the top, in proportion to
 * progress over max.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class VideoProgressBar extends View {

    private int mProgress = 0;
    private int mMax = 100;

    private int mColor = Color.parseColor("#0a8999");
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval;
    private float mStrokeWidth;

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(mColor);
        mOval = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float offset = mStrokeWidth / 2;
        // Insetting by half the stroke keeps the stroke inside the view; a non-square view gives
        // an oval.
        mOval.set(offset, offset, getWidth() - offset, getHeight() - offset);
        // Example: progress 25 of max 100 sweeps 90 degrees. The float cast avoids integer
        // division, which would give 0 for any progress below max.
        canvas.drawArc(mOval, -90, 360 * ((float) mProgress / mMax), false, mPaint);
    }

    public void setStrokeWidth(float mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
        mPaint.setStrokeWidth(this.mStrokeWidth);
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Does not redraw; the new max appears on the next draw.
     */
    public void setMax(int mMax) {
        this.mMax = mMax;
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * postInvalidate allows calls from a background thread.
     */
    public void setProgress(int mProgress) {
        this.mProgress = mProgress;
        this.postInvalidate();
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
        mPaint.setColor(mColor);
        invalidate();
    }
}
