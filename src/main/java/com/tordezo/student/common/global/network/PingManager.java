package com.tordezo.student.common.global.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.stealthcopter.networktools.Ping;
import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Ping 管理工具类
 */

public class PingManager {
    private static final String TAG = "PingManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile PingManager sPingManager;

    /**
     * The fields have no initializers and are still null here, so each check creates them.
     */
    private PingManager() {
        if (mService == null) {
            mService = Executors.newFixedThreadPool(4);
        }

        if (mPingList == null) {
            mPingList = new ArrayList<>();
        }

        if (mPingRequestList == null) {
            mPingRequestList = new CopyOnWriteArrayList<>();
        }
    }

    private ExecutorService mService;

    private List<PingEntity> mPingList;
    /**
     * Pool threads add to this list while cancelPing may iterate over it, so it is copy-on-write.
     */
    private List<Ping> mPingRequestList;

    public static PingManager getInstance() {
        if (sPingManager == null) {
            synchronized (PingManager.class) {
                if (sPingManager == null) {
                    sPingManager = new PingManager();
                }
            }
        }
        return sPingManager;
    }

    public void resetPingHistory() {
        if (mPingList == null)
            return;
        mPingList.clear();
    }
    public void addPing(PingEntity entity) {
        mPingList.add(entity);
    }

    public void startPings(PingListener listener) {
        startPings(1, listener);
    }

    public void startPings(final int pingTimes, final PingListener pingListener) {

        // An empty list returns without calling any listener method.
        if (mPingList == null || mPingList.size() == 0) {
            Log.d(TAG, "当前没有需要ping的url");
            return;
        }
        // A handle is added only once its task has started the ping, so cancelPing called right
        // after this stops just the pings recorded by then.
        mPingRequestList.clear();

        // Each entity gets its own task; with more than four entries, the rest wait for a free
        // pool thread.
        for (final PingEntity entity : mPingList) {
            mService.execute(new Runnable() {
                @Override
                public void run() {
                    Ping ping = startPing(entity, pingTimes, pingListener);
                    if (ping != null) {
                        mPingRequestList.add(ping);
                    }
                }
            });
        }

    }

    /**
     * 取消所有的ping请求
     */
    public void cancelPing() {
        // Handles stay in the list after cancelling; the next startPings clears it.
        if (mPingRequestList == null || mPingRequestList.size() == 0)
            return;

        for (Ping ping : mPingRequestList) {
            ping.cancel();
        }
    }

    /**
     * 发动ping请求
     */
    private Ping startPing(final PingEntity entity, final int pingTimes, final PingListener pingListener) {
        try {
            // doPing with a listener returns the Ping handle kept for cancelling; the time taken
            // by each single reply is passed on as averageTime.
            return Ping.onAddress(getPingURl(entity.url)).setTimeOutMillis(100).setTimes(pingTimes).doPing(new SimplePingListener(entity.tag) {
                @Override
                public void onResultWithTag(PingResult pingResult, String entityTag) {
                    if (pingListener != null)
                        pingListener.getPingBack(entityTag, pingResult.isReachable, pingResult.getTimeTaken());
                }

                @Override
                public void onFinished(PingStats pingStats) {
                    // SimplePingListener does not post onFinished, so onPingFinish is posted to
                    // the main thread here, after the results already queued there.
                    if (pingListener != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                pingListener.onPingFinish();
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(TAG).e(e.getMessage());
            // Exceptions thrown while starting, including from getPingURl on a short url, reach
            // onPingError on this worker thread and leave no handle recorded.
            if (pingListener != null)
                pingListener.onPingError(e);
        }
        return null;
    }

    private String getPingURl(String url) {
        String myUrl = url.substring(8);
        myUrl = myUrl.substring(0, myUrl.length() - 1);
        return myUrl;
    }

    public interface PingListener {
        void onPingFinish(); //ping 完成

        /**
         * tag identifies the PingEntity; averageTime is the time taken by a single reply.
         */
        void getPingBack(String tag, boolean isReachable, float averageTime);

        void onPingError(Exception e);
    }
}
