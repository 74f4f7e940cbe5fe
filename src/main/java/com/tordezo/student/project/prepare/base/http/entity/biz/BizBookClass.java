/*
 * Holds one class booking response as Gson reads it. data is a BookClassInfo that ties together
 * the teacher and the students as User records, the class details as a BookClass, a message and a
 * list of sound files. The nested types expose public fields with matching getters and setters, so
 * code may use either and sees the same value. Each nested type implements Serializable, so a
 * BookClassInfo and what it reaches can be written with Java serialization.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.entity.SoundFile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BizBookClass extends BaseEntity {

    /**
     * Null when the response carries no data key, since nothing here creates it.
     */
    public BookClassInfo data;

    public BookClassInfo getData() {
        return data;
    }

    public void setData(BookClassInfo data) {
        this.data = data;
    }

    /**
     * Groups the people and the class for one booking; BizClassHistoryEntity reuses it as the
     * element of its list.
     */
    public static class BookClassInfo implements Serializable {
        /**
         * Int class type codes; no method in this file compares BookClass.classType or any other
         * field with them.
         */
        public static final int CLASS_TYPE_1V1_CLASS = 1;
        public static final int CLASS_TYPE_GROUP_CLASS = 2;
        public static final int CLASS_TYPE_CHECK_CLASS = 3;

        /**
         * Read from allow_getin as an int; isAllow is the only method here that interprets it.
         */
        @SerializedName("allow_getin")
        public int allowGetin;
        public User teacher;
        public List<User> students;
        /**
         * The JSON key is class, a Java reserved word, so the field needs another name and this
         * annotation to be filled.
         */
        @SerializedName("class")
        public BookClass bookClass;

        /**
         * Read from the key message, so renaming this field does not change what Gson reads.
         */
        @SerializedName("message")
        public String lessonMessage;
        /**
         * Has no annotation, so Gson fills it only from a key spelled soundFiles; it stays null if
         * that key is absent.
         */
        public ArrayList<SoundFile> soundFiles;
        public static final int ALLOW = 1;

        public String getLessonMessage() {
            return lessonMessage;
        }

        public void setLessonMessage(String lessonMessage) {
            this.lessonMessage = lessonMessage;
        }

        /**
         * True only when allowGetin equals ALLOW. For example, 1 gives true, while 0, -1 or a
         * missing key (which leaves 0) give false.
         */
        public boolean isAllow() {
            return ALLOW == allowGetin;
        }

        public User getTeacher() {
            return teacher;
        }

        public void setTeacher(User teacher) {
            this.teacher = teacher;
        }

        public List<User> getStudents() {
            return students;
        }

        public void setStudents(List<User> students) {
            this.students = students;
        }

        public BookClass getBookClass() {
            return bookClass;
        }

        public void setBookClass(BookClass bookClass) {
            this.bookClass = bookClass;
        }
    }

    /**
     * Empty and kept only in source, so it has no members and no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * One participant; the same type serves for the teacher and for each student.
     */
    public static class User implements Serializable {
        @SerializedName("avatar")
        public String avatar;
        /**
         * id and identify carry no annotation, so their JSON keys are the field names themselves.
         */
        public int id;
        public String identify;
        @SerializedName("like_num")
        public int likeNum;
        @SerializedName("name")
        public String name;
        /**
         * Read from std_cmb_id; it has no getter, so callers use the public field.
         */
        @SerializedName("std_cmb_id")
        public int studentCombosId;

        public String getIdentify() {
            return identify;
        }

        public void setIdentify(String identify) {
            this.identify = identify;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * Class details. Fields without an annotation, such as mid, memo, stype, canCom and choice,
     * are read from keys of the same name.
     */
    public static class BookClass implements Serializable {
        public int mid;
        @SerializedName("meetroom_id")
        public String meetroomId;
        @SerializedName("class_id")
        public long classId;
        /**
         * beginTime and classTime are stored as read, with no unit conversion in this class.
         */
        @SerializedName("begin_time")
        public long beginTime;
        @SerializedName("lesson_id")
        public long lessonId;
        @SerializedName("unit_id")
        public long unitId;
        @SerializedName("class_type")
        public int classType;
        @SerializedName("title_cn")
        public String classTitleCn;
        @SerializedName("title_en")
        public String classTitleEn;
        public String memo;
        @SerializedName("class_status")
        public int classStatus;
        @SerializedName("lesson_name")
        public String lessonName;
        @SerializedName("course_pack_id")
        public int coursePackId;
        @SerializedName("lsn_step_id")
        public int lessonStepId;
        @SerializedName("unit_name")
        public String unitName;
        @SerializedName("class_time")
        public long classTime;
        public int stype;
        public int canCom;
        public int choice;

        /**
         * bookUrl and bookImage come from the keys pdf and pic, so the field names do not match
         * the JSON.
         */
        @SerializedName("pdf")
        public String bookUrl;

        @SerializedName("pic")
        public String bookImage;

        @SerializedName("knowledge_point")
        public String knowledgePoint;

        /**
         * Read from heartbeat_duration as an int with no getter; 0 when the key is absent.
         */
        @SerializedName("heartbeat_duration")
        public int heartBeatDuration;


        public String getMeetroomId() {
            return meetroomId;
        }

        public void setMeetroomId(String meetroomId) {
            this.meetroomId = meetroomId;
        }


        public String getLessonName() {
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public int getCanCom() {
            return canCom;
        }

        public void setCanCom(int canCom) {
            this.canCom = canCom;
        }

        public int getChoice() {
            return choice;
        }

        public void setChoice(int choice) {
            this.choice = choice;
        }

        public String getKnowledgePoint() {
            return knowledgePoint;
        }

        public void setKnowledgePoint(String knowledgePoint) {
            this.knowledgePoint = knowledgePoint;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public long getLessonId() {
            return lessonId;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public long getUnitId() {
            return unitId;
        }

        public void setUnitId(long unitId) {
            this.unitId = unitId;
        }

        public int getClassType() {
            return classType;
        }

        public void setClassType(int classType) {
            this.classType = classType;
        }

        public String getBookUrl() {
            return bookUrl;
        }

        public void setBookUrl(String bookUrl) {
            this.bookUrl = bookUrl;
        }

        public long getClassId() {
            return classId;
        }

        /**
         * The parameter is spelled classid but sets classId, the field read from class_id.
         */
        public void setClassId(long classid) {
            this.classId = classid;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public String getClassTitleCn() {
            return classTitleCn;
        }

        public void setClassTitleCn(String classTitleCn) {
            this.classTitleCn = classTitleCn;
        }

        public String getClassTitleEn() {
            return classTitleEn;
        }

        public void setClassTitleEn(String classTitleEn) {
            this.classTitleEn = classTitleEn;
        }

    }


}
