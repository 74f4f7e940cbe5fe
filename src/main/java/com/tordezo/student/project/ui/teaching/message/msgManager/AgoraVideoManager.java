package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.orhanobut.logger.Logger;

/**
 * The Agora side of RTCBaseVideoManger. The Agora RTC engine is not part of this build, so no
 * channel is ever joined: the manager keeps the requested state, renders nothing, drops outgoing
 * data-stream messages and reports the join as failed (status 410) so the class screen can tell
 * the student. Class messages still travel over MQTT and the other transports.
 */
public class AgoraVideoManager extends RTCBaseVideoManger {

    private static AgoraVideoManager instance;

    private String token;
    private String channel;
    private String uid;
    private boolean isVideoClosed;
    private boolean isLocalAudioMuted;

    private AgoraVideoManager() {
    }

    public static AgoraVideoManager getInstance() {
        if (instance == null) {
            instance = new AgoraVideoManager();
        }
        return instance;
    }

    /**
     * @param token   the class media key
     * @param channel the class id
     * @param uid     the student id
     */
    @Override
    public void joinChannel(String token, String channel, String uid) {
        this.token = token;
        this.channel = channel;
        this.uid = uid;
        mTagIsJoinSuccess = false;
        Logger.t(TAG).e("className:AgoraVideoManager methodName:joinChannel Agora RTC is not available, channel "
                + channel + " not joined");
        // Posted so that the class screen, which joins before it subscribes, hears the failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().send(3, 410, null);
            }
        });
    }

    @Override
    public RtcView createRendererView(Context context) {
        return new RtcView(context, RTCVideoMangerType.AGORA);
    }

    /**
     * Nothing to render into the view without the engine; it stays empty.
     */
    @Override
    public void previewLocal(RtcView rtcView, int uid) {
    }

    @Override
    public void previewRemote(RtcView rtcView, int uid) {
    }

    @Override
    public void leaveChannel() {
        channel = null;
        mTagIsJoinSuccess = false;
    }

    @Override
    public void closeVideo() {
        isVideoClosed = true;
    }

    @Override
    public void openVideo() {
        isVideoClosed = false;
    }

    @Override
    public void muteLocalAudioStream(boolean isMute) {
        isLocalAudioMuted = isMute;
    }

    @Override
    public void muteRemoteOtherAudio(boolean isMute, String uid) {
    }

    /**
     * Sends a class message on the channel's data stream; with no channel joined it is dropped.
     */
    public void sendMsg(String msg) {
    }
}
