/*
 * Lays out cache folders under the app's external cache path and opens two DiskLruCache stores,
 * one for requests and one for playback. It also hashes keys with MD5, deletes folders recursively
 * and downloads a URL to a file. Every folder getter goes through getDiskCacheDir, which resolves
 * the root and creates the subfolder. It returns null when external storage is unavailable or the
 * folder can't be created, so every caller must check for null. clear removes both stores and all
 * known folders.
 */
package com.tordezo.student.project.prepare.base.dataoperation.cachedata;

import android.text.TextUtils;

import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheUtil {

    private final static String TAG = CacheUtil.class.getName();

    private static File getBizDir() {
        return getDiskCacheDir("biz");
    }

	public static File getBizSubDir(String subDir) {
		return getDiskCacheDir("biz/" + subDir);
	}

	/**
	 * Resolves to exactly the same biz/<subDir> folder as getBizSubDir.
	 */
	public static File getBizAuiDir(String subDir) {
		return getDiskCacheDir("biz/" + subDir);
	}

    public static File getVideoDir() {
		return getDiskCacheDir("video");
    }
    
    public static File getAudioDir() {
		return getDiskCacheDir("audio");
    }

    public static DiskLruCache getRequestCache() {
        LogUtil.d(TAG,"getRequestCache");
        // App version 1 and one value per entry, so readers use index 0. The size cap is 1024 *
        // 1024 * 2 = 2,097,152 bytes.
        return getCache("request", 1, 1, 1024 * 1024 * 2);
    }

    private static File getReqeustDir() {
		return getDiskCacheDir("request");
    }

	public static DiskLruCache getLessonPlaybackCache() {
		return getCache("playback", 1, 1, 1024 * 1024 * 2);
	}

	private static File getPlaybackDir() {
		return getDiskCacheDir("playback");
	}

    public static File getImageDir() {
		return getDiskCacheDir("image");
    }

    /**
     * Each call opens a new DiskLruCache on the folder. A missing folder or an IOException from
     * open yields null.
     */
    private static DiskLruCache getCache(String dir, int version, int count, long size) {
        File cacheDir = getDiskCacheDir(dir);
        if (cacheDir == null) return null;
        DiskLruCache cache = null;
        try {
            cache = DiskLruCache.open(cacheDir, version, count, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cache;
    }

    /**
     * mkdirs also creates the missing parents, including the root path itself.
     */
    private static File getDiskCacheDir(String dir) {
        File root = getRootCacheDir();
        if (root == null) return null;
        File cacheDir = new File(root, dir);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                return null;
            }
        }
        return cacheDir;
    }

    public static void clear() {
        try {
            DiskLruCache requestCache = getRequestCache();
            // If the request store can't be opened, clear returns here and removes nothing else,
            // including the playback store and the folders.
            if (requestCache == null) return;
            // DiskLruCache.delete closes the store and deletes its contents. The request folder is
            // removed again further down by deleteDir.
            requestCache.delete();
			DiskLruCache playbackCache = getLessonPlaybackCache();
			if (playbackCache != null)
				playbackCache.delete();
            if (getAudioDir() != null)
                deleteDir(getAudioDir());
            if (getVideoDir() != null)
                deleteDir(getVideoDir());
            if (getBizDir() != null)
                deleteDir(getBizDir());
            if (getImageDir() != null)
                deleteDir(getImageDir());
            if (getReqeustDir() != null)
                deleteDir(getReqeustDir());
			if (getPlaybackDir() != null)
				deleteDir(getPlaybackDir());
        } catch (IOException e) {
            LogUtil.e(TAG,"clear cache error  messgage="+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件或文件夹
     * @param dir 要删除的文件或文件夹
     */
    public static void deleteDir(File dir) {
        // Plain files are deleted directly. Folders are emptied depth-first so each is empty
        // before its own delete, and failed deletes are ignored.
        if (!dir.isDirectory()) {
            dir.delete();
            return;
        }
        File[] files = dir.listFiles();
        for (File file:files){
            deleteDir(file);
        }
        dir.delete();
    }


    /**
     * Gives the 32 lowercase hex characters of the MD5 of the string's default-charset bytes. If
     * MD5 is unavailable, it falls back to the decimal hashCode, which may start with "-".
     */
    public static String getKey(String string) {
        String key;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] b = digest.digest();
            key = bytesToHexString(b);
        } catch (NoSuchAlgorithmException e) {
            key = String.valueOf(string.hashCode());
        }
        return key;
    }

    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking turns the signed byte into 0..255, so -1 becomes 255 and then "ff". A byte
            // of 10 gives "a", which is padded to "0a" so that every byte takes two characters.
            int integer = 0xFF & aByte;
            String s = Integer.toHexString(integer);
            if (s.length() == 1) {
            	sb.append('0');
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Blocks the calling thread for the whole transfer. It returns the saved file's path on
     * success, and null when url is empty, savePath is null or any step throws; in that last case
     * the partly written file is deleted.
     */
    public static String download(String url,File savePath) {
        if (TextUtils.isEmpty(url) || savePath == null) {
            return null;
        }
        String filePath;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = new BufferedInputStream(connection.getInputStream());
                outputStream = new FileOutputStream(savePath);
                byte[] buffer = new byte[1024];
                int count;
                // Copies in chunks of up to 1024 bytes until read returns -1 at end of stream.
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                filePath = savePath.getPath();
            } finally {
                // Closes again in case the copy threw before the explicit closes above. On success
                // this second close is redundant, and its errors are swallowed.
                if (inputStream != null) {
                    try { inputStream.close(); } catch (IOException ignored) { }
                }
                if (outputStream != null) {
                    try { outputStream.close(); } catch (IOException ignored) { }
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            savePath.delete();
            filePath = null;
        }
        return filePath;
    }

    public static File getRootCacheDir() {
        // External storage is only checked for null here. The returned File comes from
        // getExternalAppCachePath and isn't created here; getDiskCacheDir creates it.
        File externalStorageDirectory = DeviceUtil.getExternalStorageDirectory();
        if(null==externalStorageDirectory){
            LogUtil.e(TAG,"getMyCacheDir  get null");
            return null;
        }
        String externalAppCachePath = DeviceUtil.getExternalAppCachePath();
        File file = new File(externalAppCachePath);
        return file;
    }
}
