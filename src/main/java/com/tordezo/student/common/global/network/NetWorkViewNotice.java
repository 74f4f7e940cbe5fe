/*
 * Shows a blinking in-class warning whenever setContent gets a quality other than nice, by pinging
 * the app's server host through PingManager and grading each reply time. A reachable reply under
 * 400 ms hides the warning, 400 to under 800 ms shows the bad text and 800 ms or more the awful
 * text, while an unreachable host or a ping error shows the awful text. Each grade becomes a
 * message to a main-looper Handler, which updates the view on the UI thread. Replies of 400 ms or
 * more are also uploaded to the server and passed to the log utility. release cancels the
 * animation, the upload, queued messages and pings.
 */
package com.tordezo.student.common.global.network;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.util.log.LogUtil;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.retrofit.ApiClient3;
import com.tordezo.student.project.retrofit.ApiStores3;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.tordezo.student.project.ui.teaching.teachingclass.ClassModeFragment;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.orhanobut.logger.Logger;
import com.tencent.trtc.TRTCCloud;

import io.agora.rtc.RtcEngine;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 上课时的 网络无法连接提示
 */
public class NetWorkViewNotice {
    private static final String TAG = "NetWorkViewNotice";

    /**
     * The warning view; the Handler only updates it when it is a TextView, but the animation and
     * hiding work on any view.
     */
    private View mView;
    /**
     * Set by add; while it is visible, the Handler hides the warning instead of showing it.
     */
    private View mNoNetView; //无网络 提示view
    /**
     * True from startAnimation until the warning is hidden, so repeated error messages don't
     * restart the blink.
     */
    private boolean isAnimationStart;
    private int mLastQuality = -1;
    private AlphaAnimation mAlphaAnimation;
    private Subscription mSubscribe;
    private Map<String, String> mMap;
    /**
     * Copy-on-write, so calcPingResult can remove entries while iterating without a
     * ConcurrentModificationException; cleared at the start of each round.
     */
    private List<Float> mPingResultList;
    /**
     * Quality levels passed to setContent; only NETWORK_NICE is checked, and any other value
     * starts a ping round.
     */
    public static final int NETWORK_NICE = 0;
    public static final int NETWORK_NORMAL = 1;
    public static final int NETWORK_BAD = 2;
    public static final int NETWORK_AWFUL = 3;

    public static final int WHAT_ERROR = 1; //网络错误
    public static final int WHAT_SUCCESS = 2;


    public static final int PING_RESULT_BAD = 1;
    public static final int PING_RESULT_AWFUL = 2;
    public static final int PING_TIMES = 10;


    public static final int NO_REACHABLE_VALUE = -1; //无法连接

    public static final float NO_REACHABLE_AWFUL_PERCENT = 0.5f; //无法连接的比例 大于50%,网络状况 为awful

    public static final float NO_REACHABLE_BAD_PERCENT = 0.3f; //无法连接的比例 大于30%,网络状况 为bad

    public static final int AVERAGE_THRESHOLD = 5; //能连接成功的值 多于5个时，去掉两头的值再求平均

    public static final float REMOVE_PERCENT = 0.1f; //去掉两头大值的 百分比值


    /**
     * Bound to the main looper, so view changes run on the UI thread even when a grade comes from
     * a ping worker thread, as onPingError does.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!(mView instanceof TextView))
                return;
            TextView mTextView = (TextView) mView;

            if (msg.what == WHAT_ERROR) { //网络错误
                int netWorkBack = msg.arg1;

                // The no-network hint wins: the warning is hidden and its blink flag reset, so the
                // next error shown restarts the animation.
                if (mNoNetView != null && mNoNetView.getVisibility() == View.VISIBLE) {
                    mView.clearAnimation();
                    mView.setVisibility(View.GONE);
                    isAnimationStart = false;
                    return;
                }

                if (mView.getVisibility() == View.GONE) {
                    mView.setVisibility(View.VISIBLE);
                }

                if (!isAnimationStart) {
                    startAnimation();
                }


                // An arg1 other than these two keeps the current text while still showing and
                // blinking the view.
                if (netWorkBack == PING_RESULT_AWFUL) { //网络状况：无法连接 或 为糟糕
                    mTextView.setText(MyApplication.getInstance().getString(R.string.string_teaching_network_notice_awful));
                }else if (netWorkBack == PING_RESULT_BAD) {
                    mTextView.setText(MyApplication.getInstance().getString(R.string.string_teaching_network_notice_bad));
                }

            } else if(msg.what == WHAT_SUCCESS) { //正常连接
                invisibleNoticeAndClearAnimation();
            }
        }
    };

    /**
     * Starts the blink at once, so the view animates from construction until a nice grade or
     * quality hides it; the view's visibility is not changed here.
     */
    public NetWorkViewNotice(View view) {
        mView = view;

        mMap = new ArrayMap<>();
        // The host of the app's server, in the https://host/ form that PingManager takes apart.
        mMap.put("server", "https://" + Uri.parse(Constant.getServerUrl()).getHost() + "/");

        mPingResultList = new CopyOnWriteArrayList<>();

        startAnimation();
    }

