/*
 * Keeps failed log uploads in a process-wide queue and re-sends them one at a time on the main
 * thread. Callers enqueue entries with addFailureRequest, then call startFailureRequest. That call
 * records the current queue size as the retry budget and posts the first message. Each message
 * handled by the Handler uses up one unit of budget and sends the next entry. The network callback
 * of that send posts the next message, so only one request is in flight at a time. Entries that
 * fail again go back on the queue and may be retried on a later start.
 */
package com.tordezo.student.common.util.log.ali;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.project.retrofit.ApiClient3;
import com.tordezo.student.project.retrofit.ApiStores3;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.orhanobut.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AliFailureRequestCacheManager {
    /**
     * Used both to start the loop and to signal that one send has finished; handleMessage treats
     * the two cases the same way.
     */
    public static final int WHAT_MESSAGE_ALI_REQUEST_FINISH = 2;
    private static final String TAG = "AliFailureRequestCacheM";

    /**
     * Static and created lazily by checkQueue, so every path that touches it calls checkQueue
     * first.
     */
    private static Queue<IAliFailureRequest> mFailureRequestsQueue;
    /**
     * True while a retry loop is running, so a second startFailureRequest call returns without
     * posting another message.
     */
    private boolean isStart;
    /**
     * Retry budget for the current run. It limits the run to the queue size at start, so entries
     * re-queued after failing are not retried endlessly within one run.
     */
    private int mSize;
    private Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            checkQueue();
            if (msg.what == WHAT_MESSAGE_ALI_REQUEST_FINISH) {
                // Example: with 3 queued entries, mSize goes 2, 1, 0 across three sends and -1 on
                // the fourth message, which stops the loop after exactly 3 attempts. With an empty
                // queue it goes straight to -1 and stops.
                mSize--;
                Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:handleMessage"
                        + "\tsize:" + mSize);
                if (mSize >= 0 && mFailureRequestsQueue.size() != 0) {
                    checkTypeAndSend();
                } else {
                    Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:handleMessage 消息队列已经没有数据了");
                    isStart = false;
                }
            }
        }
    };

    private AliFailureRequestCacheManager() {
    }

    //上传重试
    public synchronized void startFailureRequest() {
        Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:startFailureRequest" + "\tisStart:" + isStart);

        //判断是否已经开始了; 如果已经在循环操作中，那么再次进来的时候就需要返回
        //表明启动异常日志上传业务
        if (isStart) return;
        isStart = true;
        // Snapshot the size only after the queue is guaranteed to exist. Requests added later are
        // not counted in this run's budget.
        checkQueue();
        mSize = mFailureRequestsQueue.size();
        Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:AliFailureRequestCacheManager" + "\tsize:" + mSize);
        sHandler.sendEmptyMessage(WHAT_MESSAGE_ALI_REQUEST_FINISH);
    }

    /**
     * Takes the head entry and sends it. Only the callbacks of that request post the next message.
     * When the entry is null or its map is empty, the entry is discarded, no message is posted and
     * the run ends.
     */
    private void checkTypeAndSend() {
        final IAliFailureRequest poll = mFailureRequestsQueue.poll();
        if (poll == null) {
            Logger.t(TAG).e("className:AliFailureRequestCacheManager methodName:checkTypeAndSend poll is null");
            isStart = false;
            return;
        }
        String type = poll.getType();
        Map<String, String> requestMaps = poll.getRequestMaps();

        if (requestMaps == null || requestMaps.size() == 0) {
            Logger.t(TAG).e("className:AliFailureRequestCacheManager methodName:checkTypeAndSend requestMaps is null");
            isStart = false;
            return;
        }

        // Only entries typed SDK_DEVICE_REPORT produce a request here.
        if (BaseAliLogParams.Type.SDK_DEVICE_REPORT.equals(type)) {
            ApiClient3.retrofit()
                    .create(ApiStores3.class)
                    .sendLogToALiServer(requestMaps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BasePOJO>() {
                        //成功
                        @Override
                        public void call(BasePOJO basePOJO) {
                            Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:call onSuccss");
                            sHandler.sendEmptyMessage(WHAT_MESSAGE_ALI_REQUEST_FINISH);
                        }
                    }, new Action1<Throwable>() {
                        //失败
                        @Override
                        public void call(Throwable throwable) {
                            // A throwable that passes isAliRequestSuccess counts as delivered, so
                            // the entry is dropped instead of re-queued.
                            if (isAliRequestSuccess(throwable)) {
                                Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:call 阿里云请求成功");
                            } else {
                                // Put back at the tail so that a later start can retry it. The
                                // budget in mSize still ends the current run.
                                mFailureRequestsQueue.offer(poll);
                                Logger.t(TAG).e("className:AliFailureRequestCacheManager methodName:call 阿里云请求失败:" + AppLog.getStackTraceString(throwable));
                            }
                            sHandler.sendEmptyMessage(WHAT_MESSAGE_ALI_REQUEST_FINISH);
                        }
                    });
        }
    }

    /**
     * The test is a text match on the rendered stack trace. It returns true only if that text
     * contains java.io.EOFException, and returns false for an empty trace.
     */
    public boolean isAliRequestSuccess(Throwable throwable) {
        String stackTraceString = AppLog.getStackTraceString(throwable);
        if (TextUtils.isEmpty(stackTraceString)) {
            return false;
        }
        if (stackTraceString.contains("java.io.EOFException")) {
            return true;
        }
        return false;
    }

    /**
     * Can be called from any thread. The entry waits in the queue until startFailureRequest runs.
     */
    public void addFailureRequest(IAliFailureRequest request) {
        checkQueue();
        mFailureRequestsQueue.offer(request);
    }

    /**
     * Writes every key and value of every queued entry to the log.
     */
    private void checkQueueData() {
        checkQueue();
        Iterator<IAliFailureRequest> iterator = mFailureRequestsQueue.iterator();
        while (iterator.hasNext()) {
            IAliFailureRequest next = iterator.next();
            Map<String, String> requestMaps = next.getRequestMaps();
            Set<Map.Entry<String, String>> entries = requestMaps.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                String value = entry.getValue();
                Logger.t(TAG).i("className:AliFailureRequestCacheManager methodName:checkQueueData" + key + " key: value:" + value);
            }
        }
    }

    /**
     * Synchronized so that concurrent first callers cannot each create a separate queue.
     */
    private synchronized void checkQueue() {
        if (mFailureRequestsQueue == null) {
            mFailureRequestsQueue = new LinkedBlockingQueue<>();
        }
    }

    public static AliFailureRequestCacheManager getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * Holder class. The JVM creates INSTANCE the first time getInstance is called.
     */
    private static final class Singleton {
        private static final AliFailureRequestCacheManager INSTANCE = new AliFailureRequestCacheManager();
    }

}
