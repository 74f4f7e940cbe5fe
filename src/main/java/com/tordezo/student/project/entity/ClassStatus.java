/*
 * Holds a class's status, id, acoin amount, begin time, tid and twoHour values.
 */
package com.tordezo.student.project.entity;

public class ClassStatus {

    public String status;
    public String id;
    public int acoin;
    public String begin_time;
    public String tid;
    public String twoHour;
}
