/*
 * Holds replies. data gives an int reply count and a list of ReplyDetail entries, each of which
 * may carry picture and audio lists.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class CommentReplyEntity extends BaseEntity {
    public Data data;

    public static class Data {
        public int replies;
        public List<ReplyDetail> list;
    }

    /**
     * ReplyDetail, AudioData and PicData are Serializable so a reply can be passed whole; Data is
     * not Serializable.
     */
    public static class ReplyDetail implements Serializable{
        public String nickname;
        public String avatar;
        public String dateline;
        public String id;
        public String message;
        public String tid;
        public String uid;
        public String reply_person;
        public List<PicData> pic;
        public List<AudioData> audio;
    }

    /**
     * This is a separate type from CommunityCommentListEntity.AudioData even though the fields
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
