/*
 * One mail item with its title, content, type, status, operator and time.
 */
package com.tordezo.student.project.entity;

public class Mail {

    public String operator;
    public String status;
    public String title;
    public String begin_time;
    public String id;
    public String type;
    public String content;
}
