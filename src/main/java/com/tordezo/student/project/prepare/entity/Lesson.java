/*
 * Plain data holder for a lesson's id, name, pic and info.
 */
package com.tordezo.student.project.prepare.entity;

public class Lesson {

    public int id;
    public String name;
    public String pic;
    public String info;

}
