/*
 * Student-highlight message whose constructor sets its type code and an empty payload for the
 * class, student uid and an int highlight flag.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 学生高亮
 */
public class MsgHighLightPerson extends MsgHead {
    public Data data;

    public MsgHighLightPerson() {
        this.type = TYPE_HIGH_LIGHT_PERSON;
        data = new Data();
    }


    public class Data implements Serializable {
        public String classid;
        public String uid;
        public int highlight;
    }
}
