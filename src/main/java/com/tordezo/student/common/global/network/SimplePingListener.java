/*
 * Adapts the networktools ping listener: each reply is reposted to the main thread and delivered
 * as onResultWithTag with the tag given at construction. onFinished does nothing unless a subclass
 * overrides it.
 */
package com.tordezo.student.common.global.network;

import android.os.Handler;
import android.os.Looper;

import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

public abstract class SimplePingListener implements Ping.PingListener {
    /**
     * One main-looper handler is shared by every instance.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());


    private String mTag;

    public SimplePingListener(String tag) {
        this.mTag = tag;
    }

    @Override
    public void onResult(final PingResult pingResult) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onResultWithTag(pingResult, mTag);
            }
        });
    }

    @Override
    public void onFinished(PingStats pingStats) {

    }

    public abstract void onResultWithTag(PingResult pingResult, String tag);
}
