/*
 * Join-channel message whose constructor sets its type code and an empty payload holding only a
 * class id.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgJoinChannel extends MsgHead {

    public Data data;

    public MsgJoinChannel(){
        type = TYPE_JOIN_CHANNEL;
        data = new Data();
    }

    public class Data implements Serializable{
        public String classid;
    }
}
