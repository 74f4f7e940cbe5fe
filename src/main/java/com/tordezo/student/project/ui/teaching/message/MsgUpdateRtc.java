/*
 * Audio/video SDK update message whose constructor sets its type code and an empty payload
 * carrying the class, keys, expiry, uuid and SDK type.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 音视频sdk信息更新
 */
public class MsgUpdateRtc extends MsgHead {

    public Data data;

    public MsgUpdateRtc() {
        this.type = CODE_UPDATE_SDK;
        data = new Data();
    }

    public static class Data implements Serializable {

        public String class_id;
        public String record_key;
        public String media_key;
        public String sig_key;
        /**
         * Kept as a String, so its format is whatever the sender supplies.
         */
        public String expired_time;//过期时间
        public String uuid;
        public int rtc_sdk_type;


    }
}
