/*
 * Response wrapper for one class session, with its students, teacher, room, RTC settings and
 * material. The outer class and both inner classes implement Serializable so the whole tree can be
 * Java-serialized. The inner classes are non-static and hold a reference to their enclosing
 * ClassInfoPOJO, which must stay Serializable for them to serialize; every entity type referenced
 * here must also be Serializable or serialization fails at runtime.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.AgoraInfo;
import com.tordezo.student.project.entity.AnimationCourse;
import com.tordezo.student.project.entity.Rtc_sdk_info;
import com.tordezo.student.project.entity.Student;
import com.tordezo.student.project.entity.Teacher;
import com.tordezo.student.project.entity.Videos;

import java.io.Serializable;
import java.util.ArrayList;

public class ClassInfoPOJO extends BasePOJO implements Serializable {

    public MainClassCheckData data;

    public class MainClassCheckData implements Serializable {
        public int is_commented;
        public String begin_time;
        public String class_type;
        public String class_id;
        public String class_time;
        public MaterialData material;
        public String tch_plan_url;//课前准备
        public ArrayList<Student> students;
        public String free_try;
        public Teacher teacher;
        public String room_id;
        /**
         * Both a list of Rtc_sdk_info and a single rtc_sdk_info are kept, beside agorainfo; this
         * class does not link or reconcile them.
         */
        public ArrayList<Rtc_sdk_info> rtc_sdk_info_list;

        public AgoraInfo agorainfo;
        public Rtc_sdk_info rtc_sdk_info;
    }

    /**
     * Material for the class: voice and voice_name lists, an animation course, mid, background and
     * main URLs in plain and tch_ forms, and a videos list.
     */
    public class MaterialData implements Serializable {
        public ArrayList<String> voice;
        public ArrayList<String> voice_name;
        public AnimationCourse animation_course;
        public String mid;
        public String backurl;//背景
        public String mainurl;//主界面
        public String tch_backurl;
        public String tch_mainurl;
        public ArrayList<Videos> videos;
    }
}
