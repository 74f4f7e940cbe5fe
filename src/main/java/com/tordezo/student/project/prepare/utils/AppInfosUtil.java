/*
 * Reads the app's display name, package name and manifest channel from the Android package manager
 * through the application context that MyApplication supplies, and passes the version straight
 * through from Constant. Every method is static and nothing is cached, so each call asks the
 * package manager again.
 */
package com.tordezo.student.project.prepare.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;

/**
 * The app's own name, version, package and channel, read from the package manager.
 */
public class AppInfosUtil {

    public static String getAPPVersion() {
        return Constant.getAPPVersion();
    }

    public static String getAppName() {
        Context context = MyApplication.getContext();
        // loadLabel gives a CharSequence, which String.valueOf turns into a plain String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getAppPackageName() {
        return MyApplication.getContext().getPackageName();
    }

    /**
     * The distribution channel from the manifest's "UMENG_CHANNEL" meta-data, or "" without it.
     */
    public static String getChannelName() {
        Context context = MyApplication.getContext();
        try {
            // GET_META_DATA asks for the manifest meta-data Bundle; without that flag
            // info.metaData is left null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers a numeric channel value, which the Bundle holds as a
                // number rather than a String.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
