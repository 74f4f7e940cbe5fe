/*
 * Appends typed, timestamped action records to a text file under DirectoryConfig.DIR_ACTION_LOGS,
 * but only while EnvConfig.currentEnv() is at least 3. init creates a file named from the current
 * time and opens a stream on it. Every public type method funnels into writeToFile, which calls
 * init again whenever the stream is null. onPause flushes and closes the stream, so the next write
 * after it starts a new file instead of appending to the old one. The file and stream are static
 * and shared by all callers.
 */
package com.tordezo.student.project.prepare.base.utils;

import com.tordezo.student.project.prepare.base.GlobalVariables;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.prepare.base.environment.EnvConfig;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 日志类型的增减去合理判断，不要太多，不要太少
 */

public class ActionLogUtil {

    private static final String TAG = ActionLogUtil.class.getName();

    /**
     * Separates the fields of each record; getFinalMessage joins time, user id, type code and
     * message with it.
     */
    public static final String ACTION_SEPARATOR = " -- ";
    public static final String newline = "\r\n";

    /**
     * Type codes written as the third field of each record; lessonInfo, for example, writes 3.
     */
    private static final int TYPE_DEVICE_INFO = 1;
    private static final int TYPE_PAGE_INFO = 2;
    private static final int TYPE_LESSON_INFO = 3;
    private static final int TYPE_API_INFO = 4;
    private static final int TYPE_CRASH_INFO = 5;
    private static final int TYPE_CLASSRECORD_INFO = 6;


    private static File actionFile;
    /**
     * Null before init and after onPause; writeToFile treats null as the signal to call init
     * again.
     */
    private static FileOutputStream fileOutputStream;

    public static void init() {
        LogUtil.d(TAG, "init ");
        if (!isLoggable()) {
            return;
        }
        try {
            actionFile = generateActionFile();
            if (actionFile == null) {
                LogUtil.e(TAG, "init failed:actionFile == null");
                return;
            }
            // This constructor truncates, but the name carries a fresh millisecond timestamp, so
            // each init normally gets its own file.
            fileOutputStream = new FileOutputStream(actionFile);
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, "init failed:" + e.getMessage());
            e.printStackTrace();
        }
    }


    public static void onPause() {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clearing the field makes the next writeToFile call init, which creates a new
            // timestamped file.
            fileOutputStream = null;
        }
    }

    private static File generateActionFile() {
        LogUtil.d(TAG, "generateActionFile");
        // The name from getFileName looks like ANDROID-<millis>.txt, so two inits within the same
        // millisecond would share one file.
        File ret = new File(DirectoryConfig.DIR_ACTION_LOGS, getFileName());
        File dir = new File(DirectoryConfig.DIR_ACTION_LOGS);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                LogUtil.e(TAG, "generateActionFile error: mkDirs failed");
                return null;
            }
        }
        if (!ret.exists()) {
            try {
                // A false result means the file appeared after the exists check; that is treated
                // as a failure and init gives up.
                if (!ret.createNewFile()) {
                    return null;
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "generateActionFile error:" + e.getMessage());
                e.printStackTrace();
                return null;
            }
        }
        return ret;
    }

    public static void deviceInfo(String message) {
        writeToFile(TYPE_DEVICE_INFO, message);
    }


    public static void pageInfo(String message) {
        writeToFile(TYPE_PAGE_INFO, message);
    }

    public static void lessonInfo(String message) {
        writeToFile(TYPE_LESSON_INFO, message);
    }

    public static void apiInfo(String message) {
        writeToFile(TYPE_API_INFO, message);
    }

    public static void crashInfo(String message) {
        writeToFile(TYPE_CRASH_INFO, message);
    }

    public static void classRecordInfo(String message) {
        writeToFile(TYPE_CLASSRECORD_INFO, message);
    }

    private static void writeToFile(int type, String message) {
        if (!isLoggable()) {
            return;
        }
        try {
            if (fileOutputStream == null) {
                LogUtil.e(TAG, "writeToFile fileOutputStream == null so init it");
                // init reassigns actionFile, so a failed directory or file creation leaves it null
                // and the check below drops the record.
                init();
            }
            if (actionFile == null) {
                LogUtil.e(TAG, "writeToFile failed: actionFile == null");
                return;
            }
            // Example: lessonInfo("start") with user id 42 writes "<millis> -- 42 -- 3 --
            // start\r\n" as UTF-8 bytes.
            fileOutputStream.write(getFinalMessage(type, message).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static boolean isLoggable() {
        // Gate shared by init and writeToFile; below level 3 no file is created and nothing is
        // written.
        return EnvConfig.currentEnv() >= 3;
    }

    private static String getFinalMessage(int type, String message) {
        StringBuilder sb = new StringBuilder(128);
        // Reads the user id from GlobalVariables.userBean on every write, so that bean must be set
        // before any logging happens.
        sb.append(new Date().getTime()).append(ACTION_SEPARATOR).append(GlobalVariables.userBean.getId()).append(ACTION_SEPARATOR).append(type).append(ACTION_SEPARATOR).append(message).append(newline);
        return sb.toString();
    }


    private static String getFileName() {
        LogUtil.d(TAG, "getFileName");
        StringBuilder sb = new StringBuilder(64);
        sb.append("ANDROID").append("-").append(new Date().getTime()).append(".txt");
        return sb.toString();
    }

    public static String getLogFilePath() {
        // Null until a file has been generated; after onPause it still returns the last file's
        // path.
        if (actionFile == null) {
            return null;
        }
        return actionFile.getAbsolutePath();
    }

    public static File getCurrActionFile() {
        return actionFile;
    }

}
