/*
 * Turns a Glide bitmap into a square whose visible part is a circle cut from the middle of the
 * source, with an optional stroked ring drawn over its edge. Glide calls transform for each load.
 * The equals, hashCode and updateDiskCacheKey methods all derive from the same three fields, so
 * instances with equal border settings share memory and disk cache entries.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a centred circle, optionally ringed by a border (width in dp).
 */
public class GlideCircleTransform extends BitmapTransformation {

    /**
     * Prefix of both the hash and the disk-cache key, so these keys differ from those of
     * transformations with similar fields.
     */
    private static final String ID = "com.tordezo.student.project.ui.view.GlideCircleTransform";

    private final float borderWidth;
    private final int borderColor;
    private final boolean hasBorder;

    public GlideCircleTransform(Context context) {
        this(context, 0, 0, false);
    }

    public GlideCircleTransform(Context context, int borderWidth, int borderColor, boolean hasBorder) {
        // Stored in pixels: 2 dp at density 3 gives a 6 px stroke.
        this.borderWidth = borderWidth * context.getResources().getDisplayMetrics().density;
        this.borderColor = borderColor;
        // A zero or negative width turns the ring off even when true is passed.
        this.hasBorder = hasBorder && borderWidth > 0;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The output side is the shorter source side and outWidth/outHeight are ignored, so a
        // 200x300 source gives a 200x200 result.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        // Centre-crop the source to a square through the shader matrix.
        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifts the source by half its excess on each axis: for 200x300 it moves up by 50 px, so
        // the circle covers source rows 50 to 250.
        matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (hasBorder) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap.
            canvas.drawCircle(r, r, r - borderWidth / 2f, borderPaint);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideCircleTransform)) {
            return false;
        }
        GlideCircleTransform other = (GlideCircleTransform) o;
        return other.borderWidth == borderWidth && other.borderColor == borderColor && other.hasBorder == hasBorder;
    }

    @Override
    public int hashCode() {
        return (ID + borderWidth + borderColor + hasBorder).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Built from the same fields that equals compares, so a cached result is reused only for
        // equal settings.
        messageDigest.update((ID + borderWidth + "_" + borderColor + "_" + hasBorder).getBytes(Charset.forName("UTF-8")));
    }
}
