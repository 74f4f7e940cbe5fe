/*
 * Response pairing one teacher's picture, nickname and catalog with that teacher's courses and
 * start times.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class TeacherClassEntity extends BaseEntity {

    /**
     * Both sit at the top level beside BaseEntity's fields, not under a data field like the other
     * responses here.
     */
    public Teacher teacher;
    public List<Courses> course;

    // 老师信息。
    public static class Teacher {
        public String pic;
        public String nickname;
        public String catalog;
    }

    // 课程信息。
    public static class Courses {
        public String id;
        public String begin_time;
    }


}
