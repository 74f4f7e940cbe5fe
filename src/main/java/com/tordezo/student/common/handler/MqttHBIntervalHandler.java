/*
 * Sends an MQTT heartbeat each time this handler receives message 0x1, then schedules the same
 * message again 10 seconds later. This forms a repeating loop on the handler's looper. Something
 * outside must post the first message to start it, and pause stops it by removing the pending
 * message.
 */
package com.tordezo.student.common.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;

/**
 *  描述: 定时发送MQTT心跳数据的Handler
 */
public class MqttHBIntervalHandler extends Handler {
    private static final String TAG = "MqttHBIntervalHandler";
    public static final int WAHT_MQTT_HEAT_BEAT = 0x1;
    private int mInterval = 10 * 1000;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WAHT_MQTT_HEAT_BEAT:
                sendHeartBeat();
                // The delay is in milliseconds and counts from after the send, so heartbeats are
                // spaced 10 s plus the send time apart.
                sendEmptyMessageDelayed(WAHT_MQTT_HEAT_BEAT, mInterval);
                break;

        }
    }

    private void sendHeartBeat() {
        String msgObj = MsgFactory.getInstance().heartBeatMessage();
        Log.i(TAG, "sendHeartBeat");
        MsgManager.getInstance().sendHeartBeat(msgObj);
    }

    public void pause() {
        // Only the queued next beat is cancelled. Restarting needs a new WAHT_MQTT_HEAT_BEAT
        // message.
        removeMessages(WAHT_MQTT_HEAT_BEAT);
    }

}
