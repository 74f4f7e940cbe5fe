/*
 * Saves an HTTP response body into an "upclass" folder under the public Downloads directory, and
 * maps URLs to local file names that can be rebuilt later. writeResponseBodyToDisk copies the body
 * in 4 KB chunks to the path made from getExternalAppCachePath plus getDefaultFileName.
 * getFileByUrl and getFilePath build the same path from a URL, so a file saved under a URL can be
 * found again by that URL. The name is an MD5 of the URL with the text before its "//" removed,
 * plus the extension taken from the URL's last path segment.
 */
package com.tordezo.student.project.retrofit.download;

import android.os.Environment;
import android.text.TextUtils;

import com.tordezo.student.common.util.TransformUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadUtil {
    private static final String TAG = "DownloadUtil";

    /**
     * Returns false on any read, write or close error; a read or write error removes the partial file.
     */
    public static boolean writeResponseBodyToDisk(String name, ResponseBody body) {
        try {
            String fileFolder = getExternalAppCachePath();

            String filename = getDefaultFileName(name);
            // The target name comes from the same getDefaultFileName that getFileByUrl uses, so
            // passing the download URL as name makes the saved file findable by URL afterwards.
            File downloadedFile = new File(fileFolder + File.separator + filename);

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(downloadedFile);

                while (true) {
                    int read = inputStream.read(buffer);

                    // read returns -1 only at end of stream; any other count, zero included, is
                    // written as is.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                // Flush before reporting success so buffered bytes reach the file before the
                // caller looks for it.
                outputStream.flush();

                return true;
            } catch (IOException e) {
                // Removing the partial file keeps getFileByUrl from treating a broken download as
                // present.
                downloadedFile.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    public static String getExternalAppCachePath() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File localFile = new File(file.getAbsolutePath() + File.separator + "upclass");
        // mkdirs creates any missing parent folders, so the path returned below has been asked for
        // even on first use.
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        return localFile.getAbsolutePath();
    }

    public static String getDefaultFileName(String path) {
        if (!TextUtils.isEmpty(path)) {
            String fileType = getFileType(path);
            if (path.contains("://")) {
                path = path.substring(path.indexOf("://") + 1);
            }
            String name = TransformUtil.getMD5(path);
            Logger.t(TAG).i("className:DownloadUtil methodName:getDefaultFileName filename:" + name + " url:" + path);
            return fileType == null ? name : name + "." + fileType;
        }
        // Null or empty input always maps to this one fixed name, so all such calls share a single
        // file.
        return "defaultFileName";

    }

    public static String getFileType(String path) {
        return getFileSuffix(path);
    }

    public static File getFileByUrl(String url) {
        File f = new File(getExternalAppCachePath(), getDefaultFileName(url));
        // Returns null rather than a File when nothing has been saved under this URL's name.
        return f.exists() ? f : null;
    }

    public static String getFilePath(String url) {
        return getExternalAppCachePath() + File.separator + getDefaultFileName(url);
    }

    private static String getFileSuffix(String url) {
        if (!TextUtils.isEmpty(url)) {
            // With no "/" in the string lastIndexOf gives -1, so the whole string is used;
            // "dir.v2/file" yields the segment "file" and no suffix, while "a/b.tar.gz" yields
            // "gz".
            String name = url.substring(url.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(name) && name.contains(".")) {
                return name.substring(name.lastIndexOf(".") + 1);
            }
        }
        return null;
    }
}
