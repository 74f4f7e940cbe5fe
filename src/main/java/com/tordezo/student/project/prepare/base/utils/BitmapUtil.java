package com.tordezo.student.project.prepare.base.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the prepare module.
 */
public class BitmapUtil {

    /**
     * The centred square of the bitmap, its side the shorter edge; a square bitmap is returned as
     * it is.
     */
    public static Bitmap getSquareBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == height) {
            return bitmap;
        }
        int side = Math.min(width, height);
        return Bitmap.createBitmap(bitmap, (width - side) / 2, (height - side) / 2, side, side);
    }
}
