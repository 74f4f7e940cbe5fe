package com.tordezo.student.project.retrofit.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the poster upload: snapshot a view, save it, shrink the file.
 */
public class BitmapUtil {

    /**
     * Largest upload size in bytes that compressImage aims for.
     */
    private static final int MAX_UPLOAD_BYTES = 300 * 1024;

    /**
     * Draws the view as laid out into a new bitmap of its size.
     */
    public static Bitmap createViewBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves bitmap as a PNG in the app's external pictures folder, adds it to the system gallery
     * and returns the file's path, or null when the file cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(out);
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
        return file.getAbsolutePath();
    }

    /**
     * Re-encodes the image at path as JPEG, lowering the quality by 10 until it is under 300 KB
     * (or the quality reaches 10), writes it beside the original with a "_compress.jpg" suffix
     * and returns that path; the original path when it cannot be decoded.
     */
    public static String compressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > MAX_UPLOAD_BYTES && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        int dot = path.lastIndexOf('.');
        String outPath = (dot > path.lastIndexOf(File.separatorChar) ? path.substring(0, dot) : path) + "_compress.jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(outPath);
            bytes.writeTo(out);
        } catch (IOException e) {
            return path;
        } finally {
            close(out);
        }
        return outPath;
    }

    private static void close(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
