/*
 * Splits comments into two lists, newReply and goodReply, under a string replies count. NewComment
 * and GoodComment declare identical fields but are separate types. Code handling both lists
 * therefore needs two paths or a copy step, and a field added to one is not present in the other.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class CommunityCommentListEntity extends BaseEntity {

    public Data data;

    public static class Data {
        /**
         * replies is a String here, whereas CommentReplyEntity.Data.replies is an int.
         */
        public String replies;
        public List<NewComment> newReply;
        public List<GoodComment> goodReply;
    }

    public static class NewComment implements Serializable{
        public String nickname;
        public String avatar;
        public String dateline;
        public String id;
        public String message;
        public String tid;
        public String uid;
        public List<PicData> pic;
        public List<AudioData> audio;
        public int comments;
        /**
         * is_praise and praise are strings; comments is the only int counter.
         */
        public String is_praise;
        public String praise;
        public String timemsg;
    }

    public static class GoodComment implements Serializable{
        public String nickname;
        public String avatar;
        public String dateline;
        public String id;
        public String message;
        public String tid;
        public String uid;
        public List<PicData> pic;
        public List<AudioData> audio;
        public int comments;
        public String is_praise;
        public String praise;
        public String timemsg;
    }

    /**
     * These are distinct from CommentReplyEntity.AudioData and PicData even though the fields
     * match.
     */
    public static class AudioData implements Serializable{
        public String duration;
        public String name;
    }

    public static class PicData implements Serializable{
        public String name;
    }
}
