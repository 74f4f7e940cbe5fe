/*
 * Measures the gap between consecutive display frames and keeps itself running by reposting to the
 * current thread's Choreographer after each frame, so once posted it runs every frame.
 */
package com.tordezo.student.common.global;

import android.view.Choreographer;

import java.util.concurrent.TimeUnit;

public class UIFrameCallback implements Choreographer.FrameCallback{

    private static final  String TAG = "UIFrameCallback";

    long lastFrameTimeNanos = 0;
    long currentFrameTimeNanos = 0;

    @Override
    public void doFrame(long frameTimeNanos) {
        if (lastFrameTimeNanos == 0) {
            lastFrameTimeNanos = frameTimeNanos;
        }
        currentFrameTimeNanos = frameTimeNanos;

        long diffNanos = currentFrameTimeNanos - lastFrameTimeNanos;
        // convert truncates, so a 16.9 ms gap becomes 16 and only gaps of 17 ms or more exceed
        // 16.6.
        float diffMS = TimeUnit.MILLISECONDS.convert(diffNanos, TimeUnit.NANOSECONDS);
        // 两帧间隔超过16.6ms视为掉帧
        if (diffMS > 16.6f) {
        }
        lastFrameTimeNanos = frameTimeNanos;
        Choreographer.getInstance().postFrameCallback(this);
    }

}
