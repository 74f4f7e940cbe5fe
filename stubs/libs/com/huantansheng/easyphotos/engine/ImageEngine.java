// Stand-in for EasyPhotos' ImageEngine (com.github.HuanTanSheng:EasyPhotos, not served here): only
// the members this app calls; the image loader an album screen draws with.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);

    void loadGifAsBitmap(Context context, String gifPath, ImageView imageView);

    void loadGif(Context context, String gifPath, ImageView imageView);

    Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception;
}
