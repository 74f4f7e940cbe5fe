/*
 * Draws the page counter ring: the full circle in the second colour, then an arc in the first
 * colour starting at the top and running clockwise for currentIndex/totalIndex of the circle, with
 * the label centred over both. Colours, stroke width and text size come from the
 * CustomRoundProgress styleable attributes and default to white, grey, 3dp and 12sp, white text.
 * setTotalIndex and setCurrentIndex each store one value and redraw, so they can be called in
 * either order.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.tordezo.student.R;

/**
 * Page counter drawn as a ring: the second colour is the full ring, the first colour the arc for
 * currentIndex of totalIndex pages, and "current/total" sits in the middle.
 */
public class CustomRoundProgress extends View {

    private final int mFirstColor;
    private final int mSecondColor;
    private final int mCircleWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    private int mTotalIndex;
    private int mCurrentIndex;

    public CustomRoundProgress(Context context) {
        this(context, null);
    }

    public CustomRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundProgress, defStyle, 0);
        // Attribute dimensions are read in pixels, so the 3dp default is converted to pixels to
        // match.
        mCircleWidth = a.getDimensionPixelSize(R.styleable.CustomRoundProgress_circleWidth,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        mFirstColor = a.getColor(R.styleable.CustomRoundProgress_firstColor, Color.WHITE);
        mSecondColor = a.getColor(R.styleable.CustomRoundProgress_secondColor, Color.GRAY);
        mTextPaint.setColor(a.getColor(R.styleable.CustomRoundProgress_indexTextColor, Color.WHITE));
        mTextPaint.setTextSize(a.getDimension(R.styleable.CustomRoundProgress_indexTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        a.recycle();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        // The circle and the arc share this stroke paint, so both are outlines of the same width.
        mPaint.setStrokeWidth(mCircleWidth);
    }

    public void setTotalIndex(int totalIndex) {
        mTotalIndex = totalIndex;
        invalidate();
    }

    public void setCurrentIndex(int currentIndex) {
        mCurrentIndex = currentIndex;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off because the stroke is centred on the path; a 60x60 view
        // with a 6 px stroke gives a radius of 27 and the ring touches the edges.
        float radius = Math.min(cx, cy) - mCircleWidth / 2f;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setColor(mSecondColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        // With a total of 0 no arc is drawn, which also keeps the division below from running on
        // zero.
        if (mTotalIndex > 0) {
            mPaint.setColor(mFirstColor);
            // Example: 3 of 8 sweeps 360 * 3 / 8 = 135 degrees; a current index above the total is
            // capped at a full circle.
            canvas.drawArc(mOval, -90, 360f * Math.min(mCurrentIndex, mTotalIndex) / mTotalIndex, false, mPaint);
        }

        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent lowers the baseline until
        // the text is vertically centred on cy.
        canvas.drawText(mCurrentIndex + "/" + mTotalIndex, cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
