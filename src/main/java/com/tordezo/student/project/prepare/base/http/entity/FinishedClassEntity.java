/*
 * Lists finished classes, each with a reduced Teacher that has only an id, name and picture. Gson
 * fills isTestLesson from the is_unit_test key; BookedClassEntity keeps that same key under its
 * original name.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FinishedClassEntity extends BaseEntity {
    public List<Data> data;

    public static class Data {
        public String id;
        public String begin_time;
        public String pay;
        public String mname;
        public String cname;
        public String tname;
        public String textbook;
        public int course;
        public Teacher teacher;
        public int comment;
        /**试听课 */
        @SerializedName("is_unit_test")
        public int isTestLesson;
        /**是否出席 */
        public int isAttend;
        /**
         * canCom is a boolean, while comment and isAttend are ints. isAttend has no
         * SerializedName, so its key must match the camel-case field name.
         */
        public boolean canCom;
        public String voice_url;
    }

    public static class Teacher {
        public String tid;
        public String nickname;
        public String pic;
    }
}
