/*
 * Draws a row of mCount equal rounded bars across the middle of the view. Bars 0 through mPosition
 * use the select color and the rest use the normal color. setPosition posts a redraw, so it can be
 * called off the UI thread. setCount only stores the count, so the new count shows at the next
 * redraw.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 指示器，通过
 * 更改position来更改指示器当前的位置
 */

public class LineIndicator extends View {
    private int mPosition = 0;
    private int mCount = 10;
    private int mColorNormal = 0xffE6E6E6;
    private int mColorSelect = 0xff5c9ded;
    private float mPadding;
    private float mRadius;
    private RectF mRectF = new RectF();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        // A 5dp gap and a 3dp radius, converted to pixels; the radius is also half a bar's height,
        // since each bar spans cy ± mRadius.
        mPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setPadding(float padding) {
        mPadding = padding;
        invalidate();
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cy = getHeight() / 2;
        // Each slot is (width − padding) / count, truncated to an int. Bar i runs from its slot
        // start plus the padding to its slot end, so the padding is the gap before each bar.
        // Example: width 105, padding 5, count 10 gives slots of 10, bar 0 spanning 5–10 and bar 1
        // spanning 15–20.
        int width = (int) ((getWidth() - mPadding) / mCount);
        // 设置指示器颜色
        mPaint.setColor(mColorSelect);
        // Selected bars are indices 0..mPosition, capped at mCount; a negative position selects
        // none.
        for (int i = 0; i < mPosition + 1 && i < mCount; i++) {

            mRectF.set(width * i + mPadding, cy - mRadius, width * (i + 1), cy + mRadius);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        }
        mPaint.setColor(mColorNormal);
        // Starts right after the last selected index, so the two loops together cover each index
        // below mCount once.
        for (int i = mPosition + 1; i < mCount; i++) {
            mRectF.set(width * i + mPadding, cy - mRadius, width * (i + 1), cy + mRadius);
            canvas.drawRoundRect(mRectF, mRadius, mRadius, mPaint);
        }
    }

    public void setSelectColor(int selectColor) {
        this.mColorSelect = selectColor;
        invalidate();
    }

    public void setNormarColor(int normalColor) {
        mColorNormal = normalColor;
        invalidate();
    }

}
