package com.tordezo.student.project.ui.view.pullrefresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * The pull-to-refresh indicator of PullRefreshLayout: a little paper plane, drawn in the gap the
 * pulled content leaves above it. It grows with the pull (setPercent) and, while shown, cycles
 * through 11 frames in which the plane bobs and tilts. The frames are painted in code.
 */
public class PlaneDrawable extends Drawable {

    private static final int FRAME_COUNT = 11;

    protected float mPercent;
    protected final RectF rectF = new RectF();
    /** Half the side of the plane's square at full pull. */
    protected float drawableMinddleWidth;
    /** How far the content is pulled (positive down, negative up). */
    protected float mOffset;
    protected final List<Bitmap> bitmaps = new ArrayList<>();

    public PlaneDrawable(Context context, PullRefreshLayout refreshLayout) {
        float density = context.getResources().getDisplayMetrics().density;
        drawableMinddleWidth = 20 * density;
        int size = (int) (drawableMinddleWidth * 2);
        for (int i = 0; i < FRAME_COUNT; i++) {
            bitmaps.add(drawFrame(size, i));
        }
    }

    private static Bitmap drawFrame(int size, int frame) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        double phase = 2 * Math.PI * frame / FRAME_COUNT;
        canvas.translate(0, (float) (Math.sin(phase) * size * 0.06));
        canvas.rotate((float) (Math.sin(phase) * 8), size / 2f, size / 2f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float s = size;
        Path wing = new Path();
        wing.moveTo(s * 0.1f, s * 0.5f);
        wing.lineTo(s * 0.9f, s * 0.2f);
        wing.lineTo(s * 0.6f, s * 0.8f);
        wing.close();
        paint.setColor(Color.rgb(255, 152, 0));
        canvas.drawPath(wing, paint);

        Path fold = new Path();
        fold.moveTo(s * 0.9f, s * 0.2f);
        fold.lineTo(s * 0.45f, s * 0.58f);
        fold.lineTo(s * 0.5f, s * 0.75f);
        fold.close();
        paint.setColor(Color.rgb(230, 120, 0));
        canvas.drawPath(fold, paint);
        return bitmap;
    }

    /**
     * 0 hides the plane, 1 shows it at full size. The plane sits just above the content's top.
     */
    public void setPercent(float percent) {
        mPercent = percent;
        int centerX = getBounds().centerX();
        int top = getBounds().top;
        rectF.left = centerX - drawableMinddleWidth * mPercent;
        rectF.right = centerX + drawableMinddleWidth * mPercent;
        rectF.bottom = top;
        rectF.top = top - drawableMinddleWidth * 2 * mPercent;
    }

    public void setOffset(float offset) {
        mOffset = offset;
    }

    @Override
    public void draw(Canvas canvas) {
        // one frame every 50 ms
        int k = (int) (System.currentTimeMillis() / 50 % FRAME_COUNT);
        int saveCount = canvas.save();
        canvas.translate(0, mOffset);
        canvas.drawBitmap(bitmaps.get(k), null, rectF, null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
