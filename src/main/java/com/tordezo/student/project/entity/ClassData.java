/*
 * Describes one booked class: its time, status, cost, teacher, materials, students, homework,
 * comment and class type values.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class ClassData {

    public String id;
    public String begin_time;
    public String status;//wait cancel finished  Obligation
    public String acoin;
    public Teacher teacher;
    public Materials materials;
    public String pay;
    public String use_tool;
    public List<Student> students;
    public boolean has_micro_lesson;
    public String homework_status;
    public String homework_url;

    public ClassComment class_comment;

    public int class_type;

    public int free_try;

    /**
     * Whether the student may enter the classroom before the scheduled begin time.
     */
    public boolean allow_enter_before_class_begin;
    public Integer levelId;
}
