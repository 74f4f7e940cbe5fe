package com.tordezo.student.project.ui.teaching.message.msgManager;

import com.orhanobut.logger.Logger;

/**
 * The Agora real-time messaging transport of the class messages (one channel per class). The
 * Agora RTM SDK is not part of this build, so it never logs in: it keeps the class it was asked
 * for and drops outgoing messages. MQTT carries the class messages instead.
 */
public class AgoraRtmManager {

    private static final String TAG = "AgoraRtmManager";

    private static AgoraRtmManager instance;

    private String classId;

    private AgoraRtmManager() {
    }

    public static AgoraRtmManager getInstance() {
        if (instance == null) {
            instance = new AgoraRtmManager();
        }
        return instance;
    }

    public void init(String classId) {
        this.classId = classId;
        Logger.t(TAG).w("className:AgoraRtmManager methodName:init Agora RTM is not available, channel "
                + classId + " not joined");
    }

    /**
     * Moves to the channel of another class.
     */
    public void channelChannel(String classId) {
        this.classId = classId;
    }

    /**
     * Not logged in, so the message is dropped.
     */
    public void sendMessage(String msg) {
    }

    public void disconnectRtm() {
        classId = null;
    }
}
