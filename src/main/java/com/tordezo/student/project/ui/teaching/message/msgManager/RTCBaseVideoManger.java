/*
 * Abstract base for the video call managers. getInstance returns the Agora or TRTC singleton
 * according to the static type and falls back to Agora for any other value. Subclasses share the
 * join-success flag and the countdown timer kept here, and can read the TRTC media key from class
 * info.
 */
package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.Rtc_sdk_info;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;

import java.util.ArrayList;

public abstract class RTCBaseVideoManger {

    /**
     * Read on every getInstance call, so changing it switches which manager later callers receive.
     */
    public static int type = RTCVideoMangerType.AGORA;

    public static String TAG = "RTCBaseVideoManger";

    public static RTCBaseVideoManger getInstance() {
        Log.e(TAG, "当前的sdk版本是:" + type);
        if (type == RTCVideoMangerType.AGORA) {
            return AgoraVideoManager.getInstance();
        } else if (type == RTCVideoMangerType.TRTC) {
            return TRTCVideoManager.getInstance();
        }
        return AgoraVideoManager.getInstance();
    }

    protected boolean mTagIsJoinSuccess;
    protected CountDownTimer mCountDownTimer;

    public void setTagIsJoinSuccess(boolean mTagIsJoinSuccess) {
        this.mTagIsJoinSuccess = mTagIsJoinSuccess;
    }

    public CountDownTimer getCountDownTimer() {
        return mCountDownTimer;
    }

    /**
     * Returns the media_key of the first entry in ClassInfo.rtc_sdk_info_list whose type is TRTC.
     * It returns an empty string when the list is null, empty or has no TRTC entry. TIMMsgManager
     * passes this value to login as the user signature.
     */
    public String getTencentMeidaKey() {
        ArrayList<Rtc_sdk_info> rtc_sdk_info_list = ClassInfo.rtc_sdk_info_list;
        if (rtc_sdk_info_list == null || rtc_sdk_info_list.size() == 0) return "";

        for (Rtc_sdk_info rtc_sdk_info : rtc_sdk_info_list) {
            if (rtc_sdk_info.rtc_sdk_type == RTCVideoMangerType.TRTC) {
                return rtc_sdk_info.media_key;
            }
        }
        return "";
    }

    public abstract void joinChannel(String channel, String uid, String classId);

    public abstract void previewRemote(RtcView rtcView, int height);

    public abstract void previewLocal(RtcView rtcView, int height);


    public abstract void leaveChannel();

    public abstract RtcView createRendererView(Context context);

    public abstract void closeVideo();

    public abstract void openVideo();

    public abstract void muteLocalAudioStream(boolean isMute);

    public abstract void muteRemoteOtherAudio(boolean isMute, String uid);

}
