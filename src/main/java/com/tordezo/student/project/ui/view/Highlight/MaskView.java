/*
 * Dims everything under and inside this layout with translucent black, then erases a transparent
 * circle centred at the point given to setViewLoaction so one spot shows through. setTargetView
 * separately records a view's on-screen bounds once it has been laid out. Each setter triggers a
 * redraw.
 */
package com.tordezo.student.project.ui.view.Highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MaskView extends FrameLayout {
    private int left, top, width, height;
    private int max;//宽或高多的那一个
    private int right, bottom, y, x, circleWidth;

    private Paint paint;
    private int threshold = 50;



    public MaskView(Context context) {
        this(context, null);
    }

    public MaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip their own drawing by default, and this clears that flag.
        setWillNotDraw(false);

        // CLEAR needs its pixels erased in an offscreen buffer, and the software layer provides
        // one. Without it, the circle may render black instead of transparent.
        setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.TRANSPARENT);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // CLEAR zeroes destination pixels whatever the paint colour, so the circle becomes a fully
        // transparent hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

    }


    public void setTargetView(final View view) {
        // Posting defers the read until the target's pending layout has run, so its width and
        // height are no longer 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                //获取view 左、上、宽、高 属性
                int[] p = new int[2];
                // These are screen coordinates, while the circle is drawn in this view's own
                // coordinates.
                view.getLocationOnScreen(p);
                left = p[0];
                top = p[1];
                width = view.getWidth();
                height = view.getHeight();
                // Larger side of the target, e.g. 200 for a 200x80 view.
                max = width > height ? width : height;
                right = left + view.getWidth();
                bottom = top + view.getHeight();

                invalidate();
            }
        });
    }




    public void setViewLoaction(int x,int y,int circleWidth){
        this.x=x;
        this.y=y;
        this.circleWidth=circleWidth;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas){
        // Children are drawn first so the dim covers them too.
        super.dispatchDraw(canvas);
        // Alpha 180 of 255 gives roughly 70% black.
        canvas.drawARGB(180,0,0,0);
        // With the default radius of 0 no hole appears.
        canvas.drawCircle(x,y,circleWidth,paint);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
        invalidate();
    }

}
