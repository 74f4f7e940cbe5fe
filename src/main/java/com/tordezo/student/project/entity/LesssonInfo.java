/*
 * One lesson entry with its image, status, title and an is_unit_test value.
 */
package com.tordezo.student.project.entity;

public class LesssonInfo {

    public String stype;
    public String img_url;
    public String id;
    public String status;
    public String lesson;
    public String part;
    public Integer is_unit_test;
    public String mdl;
    public String title;
}
