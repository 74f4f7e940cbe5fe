/*
 * Helpers around the Universal Image Loader singleton. They build DisplayImageOptions, display
 * URLs into ImageViews with null and empty checks, load images through a listener, and resize a
 * photo view to fit a square box. The default option builders set drawables for loading, empty URI
 * and failure; the cache-only builder sets none. displayTeacherAvatar overrides the loaded result
 * with a square bitmap or the avatar drawable.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordezo.student.R;
import com.growingio.android.sdk.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImageLoaderUtil {

    private static final String TAG = "ImageLoaderUtil";

    /**
     * The avatar drawable serves as the loading, empty-URI and failure image alike.
     */
    public static DisplayImageOptions getAvatarDisplayOption() {
        return getDefaultDisplayOptions(R.drawable.avatar, R.drawable.avatar, R.drawable.avatar);
    }

    public static DisplayImageOptions getDefaultDisplayOptions(int defaultImgID) {
        return getDefaultDisplayOptions(defaultImgID, defaultImgID, defaultImgID);
    }

    /**
     * Images are cached both in memory and on disk, and EXIF orientation is applied when decoding.
     */
    public static DisplayImageOptions getDefaultDisplayOptions(int defaultImgID, int defaultEmptyUrlImgID, int defaultFailImgID) {

        return new DisplayImageOptions.Builder().showImageOnLoading(defaultImgID)       // resource or drawable
                .showImageForEmptyUri(defaultEmptyUrlImgID) // resource or drawable
                .showImageOnFail(defaultFailImgID)       // resource or drawable
                .cacheInMemory(true) // default: false
                .cacheOnDisk(true) // default : false
                .considerExifParams(true) // default: false
                .build();
    }

    /**
     * Caching only, with no placeholder or failure drawables.
     */
    public static DisplayImageOptions getOnlyCacheDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * The URL is not checked here; an empty one is left to the options' empty-URI image.
     */
    public static void displayImage(ImageView imageView, String url, DisplayImageOptions options) {
        if (imageView == null)
            return;
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    //缓存
    public static void displayImage(ImageView imageView, String url) {
        if (imageView == null)
            return;
        // An empty or null URL returns early, so the view keeps its current content.
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, "DisplayImage failed. empty url");
            return;
        }
        ImageLoader.getInstance().displayImage(url, imageView, getOnlyCacheDisplayOptions());
    }

    public static void displayImage(View convertView, int imageResId, String url) {
        if (convertView == null)
            return;
        // If the id is not found, findViewById gives null and the next call returns silently.
        ImageView imageView = (ImageView) convertView.findViewById(imageResId);
        displayImage(imageView, url);
    }

    /**
     * No view is involved; the result reaches the caller only through the listener.
     */
    public static void loadImageAsync(String imgUrl, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(imgUrl, listener);
    }

    /**
     * Unlike the other display methods, imageView is not null-checked here.
     */
    public static void displayTeacherAvatar(String imgUrl, final ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imgUrl, imageView, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap bitmap) {
                        // A null bitmap falls back to the avatar drawable.
                        if (bitmap == null) {
                            imageView.setImageResource(R.drawable.avatar);

                        } else {
                            // Otherwise the displayed image is replaced with the result of
                            // BitmapUtil.getSquareBitmap.
                            imageView.setImageBitmap(BitmapUtil.getSquareBitmap(bitmap));
                        }

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * Scales the longer bitmap side to a 200dp box and keeps the aspect ratio. For example, a
     * 400x200 bitmap is wider, so width = base and height = 200/400 * base = base/2. A square or
     * taller bitmap takes the height branch.
     */
    public static void adaptPhoto(Context context, ImageView imgFramePhoto, Bitmap bitmap) {
        if (context == null || bitmap == null || imgFramePhoto == null) return;

        float baseWidth = DpAndPxUtil.dp2px(context, 200.0F);
        float baseHeight = baseWidth;
        float bW = bitmap.getWidth();
        float bH = bitmap.getHeight();
        float nW = 0;
        float nH = 0;
        if (bW > bH) {
            nW = baseWidth;
            nH = bH / bW * nW;
        } else {
            nH = baseHeight;
            nW = bW / bH * nH;
        }

        // The cast requires the view's layout params to be LinearLayout params; any other kind
        // throws ClassCastException. Null params return without resizing or showing the view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgFramePhoto.getLayoutParams();
        if (params == null)
            return;
        params.width = (int) nW;
        params.height = (int) nH;

        imgFramePhoto.setLayoutParams(params);
        imgFramePhoto.setVisibility(View.VISIBLE);
    }
}
