/*
 * Response with a teacher's binding time slots: period, teacher info, ratings, weekday, binding
 * count, rule link and slot states.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class TeacherBindTimesEntity extends BaseEntity{


   public TeacherBindTime data;

    public static class TeacherBindTime{
        public String begin_time;
        public String end_time;
        public String tid;
        public String tpic;
        public String tname;
        public double fav;
        public double good;//好评率
        public double acoin;//课件分卡数
        public int catalog;//是否老师，0非老师，1老师
        public String direction;//方向
        /**
         * Weekday index, counting from 0 for Monday to 6 for Sunday, and kept as a string.
         */
        public String weekday;//第几周，0周一，6周日
        public int bind_num;//告诉服务器skip是0，--返回tid为0
        public String rule_url;//规则说明
        public ArrayList<TimeData> lsn;
    }


    /**
     * One slot: just_time marks the whole or half hour, and status 0 means free, 1 booked, 2
     * locked.
     */
    public static class TimeData{

        public String just_time;//时间0占1半
        public int status;//0空闲，1已被约，2被锁

    }
}
