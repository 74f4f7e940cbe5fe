/*
 * Message list response; each entry carries id, title, body, link, creation time and integer flags
 * for popup, read state and message type.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MessagesEntity extends BaseEntity{

    public List<Data> data;

    public static class Data implements Serializable{

        /**
         * The value 1 is shared by every instance and is meant to be compared with display when
         * deciding whether a message has been read.
         */
        public static int MESSAGE_IS_READ = 1;
        /**
         * Equals 1, the flag code meaning the system message should pop up; 2 means no popup.
         */
        public static int MESSAGE_FLAG = 1;

        public String id;
        public String title;
        public String content;
        public String url;
        @SerializedName("create_time")
        public String createTime;
        public int flag;//是否弹出系统消息{1:弹出，2:不弹出}
        public int display;//是否已读
        @SerializedName("msg_type")
        public int msgType;//消息类型{1:系统消息2:公告消息3:活动消息}
    }

}
