// Stand-in for the GrowingIO Android SDK (not served here): only the members this app calls;
// the real LogUtil is the SDK's logger. Here it writes to android.util.Log.
package com.growingio.android.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
