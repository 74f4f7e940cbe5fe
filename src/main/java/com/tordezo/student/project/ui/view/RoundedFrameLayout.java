package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.db.tablewindow.Utility;

public class RoundedFrameLayout extends FrameLayout {

    Path mPath = new Path();

    /**
     * The rounded corners come from this radius, 20dp by default.
     */
    float mCornerRadius = Utility.dp2px(MyApplication.getInstance(), 20f);

    private RectF rectF = new RectF();

    public RoundedFrameLayout(Context context) {
        super(context);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        canvas.clipPath(mPath);

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        rectF.left = 0;
        rectF.top = 0;
        rectF.right = w;
        rectF.bottom = h;
        // The path is rebuilt here and when the radius changes. reset() keeps the old outline from
        // stacking onto the new one.
        mPath.reset();
        mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);

    }

    /**
     * The stored radius takes effect at once; mPath is rebuilt from the current bounds.
     */
    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        mPath.reset();
        mPath.addRoundRect(rectF, mCornerRadius, mCornerRadius, Path.Direction.CW);
        invalidate();
    }
}
