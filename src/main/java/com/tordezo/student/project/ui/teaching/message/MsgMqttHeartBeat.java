/*
 * Heartbeat message whose constructor sets its type code and an empty payload describing the
 * client: source, version, user agent, ip, room and user.
 */
package com.tordezo.student.project.ui.teaching.message;

public class MsgMqttHeartBeat extends MsgHead {

    public Data data;

    public MsgMqttHeartBeat() {
        this.type = TYPE_MQTT_HEART_BEAT;
        this.data = new Data();
    }


    public static class Data {
        public String source;
        public String source_ver;
        public String ua;
        public String ip;
        public String room;
        public String uid;
        /**
         * An int user type, unlike the header's String userType.
         */
        public int utype;
    }
}
