package com.tordezo.student.common.util;

import android.content.Context;

import java.lang.reflect.Method;

public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Xiaomi reports its notch height as the system dimen "notch_height"; 0 when it is absent.
     */
    public static int getXiaoMiNotchHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Huawei exposes com.huawei.android.util.HwNotchSizeUtil; on other devices the class is
     * missing and the answer is false.
     */
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method m = c.getMethod("hasNotchInScreen");
            return (Boolean) m.invoke(c);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The notch height in px, from HwNotchSizeUtil.getNotchSize() ({width, height}); 0 when
     * unavailable.
     */
    public static int getNotchSizeAtHuawei(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method m = c.getMethod("getNotchSize");
            int[] size = (int[]) m.invoke(c);
            return size != null && size.length > 1 ? size[1] : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * vivo answers through android.util.FtFeature.isFeatureSupport(0x20) (notch present).
     */
    public static boolean hasNotchInScreenAtVivo(Context context) {
        try {
            Class<?> c = context.getClassLoader().loadClass("android.util.FtFeature");
            Method m = c.getMethod("isFeatureSupport", int.class);
            return (Boolean) m.invoke(c, 0x20);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * vivo does not report the size; its notch is 27 dp high.
     */
    public static int getNotchSizeAtVivo(Context context) {
        return dip2px(context, 27);
    }
}
