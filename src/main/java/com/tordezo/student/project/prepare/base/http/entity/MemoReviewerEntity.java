/*
 * Older review response for a single lesson. Most flags are strings here, such as stype, status
 * and free_try, while the biz variant uses ints. Memo voice, advice, phrases and words carry the
 * teacher's review content.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

public class MemoReviewerEntity extends BaseEntity {

    public Data data;

    /**
     * freeTry is a string in which "0" means a regular lesson and any other value means a trial
     * lesson; status "1" enables showing the review.
     */
    public static class Data {
        public String pdf;//课本pdf地址
        public String pic;//课本封面

        public String cid;//课程ID
        public int isAttend;//是否需要考勤
        public int choice;//是否录音,0表示否,1表示录音
        public String stype;//复习类型
        @SerializedName("free_try")
        public String freeTry;//是否是体验课,0,表示非体验课，非0表示体验课
        public String id;//lesson_id
        public String mname;//学生点评ID
        public String cname;//console显示的课程ID
        /**
         * Starts with a fixed audio address, so this default stays whenever the server response
         * leaves the key out.
         */
        @SerializedName("memo_voice")
        public String memoVoice = "http://audio.example/sample.mp3";
        @SerializedName("memo_advice")
        public String memoAdvice;
        public String memo;//UID-token-url的base64
        public String mid;//点评次数
        @SerializedName("memo_phrases")
        public String memoPhrases;
        public String tname;
        public String status;//1的时候显示点评
        @SerializedName("memo_words")
        public String memoWords;
        @SerializedName("begin_time")
        public String beginTime;//上课时间
        public boolean canCom;//是否可以评论,true为可以
        /**
         * Teacher here holds tid, nickname and tpic with keys that match the field names directly,
         * unlike the renamed keys in the biz entity.
         */
        public Teacher teacher;//课程对应老师信息(禁止使用)

    }

    public static class Teacher {
        public String tid;
        public String nickname;
        public String tpic;
    }
}
