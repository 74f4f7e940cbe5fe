package com.tordezo.student.common.util;

/**
 * Guards against repeated clicks on the same view.
 */
public class AntiShakeUtil {

    private static final long INTERVAL = 1000;
    private static int lastViewId;
    private static long lastClickTime;

    /**
     * @return true when the same view was clicked less than a second ago, so this click should be
     * ignored
     */
    public static boolean check(int viewId) {
        long now = System.currentTimeMillis();
        boolean shake = viewId == lastViewId && now - lastClickTime < INTERVAL;
        lastViewId = viewId;
        lastClickTime = now;
        return shake;
    }
}