    /**
     * 检测各大服务器的连接情况: 正常：0，不稳定：黄色，糟糕：灰色
     */
    public void setContent(final int quality) {
        // A null view makes this a no-op, NETWORK_NICE hides the warning without pinging, and any
        // other value starts a new round that replaces the previous ping list.
        if (mView == null)
            return;

        if (!checkNetworkQuality(quality))
            return;

        startPings(quality);

    }

    /**
     * 开始ping，所有的值都ping
     */
    private void startPings(final int quality) {
        // PingManager is a shared singleton, so resetPingHistory clears every entity it holds
        // before this round's entries are added.
        PingManager pingManager = PingManager.getInstance();

        pingManager.resetPingHistory(); //重置ping的地址
        mPingResultList.clear();

        for (Map.Entry<String, String> item : mMap.entrySet()) {
            String tag = item.getKey();
            String value = item.getValue();
            Logger.t(TAG).i("className:NetWorkViewNotice methodName:startPings" + "\ttag:" + tag  + "\tvalue:" +value);
            pingManager.addPing(new PingEntity(tag, value));
        }

        // Replies arrive on the main thread through SimplePingListener; quality is captured so
        // every grade from this round carries the value that started it.
        pingManager.startPings(new PingManager.PingListener() {
            @Override
            public void onPingFinish() { //ping 完成

            }

            @Override
            public void getPingBack(String tag, boolean isReachable, float averageTime) {
                Logger.t(TAG).i("className:NetWorkViewNotice methodName:getPingBack" + "\t isReachable:" + isReachable+"\taverageTime:" + averageTime);
                if (isReachable) { //可以连接时 按延时判断
                    checkResult(averageTime, quality);
                }else {
                    awfulResult();
                }
            }

            @Override
            public void onPingError(Exception e) {
                Logger.t(TAG).e("className:NetWorkViewNotice methodName:onPingError" + AppLog.getStackTraceString(e));
                // Runs on the worker thread that threw; it cancels the pings recorded so far and
                // then reports awful.
                pingManager.cancelPing();

                awfulResult();
            }
        });
    }

    /**
     * These three helpers only enqueue messages, so any thread can call them; for WHAT_ERROR, arg1
     * carries the severity.
     */
    private void awfulResult() {
        Message message = mHandler.obtainMessage();
        message.arg1 = PING_RESULT_AWFUL;
        message.what = WHAT_ERROR;
        mHandler.sendMessage(message);
    }

    private void badResult() {
        Message message = mHandler.obtainMessage();
        message.arg1 = PING_RESULT_BAD;
        message.what = WHAT_ERROR;
        mHandler.sendMessage(message);
    }

    private void niceResult() {
        Message message = mHandler.obtainMessage();
        message.what = WHAT_SUCCESS;
        mHandler.sendMessage(message);
    }

    /**
     * 计算ping的结果
     */
    private void calcPingResult(int quality) {
        // Grades a batch of latencies in milliseconds where -1 marks an unreachable ping: over
        // half unreachable is awful, over 30% is bad, otherwise the reachable values are averaged
        // and passed to checkResult.
        if (mPingResultList == null || mPingResultList.size() == 0)
            return;

        int totalSize = mPingResultList.size();
        int minusCnt = 0;
        for (int i = 0; i < totalSize; i++) {
            if (mPingResultList.get(i) == NO_REACHABLE_VALUE) {
                minusCnt++;
            }
        }

        // Example: 10 results with 4 unreachable give 0.4, which is above 0.3 but not above 0.5,
        // so the grade is bad.
        float minusCntPercent = minusCnt / (float) totalSize;
        Logger.t(TAG).i("className:NetWorkViewNotice methodName:calcPingResult" + "\tminusCntPercent:" + minusCntPercent);

        if (minusCntPercent > NO_REACHABLE_AWFUL_PERCENT) {
            awfulResult();
        }else if(minusCntPercent > NO_REACHABLE_BAD_PERCENT){
            badResult();
        } else {

            // Removing inside the for-each works because the copy-on-write iterator walks a
            // snapshot of the list.
            for (Float item : mPingResultList) {
                if (item == NO_REACHABLE_VALUE) {
                    mPingResultList.remove(item);
                }
            }

            Collections.sort(mPingResultList);

            // At most 30% of the values were unreachable here, so at least one value remains and
            // the divisions below never divide by zero.
            int lastSize = mPingResultList.size();
            if (mPingResultList.size() <= AVERAGE_THRESHOLD) {
                int lastResult = 0;
                for (Float item: mPingResultList) {
                    lastResult += item;
                }
                checkResult(lastResult / (float) lastSize, quality);
            } else {
                // Trims 10% of the sorted values from each end, rounded down: 8 values trim none,
                // while 20 values trim 2 from each end and average the 16 at indices 2 to 17.
                int removeCnt = (int)(REMOVE_PERCENT * lastSize);
                int removeResult = 0;
                for (int i = removeCnt; i < lastSize - removeCnt; i++) {
                    removeResult += mPingResultList.get(i);
                }
                lastSize = lastSize - removeCnt * 2;

                Logger.t(TAG).i("className:NetWorkViewNotice methodName:calcPingResult" + "\tlastSize:" + lastSize);

                checkResult(removeResult / (float) (lastSize), quality);
            }
        }

    }

