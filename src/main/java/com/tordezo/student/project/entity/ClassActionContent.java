package com.tordezo.student.project.entity;

import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;

/**
 * One flat type carries both page and draw payloads; fields of the other group stay at their
 * defaults.
 */
public class ClassActionContent {

    public String _id;
    public String classid;
    /**
     * timestamp is an int, timestamp_micro a long.
     */
    public int timestamp;
    public long timestamp_micro;
    public String sender;
    public int sender_category;
    public String uuid;
    //IM_PAGE
    public String am_name;
    public String am_id;
    public String am_type;
    public String am_event; //addObject deleteObject
    public String mtlid;
    public String am_page;
    public int atPage;
    public int prePage;
    public int toPage;
    //IM_DRAW
    public int type;
    public MsgWhiteboardDrawline.ObjectDetail objectdetail;
    /** The message's own data for actions other than strokes (class mode, award, prize, chat). */
    @com.alibaba.fastjson.annotation.JSONField(serialize = false)
    public com.google.gson.JsonObject data;
}
