// Stand-in for Agora's internal DeviceUtils (io.agora.rtc.internal; not served here): only the
// members this app calls; a device id made of the Build fields.
package io.agora.rtc.internal;

import android.os.Build;

public class DeviceUtils {

    public static String getDeviceId() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.PRODUCT + "/" + Build.DEVICE
                + "/" + Build.VERSION.SDK_INT + "/" + System.getProperty("os.version");
    }
}
