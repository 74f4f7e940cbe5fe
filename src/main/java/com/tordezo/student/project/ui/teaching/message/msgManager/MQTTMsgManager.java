/*
 * Keeps one Paho MQTT client per process. It logs in with the local user id and the PHP session
 * id, subscribes to one channel topic built from the current classId, and hands each incoming
 * payload to MsgManager with source code 1. init must run first: it creates the client and options
 * and starts an asynchronous connect. A successful connect starts the heartbeat handler, sets the
 * offline buffer and subscribes. classId is state shared by subscribe, publish and unsubscribe,
 * and changeChannel swaps it. disconnectMQTT pauses the heartbeat and sets the client to null, so
 * the next init builds and wires a fresh client.
 */
package com.tordezo.student.project.ui.teaching.message.msgManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tordezo.student.Constant;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.handler.MqttHBIntervalHandler;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.orhanobut.logger.Logger;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTMsgManager {


    /**
     * Created on the first getInstance call and never reset, so every caller shares the same
     * client and classId.
     */
    private static MQTTMsgManager instance;

    /**
     * Null until an init call passes its empty checks, and set back to null by disconnectMQTT;
     * sendMessage and sendMqttMessage return silently while it is null.
     */
    private MqttAndroidClient client;
    private MqttConnectOptions options;

    /**
     * Topic key used by subscribe, sendMessage and unsubscribe; changeChannel overwrites it only
     * after unsubscribing the old topic.
     */
    private String classId;
    private String uid;
    private MqttHBIntervalHandler mMqttHBIntervalHandler;
    /**
     * Quality of service 2 (exactly once), applied to the subscription and to both publish paths.
     */
    private int QOS = 2;

    private MQTTMsgManager() {
    }

    private static final String TAG = "MQTTMsgManager";

    public static MQTTMsgManager getInstance() {
        if (instance == null) {
            instance = new MQTTMsgManager();
        }
        return instance;
    }

    /**
     * If the host or session id is empty, the method returns before touching the client or
     * options, so no connect is attempted.
     */
    public void init(Context context, String classId) {

        this.classId = classId;
        uid = LocalUserInfo.getUid();

        String host = Constant.getMQTTHost();
        // For uid 42 this gives the client id client_student_42 and the user name
        // username_student_42.
        String clientId = "client_student_" + LocalUserInfo.getUid();
        String userName = "username_student_" + LocalUserInfo.getUid();

        // The session cookie value becomes the MQTT password below.
        String sessionId = new OkHttpCookieStore(context).getPhpSessionId();
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(clientId) ||
                TextUtils.isEmpty(userName) || TextUtils.isEmpty(sessionId)) {
            return;
        }
        // The client and its callback are built once and reused by later init calls, but the
        // options are rebuilt and a new connect starts on every call.
        if (client == null) {
            client = new MqttAndroidClient(context, host, clientId);
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // With a clean session the broker drops subscriptions, so automatic reconnects
                    // resubscribe here; the first connect subscribes in startConnect's onSuccess
                    // instead.
                    if (reconnect) {
                        subscribeToTopic();
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    Logger.t(TAG).e("connectionLost " + (cause == null ? "" : cause.getMessage()));
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    Logger.t(TAG).i("收到mqtt消息");
                    // Paho's MqttMessage.toString returns the payload as text; source code 1 marks
                    // MQTT, while TIMMsgManager forwards with 4.
                    MsgManager.getInstance().receiveMsg(1, message.toString());
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    Logger.t(TAG).i("className:MQTTMsgManager methodName:deliveryComplete");
                }
            });
        }

        options = new MqttConnectOptions();
        options.setCleanSession(true); // 设置为true表示不需要保存消息
        options.setUserName(userName);
        options.setPassword(sessionId.toCharArray()); // 密码的char数组
        // Both this timeout and the keep-alive interval below are in seconds.
        options.setConnectionTimeout(10); // 超出将发生超时。值0被解释为无超时。 默认值是30
        options.setKeepAliveInterval(60); // 这定义了在没有输入和输出流活动之间发送“仍然活着”的消息之间的时间
        options.setAutomaticReconnect(true); // 设置为true，则客户端将尝试自动重新连接到服务器;设置为false，客户端将不会尝试自动重新连接到服务器

        startConnect();
    }

    /**
     * connect is asynchronous, so results arrive on the listener; a synchronous exception is only
     * printed, so init never throws from here.
     */
    private void startConnect() {
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Logger.t(TAG).i("mqtt login success");
                    startHeartBeatMessage();
                    // While offline, up to 100 published messages are held in memory only; with
                    // deleteOldestMessages false, a publish beyond that fails with an exception,
                    // which sendMessage catches.
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    disconnectedBufferOptions.setBufferEnabled(true);
                    disconnectedBufferOptions.setBufferSize(100);
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    client.setBufferOpts(disconnectedBufferOptions);
                    subscribeToTopic();
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {
                    Logger.t(TAG).e("mqtt login failure," + AppLog.getStackTraceString(e));
                    // The handler exists only if an earlier connect succeeded; pausing it here
                    // covers a later failed login.
                    if(mMqttHBIntervalHandler != null) {
                        mMqttHBIntervalHandler.pause();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始心跳包
     * 只在MQTTMsgManager 登录成功才走这个
     */
    private void startHeartBeatMessage() {
        // The handler is created once and reused, and each successful login sends it message 1.
        if (mMqttHBIntervalHandler == null) {
            mMqttHBIntervalHandler = new MqttHBIntervalHandler();
        }
        mMqttHBIntervalHandler.sendEmptyMessage(1);
    }

    private void subscribeToTopic() {
        try {
            // For classId 123 the topic ends in /channel/123/message; failures such as a null
            // client are printed and swallowed.
            client.subscribe(TopicTool.getSubChannelTopic(classId), QOS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void changeChannel(String classId) {
        try {
            // The old topic is unsubscribed before classId changes, because reversing the order
            // would unsubscribe the new topic. If the client is null, the exception skips the
            // update and classId stays unchanged.
            client.unsubscribe(TopicTool.getSubChannelTopic(this.classId));
            this.classId = classId;
            subscribeToTopic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Publishes to the same topic this client subscribes to, so under MQTT 3 its own messages also
     * come back through messageArrived.
     */
    public void sendMessage(String msg) {
        try {
            if (client == null) {
                return;
            }
            // Empty or null messages are skipped without error.
            if (!TextUtils.isEmpty(msg)) {
                MqttMessage message = new MqttMessage(msg.getBytes());
                message.setQos(QOS);
                Log.d(TAG, classId);

                client.publish(TopicTool.getSubChannelTopic(classId), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void disconnectMQTT() {
        try {
            // The heartbeat is paused even when the client is already null.
            stopSendHeartBeatMqttMessage();
            if (client != null) {
                // Any exception in these steps skips the rest, including the reset of client to
                // null.
                client.unsubscribe(TopicTool.getSubChannelTopic(classId));
                client.unregisterResources();
                client.close();
                client.disconnect();
                client.setCallback(null);
                // Clearing the client lets the next init create a new one and register the
                // callback again.
                client = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds topic strings; getSubP2PTopic("room", "7") gives the p2p prefix followed by
     * room/channel/7.
     */
    public static class TopicTool {
        public static String TOPIC_HEAD1 = "tp/abc360/signal/channel/"; //该topic用于该频道下的信令（非心跳包）通信
        public static String TOPIC_HEAD2 = "tp/abc360/signal/p2p/"; //该topic用于主播和观众间点对点通信

        public static String getSubChannelTopic(String classId) {
            return TOPIC_HEAD1 + classId + "/message";
        }

        public static String getSubP2PTopic(String topic_name, String uid) {
            return TOPIC_HEAD2 + topic_name + "/channel/" + uid;
        }

        public static String TOPIC_HEART_BEAT = "tp/abc360/signal/room_heartbeat"; //该topic 用于给服务器发送心跳包


    }


    /**
     * 停止发送心跳包
     */
    private void stopSendHeartBeatMqttMessage() {
        // Does nothing if no login ever succeeded, since the handler is only created then.
        if (mMqttHBIntervalHandler == null) {
            return;
        }
        mMqttHBIntervalHandler.pause();
    }

    /**
     * 给服务器发送心跳包
     */
    public void sendMqttMessage(String msg) {
        if (client != null && !TextUtils.isEmpty(msg) && isAlreadyConnected()) {
            MqttMessage message = new MqttMessage(msg.getBytes());
            message.setQos(QOS);
            try {
                client.publish(TopicTool.TOPIC_HEART_BEAT, message);
            } catch (MqttException e) {
                Logger.t(TAG).i("className:MQTTMsgManager methodName:sendMqttMessage" + AppLog.getStackTraceString(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports false when the client is null, not connected, or isConnected throws; exceptions are
     * logged and never rethrown.
     */
    public boolean isAlreadyConnected() {
        if (client != null) {
            try {
                boolean connected = client.isConnected();
                if (connected) {
                    return true;
                }
            } catch (Exception e) {
                Logger.e(TAG, "[MQTT]isAlreadyConnected:" + AppLog.getStackTraceString(e));
                e.printStackTrace();
            }

        }
        return false;
    }
}
