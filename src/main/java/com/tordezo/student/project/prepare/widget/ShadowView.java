/*
 * Paints a black shadow that fades from alpha 0x30 at one edge to nearly clear at the other, one
 * horizontal line per pixel row.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ShadowView extends View {

    private boolean isFromTop = false;
    /**
     * Shared by all instances; only its alpha changes, and it is set before each line.
     */
    private static final Paint paint = new Paint();

    static {
        paint.setColor(Color.BLACK);
    }

    public void setIsFromTop(boolean isFromTop) {
        this.isFromTop = isFromTop;
    }

    private int startAlpha = 0x00;
    private int overAlpha = 0x30;

    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getHeight() == 0)
            return;
        float i;
        int outputAlpha = 0xff;
        // Alpha step per row. Example: height 48 gives 1.0, so rows get alphas 48 down to 1.
        float throttle = (float) (overAlpha - startAlpha) / getHeight();
        // When set, the darkest line is at the bottom edge and the fade runs upward; otherwise the
        // fade starts at the top. setIsFromTop does not redraw on its own.
        if (isFromTop) {
            for (i = 0; i < getHeight(); i++) {
                outputAlpha = (int) ((getHeight() - i) * throttle);
                paint.setAlpha(outputAlpha);
                canvas.drawLine(0, getHeight() - i, getWidth(), getHeight() - i, paint);
            }
        } else {
            for (i = 0; i < getHeight(); i++) {
                outputAlpha = (int) ((getHeight() - i) * throttle);
                paint.setAlpha(outputAlpha);
                canvas.drawLine(0, i, getWidth(), i, paint);
            }
        }

    }

}
