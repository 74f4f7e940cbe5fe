/*
 * Draws a flat progress track with small marker dots and an optional round thumb, and turns
 * horizontal touches into progress. It keeps its own max and progress. onDraw and onTouchEvent map
 * between progress and x with the same end padding, so a touch reads back the progress drawn at
 * that spot. Touch phases are also passed to a SeekBar listener.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import android.widget.SeekBar;

public class PrepareSeekBar extends ProgressBar {
    /**
     * The constructor turns this into 4 dp in pixels. It sets the stroke width, the thumb radius
     * (times 1.5) and the default height (times 3).
     */
    private float LINE_HEIGHT = 4;
    private int mMax = 0;
    private int mProgress = 0;
    private int[] mPoints;
    private Paint mPaint;
    private int thumbCircleColor = Color.parseColor("#0a8999");
    private int progressColor = Color.parseColor("#0a8999");
    /**
     * Equals the thumb radius, so progress 0 and max sit that far in from each edge.
     */
    private float mPadding;
    private SeekBar.OnSeekBarChangeListener mListener;
    private boolean hasThumb = true;

    public void setHasThumb(boolean hasThumb) {
        this.hasThumb = hasThumb;
        invalidate();
    }

    public PrepareSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LINE_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, LINE_HEIGHT, getResources().getDisplayMetrics());
        // Example at density 2: LINE_HEIGHT is 8 px, the padding and thumb radius are 12 px, and
        // the default height is 24 px.
        mPadding = LINE_HEIGHT * 3 / 2;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(LINE_HEIGHT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only an exact height spec is honoured; any other spec gets a height that fits the
        // thumb's diameter. The width always comes from the spec.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : (int) (LINE_HEIGHT * 3);
        int width = widthSize;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode() || !isShown())
            return;
        super.onDraw(canvas);
        int y = getHeight() / 2;
        float paddingValue = mPadding;
        int allWidth = (int) (getWidth() - paddingValue * 2);
        // Integer math: width 324 and padding 12 give allWidth 300, and progress 50 of 100 gives
        // 150 + 12 = 162. A progress or max of 0 gives no line. The line starts at x 0, not at the
        // padding.
        int proLineWidth = mProgress == 0 ? 0 : (mMax == 0) ? 0 : (int) (mProgress * allWidth / mMax + paddingValue);
        mPaint.setColor(getProgressColor());
        canvas.drawLine(0, y, proLineWidth, y, mPaint);
        if (mMax != 0) {
            if (mPoints != null) {
                mPaint.setColor(getThumbCircleColor());
                for (int point : mPoints) {
                    // Markers use point × allWidth / mMax shifted right by the padding, like the
                    // end of the progress line.
                    canvas.drawCircle(point * allWidth / mMax + paddingValue, y, LINE_HEIGHT / 2, mPaint);
                }
            }
        }
        if (hasThumb) {
            mPaint.setColor(getThumbCircleColor());
            int r = (int) (LINE_HEIGHT * 3 / 2);
            // With no progress the centre sits at r, which keeps the thumb fully visible.
            int cX = proLineWidth < r ? r : proLineWidth;
            canvas.drawCircle(cX, y, r, mPaint);
        }
    }

    private int getThumbCircleColor() {
        return thumbCircleColor;
    }

    private int getProgressColor() {
        return progressColor;
    }

    /**
     * Neither colour setter redraws, so a new colour shows on the next draw.
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
    }

    public void setThumbCircleColor(int color) {
        this.thumbCircleColor = color;
    }

    @Override
    public void setMax(int max) {
        super.setMax(max);
        this.mMax = max;
        invalidate();
    }

    /**
     * postInvalidate allows calls from a background thread; getProgress reads mProgress, not
     * ProgressBar's value.
     */
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        this.mProgress = progress;
        postInvalidate();
    }

    public void setData(int[] points) {
        this.mPoints = points;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasThumb)
            return true;
        // The listener gets a null SeekBar and progress 0. It runs before this event updates
        // mProgress, so getProgress() there returns the previous event's value.
        if (mListener != null)
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onStartTrackingTouch(null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    mListener.onProgressChanged(null, 0, false);
                    break;
                case MotionEvent.ACTION_UP:
                    mListener.onStopTrackingTouch(null);
                    break;
            }
        float touchX = event.getX();
        // Inverse of the drawing map: width 324, padding 12 and x 162 give 100 * 150 / 300 = 50.
        // Touches inside the padding clamp to 0 or max.
        if (touchX <= mPadding) {
            mProgress = 0;
        } else if (touchX >= getWidth() - mPadding) {
            mProgress = mMax;
        } else {
            mProgress = (int) (mMax * (touchX - mPadding) / (getWidth() - mPadding * 2));
        }
        invalidate();
        return true;
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }
}
