package com.tordezo.student;

import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.tordezo.student.project.retrofit.download.DownloadUtil;

import java.io.File;

/**
 * App-wide settings. The server and the MQTT broker come from settings (system properties
 * "server.url" and "mqtt.host"), so a run points them at this machine.
 */
public class Constant {

    public static final String PHOTO_FILE_PATH = MyApplication.getContext().getExternalFilesDir(null) + File.separator + "photo";

    public static final String DIR_DOWNLOAD = DownloadUtil.getExternalAppCachePath();

    /** The API host, ending in "/". */
    public static String getServerUrl() {
        return System.getProperty("server.url", "http://localhost:8360/");
    }

    /** The playback server, which ApiStores names by the fixed host playback.example: setting "playback.url", by default the API host. */
    public static String getPlaybackUrl() {
        return System.getProperty("playback.url", getServerUrl());
    }

    public static String getMQTTHost() {
        return System.getProperty("mqtt.host", "tcp://localhost:1883");
    }

    /** The base of the invite pages; the page path is appended as given. */
    public static String getUrlForInvite() {
        return getServerUrl() + "h5/";
    }

    /** The client's "source" id sent with API, log and heartbeat calls. */
    public static String getDeviceSource() {
        return "18";
    }

    public static boolean isPad() {
        int size = MyApplication.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getAPPVersion() {
        try {
            return MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
