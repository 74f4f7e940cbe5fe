/*
 * A Glide transformation that redraws a loaded bitmap at its own size with rounded corners.
 * transform ignores the requested output size and passes the source to cornersCrop. That method
 * takes an ARGB_8888 bitmap of the same size from Glide's pool, or allocates one, then paints a
 * rounded rectangle filled from the source through a shader.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCornersTransform extends BitmapTransformation {

    private float radius;
    private Context context;
    public GlideCornersTransform(Context context) {
        // Default corner radius of 10, in the bitmap's pixel units.
        this.radius = 10;
        this.context = context;
    }
    public GlideCornersTransform(Context context,float cornersRadius) {
        this.radius = cornersRadius;
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cornersCrop(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    //创建圆角Bitmap
    private Bitmap cornersCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        float wr = source.getWidth();
        float hr = source.getHeight();
        float width = wr;
        float height =hr;
        Bitmap toTransform = pool.get((int) width, (int) height, Bitmap.Config.ARGB_8888);
        if (toTransform == null) {
            toTransform = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(toTransform);
        Paint paint = new Paint();
        // Because the target has the same size as the source, the clamped shader maps source
        // pixels one to one.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, width, height);
        // The same radius is used on both axes, so a 100x60 bitmap with radius 10 gets circular
        // 10-pixel arcs at each corner.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return toTransform;
    }
}
