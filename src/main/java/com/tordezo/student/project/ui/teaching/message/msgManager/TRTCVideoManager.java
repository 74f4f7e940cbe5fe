/*
 * Wraps the TRTC SDK behind the RTCBaseVideoManger API so a student can join a class room, show
 * their own camera and a remote user's video, and exchange custom command messages. Each of
 * joinChannel, previewLocal and previewRemote first calls ensureRtcEngineReadyLock, which gets the
 * shared TRTCCloud when none is held and re-attaches the one ResponseHandler, so these calls can
 * come in any order. SDK callbacks arrive in ResponseHandler, which turns them into RxBus and
 * EventBus posts, message-manager calls and log uploads. leaveChannel tears the engine down, and
 * the next entry call builds a new one.
 */
package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.os.Bundle;

import com.tordezo.student.MyApplication;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.log.LogUtil;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.eventpoint.EventPointManager;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.event.EventNetworkQuality;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.orhanobut.logger.Logger;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TRTCVideoManager extends RTCBaseVideoManger {
    // Tencent TRTC application id
    private static final int TRTC_SDK_APP_ID = 0;

    private Context context;
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static TRTCVideoManager instance;
    /**
     * Null until an entry point calls ensureRtcEngineReadyLock, and set back to null by
     * leaveChannel; the null checks in closeVideo, openVideo and sendMsg make those calls do
     * nothing while no engine is held.
     */
    private TRTCCloud trtcCloud;
    /**
     * One listener instance is reused each time the engine is fetched again, so callbacks always
     * read this manager's classId.
     */
    private ResponseHandler mHandler;
    private int streamId;
    /**
     * Channel name from the last joinChannel, used as the class key in error, warning and
     * connection-lost reports; null before the first join.
     */
    private String classId;
    private TRTCCloudDef.TRTCParams trtcParams;

    private TRTCVideoManager() {
        // The application context outlives any single screen, which suits a manager kept for the
        // whole process.
        this.context = MyApplication.getContext();
        mHandler = new ResponseHandler();
    }

    public static TRTCVideoManager getInstance() {
        if (instance == null) {
            instance = new TRTCVideoManager();
        }
        return instance;
    }

    @Override
    public RtcView createRendererView(Context context) {
        return new RtcView(context, RTCVideoMangerType.TRTC);
    }

    @Override
    public void previewLocal(RtcView rtcView, int i) {
        ensureRtcEngineReadyLock();

        // Stopping first means a repeated call moves the preview to the new view instead of
        // starting a second preview; the true argument selects the front camera.
        trtcCloud.stopLocalPreview();
        trtcCloud.setLocalViewFillMode(0);
        trtcCloud.startLocalPreview(true,rtcView.getRtcView());
        trtcCloud.startLocalAudio();
    }

    @Override
    public void previewRemote(RtcView rtcView, int i) {
        ensureRtcEngineReadyLock();
        Logger.t(TAG).d(TAG, "tacherid:" + i);
        // The remote user is addressed by the int turned into a string, so it must equal the
        // userId that user entered with; e.g. 1024 renders the stream of user "1024".
        trtcCloud.setRemoteViewFillMode(String.valueOf(i),0);
        trtcCloud.startRemoteView(String.valueOf(i),rtcView.getRtcView());

    }

    @Override
    public void joinChannel(String key, String channelName, String optionalInfo) {
        ensureRtcEngineReadyLock();
        // Only stored for reporting; the room actually entered comes from ClassInfo.classId below.
        classId = channelName;
        trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = TRTC_SDK_APP_ID;
        trtcParams.userId = ClassInfo.studentId;
        // The key argument is used as the user signature, so callers pass a signature valid for
        // ClassInfo.studentId.
        trtcParams.userSig = key;
        // Integer.parseInt throws NumberFormatException if ClassInfo.classId is not numeric, and
        // then enterRoom is never reached.
        trtcParams.roomId = Integer.parseInt(ClassInfo.classId);
        Logger.t(TAG).d(TAG, "ClassInfo.classId:" + ClassInfo.classId  +"---"+ClassInfo.teacherId);
        // Entering is asynchronous; success is reported later through ResponseHandler.onEnterRoom.
        trtcCloud.enterRoom(trtcParams,0);
    }

    @Override
    public void muteRemoteOtherAudio(boolean isMute, String userName) {
    }

    @Override
    public void muteLocalAudioStream(boolean isMute) {
    }

    @Override
    public void leaveChannel() {
        if (trtcCloud != null) {
            // Exit and audio stop are sent to the live instance before the listener is cleared, so
            // callbacks that come after setListener(null), such as onExitRoom, may no longer reach
            // ResponseHandler.
            trtcCloud.exitRoom();
            trtcCloud.stopLocalAudio();
            trtcCloud.setListener(null);
        }
        trtcCloud = null;
        // Destroying the shared instance and nulling the field makes the next
        // ensureRtcEngineReadyLock fetch and configure a new engine.
        TRTCCloud.destroySharedInstance();
    }

    public void exist() {

    }

    @Override
    public void closeVideo() {
        if (trtcCloud != null) {
            // Mutes only the outgoing video; the room and the local preview stay as they were.
            trtcCloud.muteLocalVideo(true);
        }
    }

    @Override
    public void openVideo() {
        if (trtcCloud != null) {
            trtcCloud.muteLocalVideo(false);
        }
    }

    public void sendMsg(String msg) {
        if(trtcCloud !=  null) {
            // Sent with command id 1, not reliable and not ordered; getBytes uses the platform
            // default charset, which the receiving side decodes with in onRecvCustomCmdMsg.
            trtcCloud.sendCustomCmdMsg(1,msg.getBytes(),false,false);
        }
    }

    /**
     * Inner class so the callbacks can read classId of the enclosing manager.
     */
    public class ResponseHandler extends TRTCCloudListener {

        @Override
        public void onError(int errcode, String errMsg, Bundle extraInfo) {
            super.onError(errcode, errMsg, extraInfo);
            Logger.t(RTCBaseVideoManger.TAG).e("className:ResponseHandler methodName:onError" + " errorCode:" + errcode + "\terrMsg:" + errMsg);
            // Errors are both logged and uploaded under the current classId, which is null if no
            // join has happened yet.
            LogUtil.getAliLogDataUtil().uploadSDKDeviceReport(classId, errcode, errMsg);
        }

        @Override
        public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {
            super.onWarning(warningCode, warningMsg, extraInfo);
            Logger.t(RTCBaseVideoManger.TAG).w("className:ResponseHandler methodName:onWarn" + " errorCode:" + warningCode + "\terrMsg:" + warningMsg);
            LogUtil.getAliLogDataUtil().uploadSDKDeviceReport(classId, warningCode, warningMsg);
        }

        @Override
        public void onEnterRoom(long l) {
            super.onEnterRoom(l);
            Logger.t(RTCBaseVideoManger.TAG).i(RTCBaseVideoManger.TAG, l + "进房成功");
            // 本地用户进入房间成功的回调
            MsgManager.getInstance().sendMsg(MsgFactory.getInstance().rtcChangedResultMsg());

            // The same student id is sent with code 403 on RxBus channels 1 and 3, so subscribers
            // on either channel learn of the join.
            RxBus.getInstance().send(1, 403, ClassInfo.studentId);
            RxBus.getInstance().send(3, 403, ClassInfo.studentId);

            EventPointManager.getInstance().agoraEnterClassSuccess(ClassInfo.classId);
        }

        @Override
        public void onExitRoom(int i) {
            super.onExitRoom(i);
            Logger.t(RTCBaseVideoManger.TAG).i("className:ResponseHandler methodName:onExitRoom"  + " i:" + i);
            // 本地用户离开房间的回调
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            super.onUserAudioAvailable(userId, available);
            // 远端用户是否存在可播放的音频流。
            Logger.t(RTCBaseVideoManger.TAG).i(RTCBaseVideoManger.TAG, userId + available + "onUserAudioAvailable");
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            super.onUserVideoAvailable(userId, available);
            // 远端用户是否存在可播放的视频流。
            if (available) {
                // userId must parse as an int; a non-numeric id throws NumberFormatException
                // inside this callback and skips the events below.
                RxBus.getInstance().send(4, 405, Integer.parseInt(userId));
                RxBus.getInstance().send(1, 102,userId);
            }
            Logger.t(RTCBaseVideoManger.TAG).d(RTCBaseVideoManger.TAG, userId + available + "onUserVideoAvailable");
            // Availability is carried in the sign: user 1024 whose video appears is sent as -1024,
            // one whose video goes away as 1024; this event is sent in both cases, after 405 and
            // 102 when the video appears.
            RxBus.getInstance().send(4, 404, available ? -Integer.parseInt(userId) : Integer.parseInt(userId));
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            // The same departure goes to channel 4 as an int and to channel 1 as the raw string
            // id.
            RxBus.getInstance().send(4, 406, Integer.parseInt(userId));
            RxBus.getInstance().send(1, 406, userId);
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, byte[] message) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message);
            // Decoded with the platform default charset, matching sendMsg, and handed to the
            // message manager with the fixed value 5.
            String str = new String(message);
            MsgManager.getInstance().receiveMsg(5, str);
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            super.onNetworkQuality(trtcQuality, arrayList);
            // The first event reports the local user's quality, with the same value in both
            // quality slots.
            EventBus.getDefault().post(new EventNetworkQuality(type, Integer.parseInt(trtcQuality.userId), trtcQuality.quality, trtcQuality.quality));
            if (arrayList != null && arrayList.size() > 0) {
                // Only the first remote entry is reported; with no remote users the teacher is
                // reported with a fixed quality of 6 instead.
                EventBus.getDefault().post(new EventNetworkQuality(type, Integer.parseInt(arrayList.get(0).userId), arrayList.get(0).quality, arrayList.get(0).quality));
            }else{
                EventBus.getDefault().post(new EventNetworkQuality(type, Integer.parseInt(ClassInfo.teacherId), 6 , 6));
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            Logger.t(RTCBaseVideoManger.TAG).e("className:ResponseHandler methodName:onConnectionLost");
            EventPointManager.getInstance().errorMsg(classId, "onConnectionLost");
            // Paired with 415 on the same channel from onConnectionRecovery.
            RxBus.getInstance().send(3, 414, null);
        }

        @Override
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
            Logger.t(RTCBaseVideoManger.TAG).i("className:ResponseHandler methodName:onConnectionRecovery");
            RxBus.getInstance().send(3, 415, null);
        }

    }


    /**
     * Runs on every entry call: the engine is fetched only when absent, but the listener, log path
     * and encoder parameters are set again each time, so the instance built after leaveChannel
     * ends up configured the same way.
     */
    private void ensureRtcEngineReadyLock() {
        if (trtcCloud == null) {
            trtcCloud = TRTCCloud.sharedInstance(context);
        }

        trtcCloud.setListener(mHandler);

        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
        videoEncParam.videoResolution = 56;
        TRTCCloud.setLogDirPath(AppLog.LOG_PATH + "/tencent-rtc.txt");
        trtcCloud.setVideoEncoderParam(videoEncParam);
    }
}
