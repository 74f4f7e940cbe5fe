/*
 * Serializable bundle of teacher level, rating, smile, tags, picture and favourite flag, passed to
 * the course time picker.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherInfoForChooseCourseTime implements Serializable {

    public String teacherType;//老师等级
    public String teacherStar;//老师好评率
    public String teacherSmile;//老师微笑
    /**
     * Starts as an empty list, so the picker can add or read tags without a null check.
     */
    public ArrayList<String> teacherMarks = new  ArrayList<>();//老师标签
    public String teacherPic;//老师头像
    public String teacherIsFav;//老师是否被收藏
}