    /**
     * value is a latency in milliseconds. Under 400 it posts a nice grade and returns without
     * uploading; otherwise it posts bad (under 800) or awful and uploads the value in seconds, so
     * 650 ms posts bad and uploads 0.65.
     */
    public void checkResult(float value, int quality) {
        Logger.t(TAG).i("className:NetWorkViewNotice methodName:checkResult" + "\tvalue:" + value);
        if (value < 400.0f) {

            niceResult();
            return;

        } else {
            if (value < 800.0f) {
                badResult();
            }else {
                awfulResult();
            }
        }
        sendToServer(value / 1000, quality);
    }

    /**
     * 发送数据服务器
     *
     * @param delay: 单位 秒
     * @param quality
     */
    private void sendToServer(float delay, int quality) {
        if (mView == null)
            return;

        Logger.t(TAG).i("className:NetWorkViewNotice methodName:sendToServer" + delay);

        // Runs the request on the io scheduler and ignores both the result and any error; only the
        // latest subscription is kept, and release unsubscribes it.
        ApiStores3 api3 = ApiClient3.retrofit().create(ApiStores3.class);
        // The JSON argument embeds the delay, so a delay of 0.65 sends
        // {"perf":{"net":{"pub":0.65}}}.
        mSubscribe = api3.networkLogTracking("0.6.0",
                "prod-platform-log", "NetworkWarning", "031",
                UserProfileManger.getInstance().getId(), 1,
                "{\"perf\":{\"net\":{\"pub\":" + delay +"}}}", Constant.getDeviceSource(), Constant.getDeviceSource(), "1.0.0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BasePOJO>() {
                    @Override
                    public void call(BasePOJO basePOJO) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        //对发送的 网络延时数据 需要携带SDK类型
        String sdkType;   //tencent  agora
        String version;
        // The log utility is called only for the TRTC or Agora engine type; any other type returns
        // after the upload above.
        if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC) { //腾讯
            sdkType = "tencent";
            version = TRTCCloud.getSDKVersion();
        } else if(RTCBaseVideoManger.type == RTCVideoMangerType.AGORA){ //声网
            sdkType = "agora";
            version = RtcEngine.getSdkVersion();
        } else {
            return;
        }

        Logger.t(TAG).i("className:NetWorkViewNotice methodName:sendToServer" +
                "\tdelay:" + delay +
                "\tquality:" +quality +
                "\tSdkType:" + sdkType+
                "\tsdkVersion:" + version);

        LogUtil.getAliLogDataUtil().classNetworkDelay(delay, sdkType, version, quality);
    }


    /**
     * Cancels every ping recorded in the shared PingManager.
     */
    public void stopPing() {
        PingManager mPingManager = PingManager.getInstance();
        mPingManager.cancelPing();
    }

    /**
     * 网络状况 为 正常连接状态0
     *
     * @param quality
     * @return true:继续向下执行，false: 停止执行
     */
    private boolean checkNetworkQuality(int quality) {
        // Hides the warning directly on the calling thread rather than through the Handler.
        if (quality == NETWORK_NICE) {
            invisibleNoticeAndClearAnimation();
            return false;
        }

        Logger.t(TAG).i("className:NetWorkViewNotice methodName:checkNetworkQuality" + "\tquality:" + quality);

        return true;
    }

    /**
     * Expects a non-null view; resetting the flag lets the next error message restart the blink.
     */
    public void invisibleNoticeAndClearAnimation() {
        mView.clearAnimation();
        mView.setVisibility(View.GONE);
        isAnimationStart = false;
    }

    private void startAnimation() {
        if (mView == null) {
            return;
        }

        // One animation object is reused. It fades from opaque to transparent in 2000 ms and back,
        // repeating until cleared or cancelled, so one blink cycle takes 4 s.
        if (mAlphaAnimation == null)
            mAlphaAnimation = new AlphaAnimation(1, 0);

        mAlphaAnimation.setRepeatCount(Animation.INFINITE);
        mAlphaAnimation.setRepeatMode(Animation.REVERSE);
        mAlphaAnimation.setDuration(2000);

        isAnimationStart = true;

        mView.startAnimation(mAlphaAnimation);
    }


    public void release() {
        if (mAlphaAnimation != null) {
            mAlphaAnimation.cancel();
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }

        // Dropping queued messages stops grades posted before release from showing the view again.
        mHandler.removeCallbacksAndMessages(null);

        stopPing();
    }

    /**
     * Must be called for the warning to give way to the activity's no-network view; if the
     * fragment's activity is another type, mNoNetView is left unchanged.
     */
    public void add(ClassModeFragment fragment) {
        if (fragment == null)
            return;
        Activity activity = fragment.getActivity();
        if (activity instanceof TeachingClassActivity) {
            mNoNetView = ((TeachingClassActivity) activity).getTvNoNet();
        }
    }
}
