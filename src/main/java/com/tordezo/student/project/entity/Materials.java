/*
 * Describes the teaching material of a class: course and topic names, cover picture, voice lists,
 * PDF checksum and an optional animation course.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class Materials {
    public String stype; // 适用的教材类型
    public List<String> voice;
    public String mdl; // 课程或话题的首字母缩写
    public String cid; //小课程id
    public String mid; // 分单元下的课程id
    public String bdl; // 教材的首字母缩写
    public String mname; // 课程名，分单元的课程名
    public String cname; // 小课程的名字
    public String pic; // 课程首页图片完整链接
    public String pdf_md5;
    public AnimationCourse animation_course;
    public String tname;
    public List<String> voice_name;


}
