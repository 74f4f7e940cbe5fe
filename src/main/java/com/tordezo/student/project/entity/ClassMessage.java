/*
 * One class message stored as a LitePal table row. It holds the class id, sender, uuid, relative
 * start time, message text and page.
 */
package com.tordezo.student.project.entity;

import org.litepal.crud.DataSupport;

public class ClassMessage extends DataSupport {

    public String classid;

    public int type;//0:draw相应类型消息 1:JavaScript相关消息

    public String sender;

    public String uuid;

    public int start_time_relative;

    public String msgContent;

    public int page;

}
