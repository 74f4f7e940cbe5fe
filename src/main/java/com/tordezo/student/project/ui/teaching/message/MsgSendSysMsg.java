/*
 * System-message carrier whose constructor sets its type code and an empty payload with uid,
 * class, text content and an int level.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgSendSysMsg extends MsgHead {

    public Data data;

    public MsgSendSysMsg(){
        this.type = TYPE_SEND_SYS_MSG;
        data = new Data();
    }

    public class Data implements Serializable {
        public String uid;
        public String classid;
        public String content;
        public int level;
    }
}
