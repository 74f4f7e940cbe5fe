/*
 * Reads and removes string entries in the two DiskLruCache stores opened through CacheUtil.
 * Request entries are keyed by AsyncHttpClientUtil.getKey(url, params), and playback entries by
 * the MD5 key of the file URL. Reads return value index 0, the only slot these stores have. Each
 * method gives null or false when the store can't be opened, the key is absent or the access
 * throws, so callers can't tell a miss from a failure.
 */
package com.tordezo.student.project.prepare.base.dataoperation.cachedata;

import com.tordezo.student.project.prepare.base.http.AsyncHttpClientUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.loopj.android.http.RequestParams;

public class LoadFromCache {
    private final static String TAG = LoadFromCache.class.getName();

    public static String loadFromCache(String url, RequestParams params) {
        LogUtil.d(TAG,"loadFromCache   url="+url);
        String requestString = AsyncHttpClientUtil.getKey(url, params);
        DiskLruCache requestCache = CacheUtil.getRequestCache();
        if (requestCache == null) return null;
        String cache = null;
        try {
            DiskLruCache.Snapshot snapshot = requestCache.get(requestString);
            // A null snapshot means no entry exists under this key.
            if (snapshot == null) return null;
            cache = snapshot.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    public static String loadLessonPlaybackCache(String fileUrl) {
        // This must match the key used wherever playback entries are written, or every lookup
        // misses.
        String key = CacheUtil.getKey(fileUrl);
        DiskLruCache playbackCache = CacheUtil.getLessonPlaybackCache();
        if (playbackCache == null) return null;
        String cache = null;
        try {
            DiskLruCache.Snapshot snapshot = playbackCache.get(key);
            if (snapshot == null) return null;
            cache = snapshot.getString(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * The result is DiskLruCache.remove's result: true only when an entry under this key was
     * removed, and false when there was none, the store was unavailable or removal threw.
     */
    public static boolean clear(String url, RequestParams params) {
        String requestString = AsyncHttpClientUtil.getKey(url, params);
        DiskLruCache requestCache = CacheUtil.getRequestCache();
        if (requestCache == null) return false;
        boolean noCacheFile;
        try {
            noCacheFile = requestCache.remove(requestString);
        } catch (Exception e) {
            noCacheFile = false;
            e.printStackTrace();
        }
        return noCacheFile;
    }

   
}
