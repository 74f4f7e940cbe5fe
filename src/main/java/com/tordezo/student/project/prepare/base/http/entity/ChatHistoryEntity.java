/*
 * Holds a list of chat messages, each tagged with a class_id. Each message is Serializable and
 * keeps every field as a string, create_time and msg_type included.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class ChatHistoryEntity extends BaseEntity {
    public List<ChatEntity> data;

    public static class ChatEntity implements Serializable {
        public String id;
        public String class_id;
        public String content;
        public String user_type;
        public String create_time;
        public String msg_type;
        public String name;
        public String avatar;
        public String user_id;
    }
}
