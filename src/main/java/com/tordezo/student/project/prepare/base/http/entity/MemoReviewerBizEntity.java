/*
 * Response model for a single reviewable lesson, with its teacher's details nested. Gson reads the
 * server's snake_case keys into camelCase fields through the SerializedName annotations. Several
 * integer flags gate what the screen shows: non-zero combo or course-pack ids add review icons,
 * the make-up flag combines with the make-up card count, and stype and canCom drive commenting.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

public class MemoReviewerBizEntity extends BaseEntity{

    public Data data;

    public static class Data{
        public String pdf;//课本pdf地址,可为null
        public String pic;//课本封面,可为null,可为null
        /**
         * Renamed fields keep the Java name independent of the wire key; changing the annotation
         * string changes which JSON key fills the field.
         */
        @SerializedName("lesson_name")
        public String lesson;//课程名称
        @SerializedName("unit_name")
        public String unit;//课程所在的单元名称
        @SerializedName("lsn_step_id")
        public int lessonStepId;//课程ID
        @SerializedName("meetroom_id")
        public String meetRoomId;//console显示的课程ID
        /**
         * Zero means no combo lesson, and the icon is shown only for a non-zero value;
         * course_pack_id on the next field follows the same rule.
         */
        @SerializedName("std_cmb_id")
        public int combosId;//组合课ID,不为0需要显示组合课复习图标
        @SerializedName("course_pack_id")
        public int coursePackId;//套课ID,不为0需要显示套课图标
        @SerializedName("title_en")
        public String titleEn;//英文标题
        @SerializedName("title_cn")
        public String titleCn;//中文标题
        @SerializedName("knowledge_point")
        public String knowledgePoint;//重点内容
        @SerializedName("begin_time")
        public String beginTime;//上课时间(格式是2017-10-13 17:00:00)
        public int choice;//是否录音,0表示否,1表示录音
        public int isAttend;//是否需要考勤
        @SerializedName("class_status")
        public int status;//复习类型
        @SerializedName("class_type")
        public int classType;//课程类型
        @SerializedName("class_id")
        public int id;//lesson_id
        public int mid;//学生点评ID
        public String memo;//UID-token-url的base64
        /**
         * A value of 1 allows a make-up lesson. A value of 0 is not final on its own: makeupCards
         * must also be read before refusing the make-up.
         */
        @SerializedName("canMakeup")
        public int canMakeUp;//补课标识，可补课「在有补课卡的情况下」。是否能够进行补课,1可以补课，0不可补课。0还需要看makeup_cards字段
        @SerializedName("makeup_cards")
        public int makeupCards;//补课卡数量
        /**
         * Nested teacher object whose keys id, name and avatar are renamed to tid, nickname and
         * tpic.
         */
        public Teacher teacher;//课程对应老师信息
        public boolean canCom;//是否可以评论, true为可以
        public int stype;//评论状态,1表示已评论
    }

    /**
     * Teacher details for the biz response; identify has no annotation, so its JSON key must match
     * the field name.
     */
    public static class Teacher{
        @SerializedName("id")
        public String tid;
        @SerializedName("name")
        public String nickname;
        @SerializedName("avatar")
        public String tpic;
        public String identify;
    }

}
