/*
 * Exit-class message whose constructor sets its type code and an empty payload for the class id,
 * source and client version.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 退出班级
 */
public class MsgExitClass extends MsgHead {

    public Data data;


    public MsgExitClass() {
        this.type = TYPE_EXIT_CLASS;
        data = new Data();
    }

    public class Data implements Serializable{
        public String classid;
        public String source;
        public String clientVersion;

    }
}
