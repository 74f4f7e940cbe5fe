/*
 * Measures network throughput by sampling TrafficStats byte counters on a Timer and reporting
 * receive and send rates to a listener on the host activity's UI thread. The one-argument
 * constructor reads device-wide totals; the uid constructor reads counters for that uid, and uid 0
 * falls back to totals. start needs a listener and does nothing while already running. stop
 * cancels the timer and clears activity, which start restores from hostActivity, so one manager
 * can be started again after stopping.
 */
package com.tordezo.student.project.prepare.manager;

import android.app.Activity;
import android.net.TrafficStats;

import com.growingio.android.sdk.utils.LogUtil;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class NetSpeedManager {
    private static final String TAG = "NetSpeedManager";

    private static final int DEFAULT_PERIOD = 1000;
    private NetSpeedListener listener;
    Timer timer;
    long lastDate;
    long lastRxBytes;
    long lastTxBytes;
    boolean isRunning = false;
    /**
     * Target for UI-thread callbacks while running and null after stop; hostActivity keeps the
     * constructor value so start can restore it.
     */
    private Activity activity;
    private final Activity hostActivity;
    /**
     * 0 makes the timer task read device totals instead of per-uid counters.
     */
    private int uid = 0;

    public NetSpeedManager(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
    }

    public NetSpeedManager(Activity activity, int uid) {
        this.activity = activity;
        this.hostActivity = activity;
        this.uid = uid;
        lastRxBytes = TrafficStats.getUidRxBytes(uid);
        lastTxBytes = TrafficStats.getUidTxBytes(uid);
    }

    /**
     * Clearing the listener also stops sampling, but setting a new one does not start it.
     */
    public void setListener(NetSpeedListener listener) {
        this.listener = listener;
        if (listener == null) {
            stop();
        }
    }

    public void start() {
        start(DEFAULT_PERIOD);
    }

    public void start(int period) {
        LogUtil.e(TAG, "start");
        if (isRunning) {
            LogUtil.e(TAG, "start  already run,return");
            return;
        }
        if (listener == null) {
            LogUtil.e(TAG, "start  listener == null,return");
            return;
        }
        activity = hostActivity;
        lastDate = new Date().getTime();
        timer = new Timer();
        timer.schedule(getTask(), 0, period);
        isRunning = true;
    }

    private TimerTask getTask() {
        return new TimerTask() {
            @Override
            public void run() {
                LogUtil.e(TAG, "TimerTask run");
                // The listener is read once per tick, so a setListener(null) from another thread
                // cannot null it partway through.
                final NetSpeedListener target = listener;
                if (target == null) {
                    return;
                }
                long now = new Date().getTime();
                final long rxBytes;
                final long txBytes;
                if (uid == 0) {
                    rxBytes = TrafficStats.getTotalRxBytes();
                    txBytes = TrafficStats.getTotalTxBytes();
                } else {
                    rxBytes = TrafficStats.getUidRxBytes(uid);
                    txBytes = TrafficStats.getUidTxBytes(uid);
                }

                // bytes per second since the last sample
                final double r = (double) (rxBytes - lastRxBytes) * 1000.0 / (double) (now - lastDate);
                // Time is in milliseconds, hence the factor 1000: 500000 bytes received over a
                // 1000 ms gap gives 500000 * 1000 / 1000 = 500000 bytes per second.
                final double t = (double) (txBytes - lastTxBytes) * 1000.0 / (double) (now - lastDate);

                final Activity host = activity;
                if (host != null) {
                    LogUtil.d(TAG, "activity != null");
                    host.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            target.onUpdate(r,t);
                        }
                    });
                } else {
                    LogUtil.e(TAG, "activity == null");
                    return;
                }
                // The baseline moves only after a callback was posted; with no host the sample is
                // dropped and the next tick measures from the older values.
                lastRxBytes = rxBytes;
                lastTxBytes = txBytes;
                lastDate = now;
            }
        };
    }

    public void stop() {
        LogUtil.d(TAG,"stop");
        if (!isRunning) {
            LogUtil.e(TAG, "stop  already stop");
            return;
        }
        // A cancelled Timer cannot schedule again, which is why start builds a new one each time.
        timer.cancel();
        isRunning = false;
        activity = null;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public interface NetSpeedListener {
        void onUpdate(double receive, double send);
    }

}
