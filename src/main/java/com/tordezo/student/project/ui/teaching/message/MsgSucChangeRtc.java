/*
 * Result message for an audio/video SDK change, sent back with the outcome code defined below; the
 * constructor sets the type code and an empty payload.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgSucChangeRtc extends MsgHead {
    public Data data;

    public MsgSucChangeRtc() {
        this.type = rtcChangedResult;
        data = new Data();
    }

    public static class Data implements Serializable {

        public int rtc_sdk_type;
        public String class_id;
        /**
         * A payload uuid, separate from the header uuid that MsgHead generates.
         */
        public String uuid;
        // 1:故意设置失败 2:音视频账号更新不成功，可能并没有正常接收该消息 3: 5分钟内重复收到新消 4: 音视频sdk不一致相同
        // 5:超时(webrtc sdk不允许更新) 6:应用层不允许设置TRTC 7:其他应用 8:修改音视频sdk不匹配 9:老师打断声明
        public int result;

    }
}
