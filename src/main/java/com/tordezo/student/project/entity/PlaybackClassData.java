/*
 * Mirrors a full class record used for playback. Every field except animation_course is a String,
 * including ids, counts, flags and times. Callers must parse these values before comparing them or
 * doing arithmetic with them.
 */
package com.tordezo.student.project.entity;

public class PlaybackClassData {

    public String id;
    public String sname;
    public String ename;
    public String sid;
    public String cid;
    public String tid;
    public String mid;
    public String mt_name;

    public String source;
    public String begin_time;
    public String just_time;
    public String absent_notice;
    public String request;
    public String stype;
    public String extra;
    public String catalog;
    public String pjt_id;
    public String gushiid;
    public String jibieid;
    public String status;
    public String pdf_url_proxy;
    public String join_url;
    public String start_url;
    public String pdf_url;
    public String videoid;
    public String memoed;

    public String acoin;

    public String comment;
    public String acoin_free;
    public String unit_test_id;
    public String new_unit_test;
    public String mock;
    public String tx_group_id;
    public String use_free;
    public String free_try;
    public String tag;
    public String use_tool;
    public String preview_status;
    public String cp_mid;
    public String pay;
    public String operator;
    /**
     * The only structured field: the animation file data for this class's material.
     */
    public AnimationCourse animation_course;
    public String is_bind;
    public String teacher_video;
    public String tname;//教师名字
    public String create_time;
    public String update_time;
    public String create_id;
    public String update_id;

}
