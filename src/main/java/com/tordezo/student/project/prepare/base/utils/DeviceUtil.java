/*
 * Static helpers for device, network, storage and screen facts, plus user-agent strings. init
 * stores the application context and caches the telephony, connectivity and window services.
 * Methods that use mContext or those services need init to have run first with a non-null context.
 * Later init calls replace the stored context but keep any services already cached. The methods
 * that take their own context, and those that only read Environment, work without init.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.tordezo.student.Constant;
import com.tordezo.student.project.prepare.manager.NetSpeedManager;
import com.tordezo.student.project.prepare.utils.AppInfosUtil;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class DeviceUtil {

    public final static String SPACE = " ";
    public final static String TAG = "DeviceUtil";
    private static TelephonyManager telephonyManager;
    private static ConnectivityManager connectivityManager;
    private static WindowManager windowManager;
    private static Context mContext;

    public static void init(Context context) {
        if (context == null) {
            LogUtil.e(TAG, "mContext==null when initialize DeviceUtil");
            return;
        }
        mContext = context.getApplicationContext();
        if (telephonyManager == null) {
            // Each service is fetched only once, from the first context that reaches this point.
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
    }

    @SuppressWarnings({"MissingPermission"})
    public static String getDeviceId() {
        // Without READ_PHONE_STATE it returns an empty string rather than reading any identifier.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String deviceId = telephonyManager.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) { //当没有获取到deviceid
            // Falls back to the Settings.Secure ANDROID_ID when telephony gives null or empty.
            deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }

    /**
     * 获取运营商名字
     */
    public static String getNetworkOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * 电话服务状态
     */
    public static int getCallState() {
        return telephonyManager.getCallState();
    }

    public static String getDeviceMode() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceVersionCode() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getNetworkType() {
        // 100 is a local marker for Wi-Fi; otherwise the TelephonyManager network type constant is
        // returned, where 0 means NETWORK_TYPE_UNKNOWN.
        return isWifiConnected() ? 100 : telephonyManager.getNetworkType();
    }

    /**
     * @return 0无网络，1wifi，2其他
     */
    public static int getNetworkDetailType() {
        // Maps getNetworkType as follows: 0 gives 0 and the Wi-Fi marker 100 gives 1. Any other
        // mobile type gives 2; for example, LTE (type 13) gives 2.
        if (getNetworkType() == 0) {
            return 0;
        } else if (getNetworkType() == 100) {
            return 1;
        } else {
            return 2;
        }
    }

    public static boolean isWifiConnected() {
        // Asks the cached connectivity service for the Wi-Fi network's state; getNetworkType and
        // getIp both branch on this result.
        return connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static Display getDeviceDisplay() {
        return windowManager.getDefaultDisplay();
    }

    public static int getDeviceWidth() {
        Point point = new Point();
        // Uses the window manager cached by init; getScreenWidth and getScreenHeight below compute
        // the same size from a passed context instead.
        windowManager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getDeviceHeight() {
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimension by name; an id of 0 means it is not
        // defined, and 0 pixels is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static File getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getExternalAppCachePath() {
        File appCacheDir = mContext.getExternalFilesDir("");
        // When the external files directory is unavailable, the path is rebuilt by hand as
        // <external storage>/Android/data/<package>/files.
        if (appCacheDir == null) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append("Android/data/").append(AppInfosUtil.getAppPackageName()).append(File.separator).append("files");
            appCacheDir = new File(sb.toString());

        }
        if (!appCacheDir.exists()) {
            // Creates the directory, including its parents, when it is missing.
            appCacheDir.mkdirs();
        }
        return appCacheDir.getAbsolutePath();
    }

    public static File getExternalePrimaryCacheFile() {
        // Only builds the path <external storage>/<app name>; nothing is created on disk.
        File externalPrimaryCacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), AppInfosUtil.getAppName());
        return externalPrimaryCacheFile;
    }

    public static File getExternalDownloadDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static int isRoot() {
        int root = 0;
        try {
            // Reports 1 when an su binary exists in either system bin directory, else 0; an
            // exception while checking leaves 0.
            if ((!new File("/system/bin/su").exists()) && (!new File("/system/xbin/su").exists())) {
                root = 0;
            } else {
                root = 1;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "check isRoot error:" + e.getMessage());
        }
        return root;
    }

    public static String getIp() {
        // With Wi-Fi the address comes from WifiManager; otherwise the network interfaces are
        // scanned.
        return isWifiConnected() ? getIpUnderWifi() : getIpWithoutWifi();
    }

    public static String getIpWithoutWifi() {
        try {
            for (Enumeration<NetworkInterface> es = NetworkInterface.getNetworkInterfaces(); es.hasMoreElements(); ) {
                NetworkInterface netface = es.nextElement();
                Enumeration<InetAddress> enumIpAddr = netface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first non-loopback address in interface order, which may be
                    // IPv6. Returns null when none exists or the scan throws.
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getIpWithoutWifi error:" + e.getMessage());
        }
        return null;
    }

    private static String getIpUnderWifi() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();

        int ipAddress = wifiInfo.getIpAddress();
        LogUtil.d(TAG, "getIp  isWifiConnected  ipaddress=" + ipAddress);
        // The int holds the address lowest byte first, so 0x0100A8C0 prints as 192.168.0.1.
        String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
        return ip;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        // Fetches the window service from the given context each time, so this works before init.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.x;
    }

    public static NetSpeedManager getTotalNetSpeedManager(Activity activity) {
        // Each call returns a new NetSpeedManager; nothing is cached here.
        return new NetSpeedManager(activity);
    }

    public static NetSpeedManager getAppNetSpeedManager(Activity activity, int uid) {
        return new NetSpeedManager(activity, uid);
    }

    public static boolean hasSDcard() {
        // True only when the primary external storage state is MEDIA_MOUNTED; a read-only mount
        // gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getUAShort() {
        StringBuilder sb = new StringBuilder(64);
        // File.separator is "/" on Android, so app name "App", version "2.1", release "10" and
        // model "X" give "App/2.1/ Android/10(X)".
        sb.append(AppInfosUtil.getAppName()).append(File.separator).append(AppInfosUtil.getAPPVersion()).append(File.separator).append(SPACE).append("Android").append(File.separator).append(DeviceUtil.getDeviceVersionCode()).append("(").append(getDeviceMode()).append(")");
        return sb.toString();
    }

    public static String getUA() {
        // Builds one long, space-separated list of labelled fields. It covers the pad or mobile
        // form factor from Constant.isPad, the package, channel and app version, and many Build
        // properties, each after its own label.
        return new StringBuilder().
                append("platform:").append(Constant.isPad() ? "Android Pad" : "Android Mobile").append(SPACE).
                append("包名:").append(AppInfosUtil.getAppPackageName()).append(SPACE).
                append("渠道:").append(AppInfosUtil.getChannelName()).append(SPACE).
                append("版本号:").append(AppInfosUtil.getAPPVersion()).append(SPACE).append("系统定制商：" + android.os.Build.BRAND).append(SPACE).
                append("版本：" + android.os.Build.MODEL).append(SPACE).
                append("版本号:" + android.os.Build.VERSION.RELEASE).append(SPACE).
                append("硬件制造商：" + android.os.Build.MANUFACTURER).append(SPACE).
                append("主板：" + android.os.Build.BOARD).append(SPACE).
                append("系统启动程序版本号：" + android.os.Build.BOOTLOADER).append(SPACE).
                append("cpu指令集：" + android.os.Build.CPU_ABI).append(SPACE).
                append("cpu指令集2：" + android.os.Build.CPU_ABI2).append(SPACE).
                append("设置参数：" + android.os.Build.DEVICE).append(SPACE).
                append("显示屏参数：" + android.os.Build.DISPLAY).append(SPACE).
                append("无线电固件版本：" + android.os.Build.getRadioVersion()).append(SPACE).
                append("硬件识别码：" + android.os.Build.FINGERPRINT).append(SPACE).
                append("硬件名称：" + android.os.Build.HARDWARE).append(SPACE).
                append("HOST:" + android.os.Build.HOST).append(SPACE).
                append("修订版本列表：" + android.os.Build.ID).append(SPACE).
                append("硬件序列号：" + android.os.Build.SERIAL).append(SPACE).
                append("手机制造商：" + android.os.Build.PRODUCT).append(SPACE).
                append("描述Build的标签：" + android.os.Build.TAGS).append(SPACE).
                append("TIME:" + android.os.Build.TIME).append(SPACE).
                append("builder类型：" + android.os.Build.TYPE).append(SPACE).
                append("USER:" + android.os.Build.USER).toString();
    }
}
