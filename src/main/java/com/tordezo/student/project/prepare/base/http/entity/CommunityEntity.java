/*
 * Lists community posts. Each Serializable entry keeps ids, counts such as replies and views, and
 * links as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityEntity extends BaseEntity {

    public List<Data> data;

    public static class Data implements Serializable{
        public String avatar;
        public String dateline;
        public String fid;
        public String grouptitle;
        public String id;
        public String nickname;
        public String replies;
        public String subject;
        public String tid;
        public String uid;
        public String views;
        /**
         * pic is a single string here, not a list as it is in the comment entities.
         */
        public String pic;
        public String url;
    }
}
