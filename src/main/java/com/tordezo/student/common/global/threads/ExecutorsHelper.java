/*
 * Builds single-thread executors whose bounded queue size depends on whether the work is CPU-bound
 * or IO-bound, and hands out one shared helper through a lazily created holder. Each call to
 * createSingleExecutors makes a new pool rather than reusing one.
 */
package com.tordezo.student.common.global.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorsHelper {
    private final int mProcessNum = Runtime.getRuntime().availableProcessors();
    /**
     * The pool size for IO-bound work assumes threads wait 90% of the time. For example, 8
     * processors give 8 / 0.1, which truncates to 80.
     */
    private final int mMaxIOIntensiveProcessNumber = (int) (mProcessNum / (1 - 0.9));
    private final int mMaxCPUINtenseiveProcessNumber = mProcessNum + 1;

    public ExecutorService createSingleExecutors() {
        return createSingleExecutors(false);

    }
    public ExecutorService createSingleExecutors(boolean isCpuIntensive) {
        // Core and max size are both 1, so tasks run strictly one at a time. Waiting tasks queue
        // up to 9 (CPU-bound) or 80 (IO-bound) on 8 processors, and further tasks are dropped
        // silently by DiscardPolicy.
        return  new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(isCpuIntensive ? mMaxCPUINtenseiveProcessNumber : mMaxIOIntensiveProcessNumber),
                Executors.defaultThreadFactory(),new ThreadPoolExecutor.DiscardPolicy ());
    }



    /**
     * The holder class is initialized by the JVM only on the first getInstance call, so exactly
     * one helper is created, without explicit locking.
     */
    private static final class Singleton{
        private static final ExecutorsHelper INSTANCE = new ExecutorsHelper();
    }
    public static ExecutorsHelper getInstance() {
        return Singleton.INSTANCE;
    }

    private ExecutorsHelper() {
    }
}
