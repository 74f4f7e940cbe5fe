/*
 * One evaluation record: choice, comment and time, with the material name and the student's name
 * and avatar.
 */
package com.tordezo.student.project.entity;

public class TeacherEvaluateEntity {

    public String id;
    public String cid;
    public String materials_name;
    public String choice;
    public String comment;
    public String cmt_time;
    public String sid;
    public String sname;
    public String avatar;


}
