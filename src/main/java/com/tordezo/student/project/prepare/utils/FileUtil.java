/*
 * File helpers for extracting a file name from a URL, recursive deletion that either keeps or
 * removes directories, an emptiness check, and lookup-or-create of crash and action zip files in
 * the outer files directory. The two zip getters return the first existing file whose name
 * contains the matching ConstantUtil marker. Otherwise they build a new path from the marker and a
 * name made of app version, current time and user id, without creating the file. A timestamped
 * picture file under the images directory is created on demand.
 */
package com.tordezo.student.project.prepare.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.tordezo.student.project.prepare.base.GlobalVariables;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FileUtil {

    private static final String TAG = FileUtil.class.getName();


    /**
     * Returns everything after the last separator, so "a/b/c.png" gives "c.png". A URL with no
     * separator comes back whole, because lastIndexOf gives -1 and substring then starts at 0.
     */
    public static String getFileNameByUrl(String url) {
        LogUtil.d(TAG, "getFileNameByUrl  url=" + url);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }

    /**
     * 删除文件夹(或文件)所有东西，但保留文件夹本身
     *
     * @param file
     */
    public static void deleteFileKeepDir(File file) {
        LogUtil.d(TAG, "deleteFileKeepDir  file=" + file);
        // No keep list is passed, so every file below is deleted while all directories remain.
        deleteFileKeepDir(file, null);
    }

    /**
     * 删除文件夹(或文件)所有东西，包括文件夹本身
     *
     * @param file
     */
    public static void deleteFileAndDir(File file) {
        LogUtil.d(TAG, "deleteFileAndDir  file=" + file);
        if (file != null && file.exists()) {
            // Children are deleted first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File childfile : files) {
                    deleteFileAndDir(childfile);
                }
            } else {
                file.delete();
            }
            // Runs for both branches: for a plain file it is a second call that returns false, and
            // for a directory it succeeds only once all children are gone.
            file.delete();
        }
    }

    /**
     * 删除文件夹(或文件)所有东西，但保留文件夹本身
     *
     * @param file
     */
    public static void deleteFileKeepDir(File file, List<File> filesKeep) {
        LogUtil.d(TAG, "deleteFileKeepDir  file=" + file);
        // A null or missing file is ignored without logging.
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File childfile : files) {
                    deleteFileKeepDir(childfile, filesKeep);
                }
            } else {
                // The keep list is matched with File.equals, which compares path strings, so a
                // kept file must be listed in the same path form that listFiles produces.
                if (filesKeep != null && filesKeep.contains(file)) {
                    LogUtil.d(TAG, "deleteFileKeepDir, file is in fileskeep list");
                    return;
                }
                file.delete();
            }
        }
    }


    /**
     * 判断文件夹是否为空，即判断文件夹跟文件的关系
     *
     * @param dir
     * @return 为空为true，不为空为false
     */
    public static boolean isDirEmpty(File dir) {
        LogUtil.d(TAG, "isDirEmpty  dir=" + dir);
        // Null, a missing path and a plain file all count as empty.
        if (dir == null) {
            LogUtil.e(TAG, "isDirEmpty  dir== null");
            return true;
        }

        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            return files.length == 0 ? true : false;
        }
        return true;
    }

    public static File getCrashZipFile() {
        // Creates the directory if absent, so later writes into the returned path have a parent.
        File crashDir = new File(DirectoryConfig.DIR_OUTTER_FILES);
        if (crashDir != null && !crashDir.exists()) {
            crashDir.mkdirs();
        }
        if (crashDir != null && crashDir.listFiles() != null && crashDir.listFiles().length > 0) {
            for (File crashFile : crashDir.listFiles()) {
                // Matching is by substring and listing order is not defined, so when several files
                // match, which one is returned can vary.
                if (crashFile.getName().contains(ConstantUtil.FLAG_CRASHFILE_ZIP)) {
                    return crashFile;
                }
            }
        }
        // Only the path is built here; the file itself is not created.
        File file = new File(DirectoryConfig.DIR_OUTTER_FILES, ConstantUtil.FLAG_CRASHFILE_ZIP + FileUtil.getCommonZipFileName());
        return file;
    }

    public static File getActionZipFile() {
        File actionDir = new File(DirectoryConfig.DIR_OUTTER_FILES);
        if (actionDir != null && !actionDir.exists()) {
            actionDir.mkdirs();
        }
        if (actionDir != null && actionDir.listFiles() != null && actionDir.listFiles().length > 0) {
            for (File actionFile : actionDir.listFiles()) {
                if (actionFile.getName().contains(ConstantUtil.FLAG_ACTIONFILE_ZIP)) {
                    return actionFile;
                }
            }
        }
        File file = new File(DirectoryConfig.DIR_OUTTER_FILES, ConstantUtil.FLAG_ACTIONFILE_ZIP + FileUtil.getCommonZipFileName());
        return file;
    }

    /**
     * Builds "<version with dots as dashes>-<epoch millis>-<user id>.zip". For example, version
     * 2.3.1, time 1000 and id 42 give "2-3-1-1000-42.zip". GlobalVariables.userBean must be
     * non-null.
     */
    private static String getCommonZipFileName() {
        String filenName = "";
        filenName = filenName + AppInfosUtil.getAPPVersion().replace(".", "-");
        filenName = filenName + "-";
        filenName = filenName + new Date().getTime();
        filenName = filenName + "-";
        filenName = filenName + GlobalVariables.userBean.getId();
        filenName += ".zip";
        return filenName;
    }

    /*
         * 判断sdcard是否被挂载
         */
    public static boolean hasSDCard() {
        // True only for MEDIA_MOUNTED, so a read-only mount gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getTempPictureFile() {
        String fileName = "pic_";
        // The name has one-second resolution. Two calls in the same second get the same name, and
        // createNewFile then leaves the existing file in place and still returns it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String plotname = sdf.format(new Date());
        fileName += plotname;
        File tempPictureFile = null;
        try {
            tempPictureFile = new File(DirectoryConfig.DIR_IMAGES, fileName + ".jpg");
            if (!tempPictureFile.getParentFile().exists()) {
                tempPictureFile.getParentFile().mkdirs();
            }
            tempPictureFile.createNewFile();
            return tempPictureFile;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when creating the file throws an IOException.
        return null;
    }

}
