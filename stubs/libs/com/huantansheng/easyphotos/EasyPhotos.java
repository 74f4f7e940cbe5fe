// Stand-in for EasyPhotos (com.github.HuanTanSheng:EasyPhotos, not served here): only the members
// this app calls; createAlbum opens the system image picker instead of the library's album screen.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {
    /**
     * Extra holding the ArrayList of picked Photo in the result Intent.
     */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
