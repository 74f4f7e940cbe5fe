package com.tordezo.student.project.prepare.base.dataoperation.cachedata.universalImageLoader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for Universal Image Loader.
 */
public class UniversalImageLoader {

    /**
     * Shows loadingRes while loading and failRes for an empty address or a failed load; the image
     * is cached in memory and on disk.
     */
    public static DisplayImageOptions setImageOptions(int loadingRes, int failRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingRes)
                .showImageForEmptyUri(failRes)
                .showImageOnFail(failRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
