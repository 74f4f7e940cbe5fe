/*
 * Teacher detail response with profile text, tags, courses grouped by name, rating and favourite
 * state. It also holds binding info made of slot ranges, day counts and a numeric start and end.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class TeacherDetailEntity extends BaseEntity {

    public Teacher data;

    public static class Teacher{
        public String id; //老师ID
        public String nickname; //老师昵称
        public List<String> open_class;
        public String is_tester; //是否对外显示体验课开关(1是0否)
        public String apl; //欧美老师列表可用
        public String aplf; //收藏老师列表可用
        public List<Courses> courses;
        public List<String> marks;
        public List<String> tch_course; //课程
        public String catalog; //级别
        public String pic; //图片
        public String intro;//老师介绍
        public String chinese;//老师的形象介绍
        public String fav;//收藏
        public String voice;
        public String goodCmtRate;
        public boolean myfav;
        /**
         * Filled when binding data is present; is_bind, below, is the separate integer flag for
         * bound state.
         */
        public BindingInfo bind_info;
        public int is_bind;


    }

    public static class Courses{
        public String name;
        public List<String> data;
    }

    /**
     * begin_time and end_time here are longs, while other binding responses hold times as strings.
     */
    public static class BindingInfo{
        public List<BindingRange> lsn;
        public int left_days;
        public int days;
        public long end_time;
        public long begin_time;
    }

    /**
     * Slot ranges pair an id with just_time, the whole or half-hour marker.
     */
    public static class BindingRange{
        public String id;
        public String just_time;
    }

}
