/*
 * Runs a delayed or repeating java.util.Timer task and relays each firing to one
 * TimerTriggerListener on the handler's thread. start schedules a single firing after delay ms and
 * startAtFixedRate fires every delay ms; either way CTimerTask runs on the Timer's background
 * thread and posts message 0 to UIHandler, which calls onTrigger. stop cancels and drops both
 * Timer and task so the next start builds fresh ones, and it also dismisses
 * ABaseActivity.eyehelpPopupWindow if one is set.
 */
package com.tordezo.student.common.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tordezo.student.project.base.ABaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class TimerScheduleManger {


    private static TimerScheduleManger timerScheduleManger;
    private Timer mTimer;
    private CTimerTask mTimerTask;
    private TimerTriggerListener mTimerTriggerListener;
    private long startTime;
    private TIMER_STATUS status;
    /**
     * Built with Handler's no-argument constructor when the singleton is first created, so
     * messages are handled on the Looper of the thread that first calls getInstance.
     */
    private UIHandler uiHandler = new UIHandler();
    private int mDelay = 0;


    public static TimerScheduleManger getInstance() {
        if (timerScheduleManger == null) {
            timerScheduleManger = new TimerScheduleManger();
            timerScheduleManger.setStatus(TIMER_STATUS.INIT);
        }
        return timerScheduleManger;
    }

    public void setTimerScheduleManger(TimerTriggerListener mTimerTriggerListener) {
        this.mTimerTriggerListener = mTimerTriggerListener;
    }

    public void start(int delay) {
        startTime = System.currentTimeMillis();
        Log.i("TIMER", ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + "   >>Timer is start! delay = " + delay);
        // A cancelled Timer or TimerTask cannot be scheduled again, and a task already scheduled
        // cannot be scheduled twice, so call stop before starting again; restart does this.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new CTimerTask();
        }
        this.mDelay = delay;
        mTimer.schedule(mTimerTask, mDelay);
        status = TIMER_STATUS.START;
    }

    public void startAtFixedRate(int delay) {
        startTime = System.currentTimeMillis();
        Log.i("TIMER", ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + "   >>Timer is startAtFixedRate! startTime = " + startTime);
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask == null) {
            mTimerTask = new CTimerTask();
        }
        this.mDelay = delay;
        mTimer.scheduleAtFixedRate(mTimerTask, delay, delay);
        status = TIMER_STATUS.START;
    }

    /**
     * Always stops, then restarts as a one-shot. With isRestart true it fires after 1000 ms and
     * restores mDelay, so the interval is kept: with mDelay 60000, restart(true) fires after 1 s,
     * then restart(false) waits 60000 ms.
     */
    public void restart(boolean isRestart) {
        stop();
        if (isRestart) {
            int delay = mDelay;
            start(1000);
            this.mDelay = delay;
        } else {
            start(mDelay);
        }
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        status = TIMER_STATUS.STOP;
        if (ABaseActivity.eyehelpPopupWindow != null) {
            ABaseActivity.eyehelpPopupWindow.dismiss();
            ABaseActivity.eyehelpPopupWindow = null;
        }

        // The logged interval is the time since the last start or startAtFixedRate.
        Log.i("TIMER", ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + "   >> Timer is stop!  interval = " + (System.currentTimeMillis() - startTime));
    }

    public class UIHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.i("TIMER", ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + "  >> update ui");
                if (mTimerTriggerListener != null) {
                    mTimerTriggerListener.onTrigger();
                }
            }
        }
    }

    public class CTimerTask extends TimerTask {

        public CTimerTask() {
        }

        @Override
        public void run() {
            Log.i("TIMER", ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + ">>>>>>>>>>>> interval = " + (System.currentTimeMillis() - startTime));
            Message message = new Message();
            message.what = 0;
            uiHandler.sendMessage(message);
        }
    }

    public TIMER_STATUS getStatus() {
        return status;
    }

    public void setStatus(TIMER_STATUS status) {
        this.status = status;
    }

    public enum TIMER_STATUS {
        INIT, START, STOP, PAUSE
    }
}
