/*
 * Builds the app's file-system paths once, as static constants evaluated when the class is first
 * loaded, from locations reported by DeviceUtil. The download, image and PDF folders sit under an
 * external cache path. The crash, log, action-log and H5 folders sit under DIR_OUTTER_FILES, so
 * changing a parent constant moves every child.
 */
package com.tordezo.student.project.prepare.base.environment;

import com.tordezo.student.project.prepare.base.utils.DeviceUtil;

import java.io.File;

public class DirectoryConfig {

    //assets文件夹下目录
    public static final String ASSETS_H5_ROOT_DIRECTORY="dist";

    //外部存储目录
    public static final String DIR_DOWNLOAD = DeviceUtil.getExternalAppCachePath() + File.separator + "download";

    public static final String DIR_RECORDS=DeviceUtil.getExternalAppCachePath() + File.separator + "record";

    /**
     * Derived from DIR_DOWNLOAD, so it resolves to <cache>/download/images.
     */
    public static final String DIR_IMAGES=DIR_DOWNLOAD + File.separator +"images";

    public static final String DIR_PDFS=DIR_DOWNLOAD + File.separator +"pdfs";

    public static final String DIR_APK=DeviceUtil.getExternalDownloadDirectory().getAbsolutePath();

    public static final String DIR_OUTTER_FILES=DeviceUtil.getExternalePrimaryCacheFile().getAbsolutePath();

    public static final String DIR_CRASH=DIR_OUTTER_FILES + File.separator + "crash";

    public static final String DIR_LOGS = DIR_OUTTER_FILES + File.separator +"Logs";

    public static final String DIR_ACTION_LOGS = DIR_OUTTER_FILES + File.separator + "actionLogs";

    public static final String WEB_H5 ="abc360H5/";

    /**
     * WEB_H5 ends with "/", so this path already has a trailing separator, and the next line
     * appends "class/" directly to give <files>/<WEB_H5>class/.
     */
    public static final String DIR_WEB_H5_CLASS_FILE=DirectoryConfig.DIR_OUTTER_FILES+ File.separator+ DirectoryConfig.WEB_H5;

    public static final String DIR_WEB_H5_CLASS_TEACHING_MATERIAL=DirectoryConfig.DIR_WEB_H5_CLASS_FILE +"class/";
}
