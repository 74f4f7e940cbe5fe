/*
 * Routes classroom messaging through one shared instance that fronts several transport managers:
 * MQTT, Agora RTM, Tencent IM and two video managers. init or initWithoutTencent stores the class
 * and teacher ids and starts the transports. Those stored ids are later attached to each incoming
 * message that receiveMsg hands to DealMsgManager. sendMsg fans one outgoing string out to every
 * enabled transport, while sendHeartBeat uses MQTT alone. reset tears the connections down again,
 * and the WithoutTencent variants leave the Tencent IM session untouched.
 */
package com.tordezo.student.project.im;

import com.tordezo.student.MyApplication;
import com.tordezo.student.project.ui.teaching.message.msgManager.AgoraMsgManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.AgoraRtmManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.AgoraVideoManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.MQTTMsgManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.TIMMsgManager;
import com.tordezo.student.project.ui.teaching.message.msgManager.TRTCVideoManager;
import com.orhanobut.logger.Logger;

public class MsgManager {

    private static final String TAG = "MsgManager";

    private static MsgManager instance;

    private MQTTMsgManager mqttMsgManager;

    private final AgoraRtmManager agoraRtmManager;

    private TIMMsgManager timMsgManager;

    public static final int TYPE_MQTT = 1;

    public static final int TYPE_AGORA_VIDEO = 2;

    public static final int TYPE_AGORA = 3;

    public static final int TYPE_TRTCIM = 4;

    public static final int TYPE_TRTC_VIDEO = 5;

    public static final int TYPE_AGORA_RTM = 6;

    /**
     * Switches read by sendHeartBeat and sendMsg; because they are final, each guarded send is
     * fixed as always on or always off.
     */
    private final boolean MQTTEnable = true;

    private final boolean AgoraSigEnable = false;

    private final boolean AgoraRTMEnable = true;

    private final boolean AgoraVideoEnable = true;

    private final boolean TencentIMEnable = true;

    private final boolean TRTCVideoEnable = true;

    private String groupId;

    /**
     * Creates the instance on first call, and its constructor fetches the transport singletons
     * then, so they exist before init is called on them.
     */
    public static MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }


    private MsgManager() {
        mqttMsgManager = MQTTMsgManager.getInstance();
        agoraRtmManager = AgoraRtmManager.getInstance();
        timMsgManager = TIMMsgManager.getInstance();
    }

    private String teacherId;

    private String classId;

    private AgoraMsgManager agoraMsgManager;

    /**
     * Runs the MQTT and RTM setup first and then adds Tencent IM, so init and initWithoutTencent
     * differ only in that last transport.
     */
    public void init(String classId, String teacherId) {
        Logger.d("MsgManager init");
        initWithoutTencent(classId, teacherId);
        timMsgManager.init(MyApplication.getContext(), classId);
    }

    public void initWithoutTencent(String classId, String teacherId) {
        this.teacherId = teacherId;
        this.classId = classId;
        mqttMsgManager.init(MyApplication.getContext(), classId);
        agoraRtmManager.init(classId);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Only MQTT and RTM move to the new class; Tencent IM and the stored classId keep their old
     * values.
     */
    public void changeChannel(String classId) {
        mqttMsgManager.changeChannel(classId);
        agoraRtmManager.channelChannel(classId);
    }

    /**
     * Messages of TYPE_AGORA are dropped here. All other types are forwarded with the ids stored
     * by init, which are still null if no init has run.
     */
    public void receiveMsg(int type, String message) {
        if (type == TYPE_AGORA) {
            return;
        }

        DealMsgManager.getInstance().dealMsg(type, message, teacherId, classId);

    }


    public void sendHeartBeat(String msg) {
        if (MQTTEnable) {
            mqttMsgManager.sendMqttMessage(msg);
        }
    }
    /**
     * Each enabled transport gets the same string in turn: MQTT, RTM, Agora video, TRTC video,
     * then Tencent IM.
     */
    public void sendMsg(String msg) {
        Logger.t("MsgManager").i("className:" + MsgManager.class.getSimpleName() + " methodName:" + "sendMsg" + msg);
        if (MQTTEnable) {
            mqttMsgManager.sendMessage(msg);
        }

        if (AgoraRTMEnable) {
            agoraRtmManager.sendMessage(msg);
        }

        if (AgoraVideoEnable) {
            AgoraVideoManager.getInstance().sendMsg(msg);
        }

        if(TRTCVideoEnable){
            TRTCVideoManager.getInstance().sendMsg(msg);
        }

        if (TencentIMEnable) {
            timMsgManager.sendMessage(msg);
        }

    }


    public void reset() {
        Logger.t("MsgManager").d("connect disconnect and reset");
        resetWithoutTencent();
        timMsgManager.disconnectIM();
    }

    /**
     * Disconnects MQTT and RTM and then resets DealMsgManager; Tencent IM stays connected, which
     * is why reset disconnects it separately.
     */
    public void resetWithoutTencent() {
        mqttMsgManager.disconnectMQTT();
        agoraRtmManager.disconnectRtm();
        DealMsgManager.getInstance().reset();
    }

    /**
     * Returns 0 whenever agoraMsgManager is null.
     */
    public int getSDKVersion() {
        if (agoraMsgManager != null) {
            return agoraMsgManager.getSDKVersion();
        }
        return 0;
    }

}
