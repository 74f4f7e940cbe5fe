package com.tordezo.student.project.prepare.entity;

/**
 * One subtitle cue: sequence number, start and end time, and text.
 */
public class Srt {

    public int number;//编号
    public long startTime;//开始时间
    public long endTime;//结束时间
    public String content;//内容

}
