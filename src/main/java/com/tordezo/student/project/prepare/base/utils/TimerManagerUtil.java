/*
 * Runs Runnables on one background java.util.Timer thread, wrapping each in a TimerTask and
 * keeping the wrappers in a set so a wrapper already registered is refused. Call init first, then
 * schedule or cancel tasks, then destroy, which cancels every recorded task and the timer itself.
 */
package com.tordezo.student.project.prepare.base.utils;

import com.growingio.android.sdk.utils.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class TimerManagerUtil {

    private static final String TAG = "TimerManagerUtil";

    /**
     * TimerTaskWrapper does not override equals or hashCode, so the set tells wrappers apart by
     * instance: two wrappers around the same Runnable count as different tasks.
     */
    public static class TimerTaskWrapper {
        private TimerTask task;

        public TimerTaskWrapper(final Runnable runnable) {
            task = new TimerTask() {
                @Override
                public void run() {
                    runnable.run();
                }
            };
        }

        TimerTask getTask() {
            return task;
        }
    }

    private Timer timer;
    private Set<TimerTaskWrapper> taskList;

    public void init() {
        timer = new Timer();
        taskList = new HashSet<>();
    }

    /**
     * The delay is in milliseconds; false means the wrapper was null or is already registered, and
     * nothing is scheduled.
     */
    public boolean scheduleOneShot(TimerTaskWrapper task, long delay) {
        LogUtil.d(TAG, "scheduleOneShot task:" + task + ", delay:" + delay);
        boolean add = addTask(task);
        if (!add) return false;

        timer.schedule(task.getTask(), delay);
        return true;
    }

    public boolean scheduleRepeat(TimerTaskWrapper task, long delay, long period) {
        LogUtil.d(TAG, "scheduleRepeat task:" + task + ", delay:" + delay+ ", period:" + period);
        boolean add = addTask(task);
        if (!add) return false;

        // Fixed-rate timing counts from the planned start times, so a delay of 1000 and a period
        // of 500 run at about 1000, 1500 and 2000 ms, and late runs catch up.
        timer.scheduleAtFixedRate(task.getTask(), delay, period);
        return true;
    }

    private boolean addTask(TimerTaskWrapper task) {
        if (task == null)
            return false;

        if (taskList.contains(task)) {
            LogUtil.e(TAG, "task already exists!");
            return false;
        }
        taskList.add(task);
        return true;
    }

    public void cancelTask(TimerTaskWrapper task) {
        LogUtil.d(TAG, "cancelTask task:" + task);
        // The TimerTask is cancelled before the membership check, so even an unregistered
        // wrapper's task is stopped.
        task.getTask().cancel();
        if (!taskList.contains(task)) {
            LogUtil.e(TAG, "no such task");
        } else
            taskList.remove(task);
    }

    public void destroy() {
        LogUtil.d(TAG, "destroy");
        if (timer == null)
            return;
        LogUtil.d(TAG, "task cnt:" + taskList.size());
        for (TimerTaskWrapper task : taskList) {
            LogUtil.d(TAG, "cancel task:" + task);
            task.getTask().cancel();
        }
        timer.cancel();
        // With the timer null, a second destroy returns at the early check, and init must run
        // again before anything is scheduled.
        timer = null;
    }
}
