/*
 * Holds a lesson's detail response. LessonDetailData gives the lesson ids and titles, a list of
 * LessonMts materials under the mts key and a list of LessonDetail steps. The outer int constants
 * name step kinds. LessonMts carries the two status codes that both LessonMts.isFinished and
 * BizLessonListEntity.Lesson.isLearn treat as finished.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.utils.ToStringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class BizLessonDetailEntity extends BaseEntity {

    /**
     * Step kind codes from 1 to 10; no method in this file compares any field with them.
     */
    public static final int FILM = 1;//电影
    public static final int KEY_WORDS = 2;//重点单词
    public static final int LISTEN = 3;//听说训练
    public static final int ROLE_PLAY = 4;//角色扮演
    public static final int T1ON1_CLASS = 5;//1v1课程
    public static final int VIDEO_CLASS = 6;//视频课程
    public static final int DUB_SHOW = 7;//配音秀
    public static final int EXTEND_VIDEO = 8;//扩展视频
    public static final int EXERCISE = 9;//问答
    public static final int FILM_TIPS = 10;//电影小贴士

    /**
     * Empty and kept only in source, so it has no members and no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface StepType {
    }

    public LessonDetailData data;

    public static class LessonMts implements Serializable {
        /**
         * 录制状态 4:缺课 3已完成
         */
        public static final int LESSON_STATUS_ABSENT = 4;
        public static final int LESSON_STATUS_DONE = 3;
        public String title;//素材标题
        @SerializedName("class_id")
        public int classId;
        @SerializedName("lsn_step_id")
        public int lsnStepId;
        @SerializedName("status")
        public int status;//完成状态
        /**
         * Read from lsn_status; isFinished uses this field, not status.
         */
        @SerializedName("lsn_status")//课后录制状态
                public int lessonStatus;
        public int stype;//1扩展阅读素材2听说训练素材
        public int mid;//素材唯一标识id

        /**
         * True when lessonStatus is LESSON_STATUS_ABSENT or LESSON_STATUS_DONE, so an absent
         * lesson counts as finished just as a done one does. Any other value, including 0 for a
         * missing key, gives false.
         */
        public boolean isFinished() {
            return lessonStatus == LESSON_STATUS_ABSENT || lessonStatus == LESSON_STATUS_DONE;
        }

        /**
         * Checks the separate status field against the literal 3. For example, lessonStatus 3 with
         * status 1 makes isFinished true but this method false.
         */
        public boolean isStepFinished() {
            return status == 3;
        }
    }

    public static class LessonDetailData implements Serializable {
        public int id;
        public String background;
        public int lesson;

        public int mid;//素材唯一标识id
        public String name;

        public int stype;
        public int unit;//ID 父id


        @SerializedName("title_cn")
        public String titleCn;//中文标题
        @SerializedName("title_en")
        public String titleEn;//英文标题
        @SerializedName("class_type")
        public int type;

        /**
         * 课程包id
         */
        @SerializedName("course_pack_id")
        public int coursePackId;
        /**
         * 用户所属学习方案id
         */
        public int std_cmb_id;
        /**
         * Gson fills materialsList from mts and list from a key of the same name. Both stay null
         * when their keys are absent, since there is no constructor.
         */
        @SerializedName("mts")
        public ArrayList<LessonMts> materialsList;
        public ArrayList<LessonDetail> list;

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public ArrayList<LessonDetail> getList() {
            return list;
        }

        public void setList(ArrayList<LessonDetail> list) {
            this.list = list;
        }

        /**
         * Prints only id, background and list, with list formatted by ToStringUtil.listToString;
         * other fields are left out.
         */
        @Override
        public String toString() {
            return "LessonDetailData{" +
                    "id=" + id +
                    ", background='" + background + '\'' +
                    ", list=" + ToStringUtil.listToString(list) +
                    '}';
        }
    }

    public static class LessonDetail implements Serializable {

        public int lsn_step_id;
        @SerializedName("step_type")
        public int type;
        @SerializedName("cname")
        public String titleCn;//中文标题
        @SerializedName("ename")
        public String titleEn;//英文标题

        @SerializedName("lsn_status")
        public int lessonStatus;//课后录制状态
        /**
         * status and lessonStatus are separate ints read from status and lsn_status; toString
         * shows status and type but not lessonStatus.
         */
        public int status;//0.无 1 进行中 2 open 3 已完成
        @SerializedName("image")
        public String iconUrl;//小图标
        @SerializedName("class_id")
        public int classId;


        @Override
        public String toString() {
            return "LessonDetail{" +
                    "type=" + type +
                    ", status=" + status +
                    '}';
        }
    }
}
