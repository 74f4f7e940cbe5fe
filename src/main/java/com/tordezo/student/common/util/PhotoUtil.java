package com.tordezo.student.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Camera, crop and save helpers for pictures. Files are shared with other apps through the
 * app's FileProvider ("<package>.fileprovider").
 */
public class PhotoUtil {

    /**
     * Starts the camera writing to the public DCIM folder as photoName, which is where the callers
     * read the photo back in onActivityResult.
     */
    public static void takePhotoForResult(Activity activity, int requestCode, String photoName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUri(activity, new File(dir, photoName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the system cropper on srcPath for a square picture written to outPath. On Xiaomi
     * and samsung the result goes to crop.jpg at the storage root instead, which is where
     * AvatarActivity reads it on those devices.
     */
    public static void cropPhotoForResult(Activity activity, String srcPath, String outPath, int requestCode) {
        File out = new File(outPath);
        Uri outUri;
        if ("Xiaomi".equals(Build.MANUFACTURER) || "samsung".equals(Build.MANUFACTURER)) {
            outUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/crop.jpg");
        } else {
            out.getParentFile().mkdirs();
            outUri = getUri(activity, out);
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUri(activity, new File(srcPath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Decodes srcPath scaled down (by powers of two) until it fits in maxWidth x maxHeight, saves
     * it as JPEG to destPath (which may be srcPath) and returns it; null when srcPath is not an
     * image.
     */
    public static Bitmap compressBitmapAndSave(String srcPath, String destPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        while (options.outWidth / sample > maxWidth || options.outHeight / sample > maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap != null) {
            saveJpeg(bitmap, new File(destPath), 90);
        }
        return bitmap;
    }

    /**
     * Saves bitmap as a JPEG in the app's external pictures folder and returns its path; null
     * when the write fails.
     */
    public static String saveToFileSystem(Context context, Bitmap bitmap) {
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_" + System.currentTimeMillis() + ".jpg");
        return saveJpeg(bitmap, file, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * Adds bitmap to the system gallery (MediaStore images).
     */
    public static void saveToSystemGallery(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    static boolean saveJpeg(Bitmap bitmap, File file, int quality) {
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
