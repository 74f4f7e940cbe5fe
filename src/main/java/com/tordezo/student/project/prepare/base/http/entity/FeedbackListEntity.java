/*
 * Lists feedback entries. create_time and reply_time are longs, while type, content, reply and pic
 * are strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class FeedbackListEntity extends BaseEntity {
    public List<Data> data;

    public static class Data implements Serializable{
        public String type;
        public String content;
        public String reply;
        public long create_time;
        public long reply_time;
        public String pic;
    }
}
