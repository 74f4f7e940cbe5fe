/*
 * Response listing a tutor's students, wrapped in a Data object whose list holds each student's
 * avatar, nickname, level, sublevel, id, and flags for being new and being logged in.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.List;

public class StudentsOfTutorEntity extends BaseEntity{

    public Data data;

    /**
     * Wraps the list in one more object, so the JSON holds data.list and not an array directly
     * under data.
     */
    public static class Data implements Serializable{
        public List<Student> list;
    }

    public static class Student implements Serializable{

        public String avatar;

        public String nick;

        public String level;//2级或以下那样显示

        public String id;

        public boolean is_new;

        public boolean is_login;

        /** 分级*/
        public String sub_level;

        /**
         * Quotes the string fields and prints the two boolean flags bare, so a null string shows
         * as 'null' while the booleans show as false by default.
         */
        @Override
        public String toString() {
            return "Student{" +
                    "avatar='" + avatar + '\'' +
                    ", nick='" + nick + '\'' +
                    ", level='" + level + '\'' +
                    ", id='" + id + '\'' +
                    ", is_new=" + is_new +
                    ", is_login=" + is_login +
                    ", sub_level='" + sub_level + '\'' +
                    '}';
        }
    }

}
