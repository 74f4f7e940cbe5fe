/*
 * Teacher list response; each entry has profile fields, rating, class counts, tags, favourite flag
 * and per-date open class totals.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherEntity extends BaseEntity {

    public ArrayList<Teacher> data;
    
    public static class Teacher{
        public String id;
        public String nickname;
        public String catalog;//级别
        public int classNum;
        public ArrayList<String> marks;//标记
        /**
         * Each DateInfo pairs a date string with the number of lessons open on that date.
         */
        public ArrayList<DateInfo> openClass;
        public String pic;
        public String good_cmt_rate;//好评率
        public String ok_class;//百合课
        public String studentFaves;//收藏数
        public String sortTchTime;//可安排课数
        /**
         * An int in this response, where 0 means not favourited and 1 means favourited; other
         * teacher responses keep isMyFave as a string.
         */
        public int isMyFave;//老师是否已被收藏，0 否 1是

    }
    
    public static class DateInfo implements Serializable{
        public String date;//2017-01-1
        public int total;//课程数量
    }
}
