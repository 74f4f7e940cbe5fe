/*
 * Guide content that cuts a clear circle over the target view out of GuideView's dim layer and
 * closes the guide when the content's iv_operator view is clicked.
 */
package com.tordezo.student.project.ui.view.guide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MessageGuideView extends IGuideContentView {
    private Paint mPaint;

    @Override
    protected void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        // A software layer gives the overlay its own bitmap, so the CLEAR circle erases the dim
        // there rather than whatever lies beneath the window.
        mGuideView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void doContentView(View contentView) {
        contentView.findViewById(R.id.iv_operator).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before the guide closes.
                VdsAgent.onClick(this, v);
                close();
            }
        });
    }


    @Override
    public void draw(Canvas canvas) {
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int centerX = (mWidth >> 1) + left;
        int centerY = (mHeight >> 1) + top;
        // The circle fits the larger side; a 200x80 target at left 40, top 300 gives center (140,
        // 340) and radius 100.
        int radius = Math.max(mWidth, mHeight) >> 1;
        canvas.drawCircle(centerX, centerY, radius, mPaint);
    }
}
