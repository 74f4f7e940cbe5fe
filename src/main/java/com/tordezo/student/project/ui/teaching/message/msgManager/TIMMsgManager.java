/*
 * Wraps the Tencent IM SDK as a process-wide singleton. init configures the SDK with local storage
 * off and registers status, connection, group and refresh listeners that mostly log. It then logs
 * in with the local uid and the TRTC media key as signature, and adds a listener that forwards
 * text from incoming messages to MsgManager with source code 4. sendMessage sends text one-to-one
 * to the teacher, and disconnectIM cancels any pending retry timer and logs out.
 */
package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.util.Log;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgManager;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class TIMMsgManager {
    private static final String TAG = "TIMMsgManager";

    // IM SDK AppID
    private static final int SDK_APP_ID = 0;

    private static TIMMsgManager instance;

    /**
     * Null until init; sendMessage returns and disconnectIM skips logout while it is null.
     */
    private TIMManager sig;
    private String classId;
    /**
     * Replaced on each sendMessage call with the one-to-one conversation for the current
     * teacherId.
     */
    protected TIMConversation mCurrentConversation;

    /**
     * Retry delay in seconds for relogin, doubled after each scheduling and capped at 120.
     */
    private int delayTime = 1;
    /**
     * Holds the pending relogin timer so disconnectIM can cancel it.
     */
    private Subscription subscriber;


    private TIMMsgManager() {
    }

    public static TIMMsgManager getInstance() {
        if (instance == null) {
            instance = new TIMMsgManager();
        }
        return instance;
    }

    public void init(Context context, String classId) {
        this.classId = classId;
        final String uid = LocalUserInfo.getUid();

        sig = TIMManager.getInstance();
        sig.getSdkConfig();
        TIMSdkConfig config = new TIMSdkConfig(SDK_APP_ID);
        Logger.t(TAG).i(TAG, "GenerateTestUserSig.SDKAPPID:" + SDK_APP_ID);
        config.enableLogPrint(false);
        sig.init(context, config);

        TIMUserConfig userConfig = new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Logger.t(TAG).e(TAG, "onForceOffline");
                        // Being forced offline posts an RxBus event with the values shown and no
                        // payload; nothing here logs in again.
                        RxBus.getInstance().send(3, 301, null);
                    }

                    @Override
                    public void onUserSigExpired() {
                        Logger.t(TAG).e(TAG, "onUserSigExpired");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Logger.t(TAG).i(TAG, "onConnected");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Logger.t(TAG).i(TAG, "onDisconnected");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        Logger.t(TAG).i(TAG, "onWifiNeedAuth");
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Logger.t(TAG).i(TAG, "onGroupTipsEvent, type: " + elem.getTipsType());
                    }
                })
                .setRefreshListener(new TIMRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Log.e(TAG, "onRefresh");
                    }

                    @Override
                    public void onRefreshConversation(List<TIMConversation> conversations) {
                        Logger.t(TAG).i(TAG, "onRefreshConversation, conversation size: " + conversations.size());
                    }
                });


        //禁用本地存储
        userConfig.disableStorage();
        //把配置应用到 TIMManager
        TIMManager.getInstance().setUserConfig(userConfig);

        // Empty when class info lists no TRTC entry; the value is passed to login unchanged.
        String userSig = RTCBaseVideoManger.getInstance().getTencentMeidaKey();



        // Login is asynchronous and its result is only logged; the message listener below is added
        // whether or not it succeeds.
        connect(uid, userSig);

        sig.addMessageListener(new TIMMessageListener() {
            @Override
            public boolean onNewMessages(List<TIMMessage> msgs) {
                Logger.t(TAG).i(TAG, "onNewMessages: ");
                // Only the first message of each batch is read; its text elements are forwarded
                // one by one, and other element types are ignored.
                TIMMessage msg = msgs.get(0);
                for (int i = 0; i < msg.getElementCount(); ++i) {
                    TIMElem elem = msg.getElement(i);
                    if (elem.getType() == TIMElemType.Text) {
                        String content = ((TIMTextElem) elem).getText();
                        MsgManager.getInstance().receiveMsg(4, content);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Neither callback retries or notifies callers, so a failed login leaves the manager logged
     * out until init runs again.
     */
    private void connect(final String uid, final String userSig) {
        Logger.t(TAG).i("account:" + uid);
        sig.login(uid, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Logger.t(TAG).i("onError: " + code + desc);//错误码code和错误描述desc，可用于定位请求失败原因
            }

            @Override
            public void onSuccess() {
                Logger.t(TAG).i("onSuccess: ");
            }
        });
    }

    /**
     * Schedules one connect after delayTime seconds on an RxJava timer, then grows the delay for
     * the next call.
     */
    private void relogin() {
        subscriber = Observable.timer(delayTime, TimeUnit.SECONDS).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                String uid = LocalUserInfo.getUid();
                connect(String.valueOf(SDK_APP_ID), uid);
            }
        });

        // Delays go 1, 2, 4, 8, 16, 32, 64, then 120, since 64 times 2 is 128, which is not below
        // 120; after that they stay at 120.
        if (delayTime * 2 < 120) {
            delayTime = delayTime * 2;
        } else {
            delayTime = 120;
        }
    }

    public void changeChannel(String classId) {

    }

    public void sendMessage(String msg) {
        // Does nothing if init never ran.
        if (sig == null) {
            return;
        }
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);

        // A non-zero result means the element was not added, so the message is not sent.
        if (message.addElement(elem) != 0) {
            Logger.t(TAG).i(TAG, "addElement failed");
            return;
        }
        // The recipient is read from ClassInfo.teacherId at each send, so a change there takes
        // effect on the next message.
        mCurrentConversation = sig.getConversation(TIMConversationType.C2C, ClassInfo.teacherId);//会话类型：单聊，接收方：老师
        mCurrentConversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                //错误码code和错误描述desc，可用于定位请求失败原因
                //错误码含义请参见错误码表
                Logger.t(TAG).e(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Logger.t(TAG).i(TAG, "SendMsg ok");
            }
        });
    }

    public void disconnectIM() {
        // Cancelling the pending relogin timer first keeps it from logging in again after logout.
        if (subscriber != null) {
            subscriber.unsubscribe();
        }


        // sig stays set after logout, so sendMessage keeps passing its null check.
        if (sig != null) {
            sig.logout(new TIMCallBack() {
                @Override
                public void onError(int i, String s) {
                    Logger.t(TAG).e(TAG, "登出失败" + "logoutonError: " + i + " errmsg: " + s);
                }

                @Override
                public void onSuccess() {
                    Logger.t(TAG).i(TAG, "登出成功" + "logoutonSuccess: ");
                }
            });
        }
    }
}
