/*
 * Holds a unit's lesson list response. Data carries the unit background and description, a booking
 * id, a learned flag and a list of Lesson entries. Lesson derives its booked, learned, locked and
 * group-class answers from its own int fields. Its equals and hashCode cover one set of fields,
 * and setValues copies that set except id. Data's constructor starts list empty.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BizLessonListEntity extends BaseEntity {
    // 课程类型-普通课
    public static final int LESSON_TYPE_NORMAL = 0;
    // 课程类型-讨论课
    public static final int LESSON_TYPE_DISCUSSION_CLASS = 2;
    /**
     * LESSON_STATUS_LOCK is what Lesson.isLock compares Lesson.status against.
     */
    public static final int LESSON_STATUS_LOCK = -1;
    public static final int LESSON_STATUS_UNLOCK = 1;

    public Data data;


    public static class Lesson implements Serializable {
        public static final int TYPE_NORMOL_LESSON = 1;
        public static final int TYPE_GOURP_CLASS_LESSON = 2;
        public static final int HAD_LEARN = 1;
        public static final int HAVE_NOT_BOOK = -1;
        public int id;
        public String name;
        public String title_cn;//中文标题
        public String title_en;//英文标题
        public int percent;//进度百分比
        @SerializedName("image")
        public String imageUrl;
        public String description;//介绍
        public String background;//背景图
        public String unit;//所属单元 tag

        public String lesson;//第几课
        public int sort;//排序
        //预约的id
        @SerializedName("class_id")
        public int classId;
        //是否学习  0可能为空 -1否 1是
        @SerializedName("is_learn")
        public int isLearn;
        /**
         * Not annotated, so Gson fills it only from a key named isCurrentLesson; it takes part in
         * equals, hashCode and setValues.
         */
        public boolean isCurrentLesson;//是否为当前课程
        //录制状态
        @SerializedName("lsn_status")
        public int lessonStatus;

        // 课程类型
        @SerializedName("class_type")
        public int type;
        //课程状态 1 免费 -1lock 2电影课 3单词课
        public int status;
        @SerializedName("course_pack_id")
        public int coursePackId;
        @SerializedName("lsn_step_id")
        public int lessonStepId;
        @SerializedName("unit_sort")
        public int unitSort;
        //单词数量
        public int count;
        public int mid;
        public int stype;
        @SerializedName("lsn_type")
        public int lsnType;

        /**
         * True only for a positive classId; 0 from a missing key and HAVE_NOT_BOOK (-1) both give
         * false.
         */
        public boolean isBooked() {
            return classId > 0 && classId != -1;
        }

        /**
         * Uses lessonStatus, not the isLearn field. lessonStatus 3 or 4 gives true even when
         * isLearn is -1, and lessonStatus 0 gives false even when isLearn is 1.
         */
        public boolean isLearn() {
            return lessonStatus == BizLessonDetailEntity.LessonMts.LESSON_STATUS_DONE ||
                    lessonStatus == BizLessonDetailEntity.LessonMts.LESSON_STATUS_ABSENT;
        }

        /**
         * True only when status is -1, the outer LESSON_STATUS_LOCK; status 1, 2 or 3 gives false.
         */
        public boolean isLock() {
            return status == LESSON_STATUS_LOCK;
        }

        /**
         * Compares type, read from class_type, with 2.
         */
        public boolean isGroupClassLesson() {
            return TYPE_GOURP_CLASS_LESSON == type;
        }

        /**
         * Plain field with no annotation; it is not part of equals, hashCode or setValues.
         */
        public boolean freeTry;

        /**
         * Compares the ints id, percent, sort, classId, isLearn, type, status and lessonStatus and
         * the flag isCurrentLesson first, then the strings, treating two nulls as equal.
         * coursePackId, lessonStepId, unitSort, count, mid, stype, lsnType and freeTry do not
         * affect the result. Example: two lessons differing only in percent, 40 and 60, are
         * unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Lesson lesson1 = (Lesson) o;

            if (id != lesson1.id) return false;
            if (percent != lesson1.percent) return false;
            if (sort != lesson1.sort) return false;
            if (classId != lesson1.classId) return false;
            if (isLearn != lesson1.isLearn) return false;
            if (isCurrentLesson != lesson1.isCurrentLesson) return false;
            if (type != lesson1.type) return false;
            if (status != lesson1.status) return false;
            if (lessonStatus != lesson1.lessonStatus) return false;
            if (name != null ? !name.equals(lesson1.name) : lesson1.name != null) return false;
            if (title_en != null ? !title_en.equals(lesson1.title_en) : lesson1.title_en != null)
                return false;
            if (title_cn != null ? !title_cn.equals(lesson1.title_cn) : lesson1.title_cn != null)
                return false;
            if (imageUrl != null ? !imageUrl.equals(lesson1.imageUrl) : lesson1.imageUrl != null)
                return false;
            if (description != null ? !description.equals(lesson1.description) : lesson1.description != null)
                return false;
            if (background != null ? !background.equals(lesson1.background) : lesson1.background != null)
                return false;
            if (unit != null ? !unit.equals(lesson1.unit) : lesson1.unit != null) return false;
            return lesson != null ? lesson.equals(lesson1.lesson) : lesson1.lesson == null;

        }

        @Override
        public int hashCode() {
            // Mixes in the same fields equals compares, multiplying by 31 at each step, with 0 for
            // a null string and 1 or 0 for isCurrentLesson, so equal lessons get equal hashes.
            int result = id;
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (title_en != null ? title_en.hashCode() : 0);
            result = 31 * result + (title_cn != null ? title_cn.hashCode() : 0);
            result = 31 * result + percent;
            result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
            result = 31 * result + (description != null ? description.hashCode() : 0);
            result = 31 * result + (background != null ? background.hashCode() : 0);
            result = 31 * result + (unit != null ? unit.hashCode() : 0);
            result = 31 * result + (lesson != null ? lesson.hashCode() : 0);
            result = 31 * result + sort;
            result = 31 * result + classId;
            result = 31 * result + isLearn;
            result = 31 * result + (isCurrentLesson ? 1 : 0);
            result = 31 * result + type;
            result = 31 * result + status;
            result = 31 * result + lessonStatus;
            return result;
        }

        /**
         * Copies every field equals compares except id. After a.setValues(b) on lessons with the
         * same id, a.equals(b) is true. A null argument leaves the lesson unchanged, and fields
         * such as coursePackId and mid are not copied.
         */
        public void setValues(Lesson copyFrom) {
            if (copyFrom == null) {
                return;
            }
            name = copyFrom.name;
            title_cn = copyFrom.title_cn;
            title_en = copyFrom.title_en;
            percent = copyFrom.percent;
            imageUrl = copyFrom.imageUrl;
            description = copyFrom.description;
            background = copyFrom.background;
            unit = copyFrom.unit;
            lesson = copyFrom.lesson;
            sort = copyFrom.sort;
            classId = copyFrom.classId;
            isLearn = copyFrom.isLearn;
            isCurrentLesson = copyFrom.isCurrentLesson;
            lessonStatus = copyFrom.lessonStatus;
            type = copyFrom.type;
            status = copyFrom.status;
        }
    }

    /**
     * Unit-level data. list starts empty in the constructor, so a missing list key leaves an empty
     * list instead of null.
     */
    public static class Data implements Serializable {
        public static final int HAD_LEARN = 1;
        public static final int HAVA_NOT_LEARN = -1;

        public static final int HAVE_NOT_BOOK = -1;

        @SerializedName("background")
        public String unitBackGroundImageUrl;
        @SerializedName("description")
        public String unitDescription;

        public ArrayList<Lesson> list;
        @SerializedName("class_id")
        public int classId;

        @SerializedName("is_learn")
        public int isLearn;

        public Data() {
            list = new ArrayList<>();
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        /**
         * Same rule as Lesson.isBooked, applied to the unit's own classId from class_id.
         */
        public boolean isBooked() {
            return classId > 0 && classId != -1;
        }

        /**
         * True only when isLearn is HAD_LEARN (1); -1, or a missing key which gives 0, yields
         * false. Unlike Lesson.isLearn, it reads the is_learn value directly.
         */
        public boolean isLearn() {
            return isLearn == HAD_LEARN;
        }
    }
}
