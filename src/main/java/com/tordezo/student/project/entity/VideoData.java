/*
 * One recorded video segment: URL, absolute and relative times, duration, nickname and an
 * is_student value.
 */
package com.tordezo.student.project.entity;

public class VideoData {
    public String begin_time;
    public String video_url;
    public int begin_time_relative;
    public String create_time;
    public String duration;
    public int end_time_relative;
    public String id;
    public int is_student;
    public String nickname;
}
