package com.tordezo.student.common;

import android.util.Log;

import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.CsvFormatStrategy;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.UnknownHostException;

public class AppLog {

    public static final String LOG_PATH = DirectoryConfig.DIR_LOGS;
    private static final String TAG = "abc360";

    /**
     * Creates the log directory before the disk adapter is added, then logs to both logcat and a CSV
     * file in LOG_PATH (the folder the log upload zips), tagged "abc360". Each call adds both adapters
     * again, so every message would be written once more per call.
     */
    public static void init() {
        mkLogDir();

        Logger.addLogAdapter(new AndroidLogAdapter());

        CsvFormatStrategy formatStrategy = CsvFormatStrategy.newBuilder()
                .tag(TAG)
                .logStrategy((priority, tag, message) -> writeToLogFile(message))
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    private static synchronized void writeToLogFile(String message) {
        try (FileWriter writer = new FileWriter(new File(LOG_PATH, "log.csv"), true)) {
            writer.append(message);
        } catch (IOException e) {
            Log.e(TAG, "log file not written", e);
        }
    }

    private static void mkLogDir() {
        File dir = new File(LOG_PATH);
        if(!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Returns "" for null. For UnknownHostException it returns the localized no-network tip
     * instead of a stack trace.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        Throwable t = tr;

        // No network: return the user-facing tip instead of the stack trace
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return  MyApplication.getInstance().getString(R.string.tip_no_network);
            }
            t = t.getCause();
        }

        return Log.getStackTraceString(tr);
    }
}
