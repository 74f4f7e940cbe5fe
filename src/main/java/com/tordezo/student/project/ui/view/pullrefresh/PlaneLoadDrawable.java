/*
 * Draws a looping frame animation for pull-to-refresh loading: setPercent sizes a square rectangle
 * hanging below the bounds, and draw picks a frame by clock time and paints it shifted down by
 * mOffset.
 */
package com.tordezo.student.project.ui.view.pullrefresh;

import android.content.Context;
import android.graphics.Canvas;

public class PlaneLoadDrawable extends PlaneDrawable {
    public PlaneLoadDrawable(Context context, PullRefreshLayout refreshLayout) {
        super(context, refreshLayout);
    }

    @Override
    public void setPercent(float percent) {
        mPercent = percent;

        int centerX = getBounds().centerX();
        int bottom = getBounds().bottom;
        // The half-width is drawableMinddleWidth times percent, so centerX 100, width 40 and
        // percent 0.5 give a rect from 80 to 120, 40 tall.
        rectF.left = centerX - drawableMinddleWidth * mPercent;
        rectF.right = centerX + drawableMinddleWidth * mPercent;
        rectF.top = bottom;
        rectF.bottom = bottom + drawableMinddleWidth * 2 * mPercent;
    }

    @Override
    public void draw(Canvas canvas) {
        // cycle through the 11 animation frames, one every 50 ms
        int k = (int) (System.currentTimeMillis() / 50 % 11);
        int saveCount = canvas.save();
        canvas.translate(0, mOffset);

        // bitmaps needs at least 11 entries, since k runs from 0 to 10.
        canvas.drawBitmap(bitmaps.get(k),null,rectF,null);
        canvas.restoreToCount(saveCount);
    }
}
