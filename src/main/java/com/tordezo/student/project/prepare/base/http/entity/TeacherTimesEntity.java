/*
 * Response listing teacher time slots grouped in nested lists, each slot with id, teacher id,
 * start time, status and two-hour flag.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class TeacherTimesEntity extends BaseEntity {

    /**
     * An outer list of inner lists; each inner list is one group of TeacherTime slots.
     */
    public ArrayList<ArrayList<TeacherTime>> data;

    public static class TeacherTime{
        public String id;//时间id
        public String tid;//老师id
        public String begin_time;//上课时间
        public int status;//时间状态(0除土团外不可约(公用，对应于约......)，1可约《每次上课可由空闲转锁定.不能直接由锁定状态转成空闲》)
        public String twoHour;//是否  两小时
    }
}
