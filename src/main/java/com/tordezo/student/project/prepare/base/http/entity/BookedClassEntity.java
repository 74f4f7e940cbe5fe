/*
 * Describes booked classes as a list of BookedClass records, each with its own Teacher and a list
 * of SoundFile objects. Both nested classes implement Serializable, so a record can be passed
 * whole with its teacher included. Java serialization of a record only succeeds if SoundFile is
 * serializable as well. Most fields are strings, while course, is_unit_test and less_id are ints.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.tordezo.student.project.prepare.entity.SoundFile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BookedClassEntity extends BaseEntity {
    public ArrayList<BookedClass> data;

    public static class BookedClass implements Serializable{
        public String id;
        public String begin_time;
        public String mid;

        public String use_tool;
        /**
         * acoin and acoin_free are kept as strings and must be parsed before they are summed or
         * compared.
         */
        public String acoin;
        public String acoin_free;
        public String cname;
        public String tname;
        public String mname;
        /**
         * 第几节课，第一节课为2
         */
        public int course;
        /**
         * free_try and class_type are strings rather than booleans or ints, so flag checks compare
         * text.
         */
        public String free_try;
        public String class_type;
        public String pdf;
        /**
         * 是否有权限预览课件
         */
        public String preview_status;
        public Teacher teacher;
        public String levelId;
        public String stype;
        public ArrayList<SoundFile> soundFiles;

        /**
         * 非0为试听/离岸
         */
        public int is_unit_test;
        public int less_id;

        /**
         * Gson maps the voice_url key onto the camel-case voiceUrl field. All other fields are
         * read from keys matching their own names.
         */
        @SerializedName("voice_url")
        public String voiceUrl;

        @Override
        public String toString() {
            // Prints every field except less_id. soundFiles prints through each
            // SoundFile.toString, and teacher prints through Teacher.toString.
            return "BookedClass{" +
                    "id='" + id + '\'' +
                    ", begin_time='" + begin_time + '\'' +
                    ", mid='" + mid + '\'' +
                    ", use_tool='" + use_tool + '\'' +
                    ", acoin='" + acoin + '\'' +
                    ", acoin_free='" + acoin_free + '\'' +
                    ", cname='" + cname + '\'' +
                    ", tname='" + tname + '\'' +
                    ", mname='" + mname + '\'' +
                    ", course=" + course +
                    ", free_try='" + free_try + '\'' +
                    ", class_type='" + class_type + '\'' +
                    ", pdf='" + pdf + '\'' +
                    ", preview_status='" + preview_status + '\'' +
                    ", teacher=" + teacher +
                    ", levelId='" + levelId + '\'' +
                    ", stype='" + stype + '\'' +
                    ", soundFiles=" + soundFiles +
                    ", is_unit_test=" + is_unit_test +
                    ", voiceUrl='" + voiceUrl + '\'' +
                    '}';
        }
    }
    /**
     * Teacher contact details, held as one string per service plus tx_identifier. The class is
     * Serializable so it can travel inside a serialized BookedClass.
     */
    public static class Teacher implements Serializable{
        public String tid;
        public String nickname;
        public String pic;
        public String qq;
        public String skype;
        public String zoom;
        public String tx_identifier;

        @Override
        public String toString() {
            return "Teacher{" +
                    "tid='" + tid + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", pic='" + pic + '\'' +
                    ", qq='" + qq + '\'' +
                    ", skype='" + skype + '\'' +
                    ", zoom='" + zoom + '\'' +
                    ", tx_identifier='" + tx_identifier + '\'' +
                    '}';
        }
    }
}
