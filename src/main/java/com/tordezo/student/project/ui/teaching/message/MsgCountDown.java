/*
 * Countdown message holding seconds and a class id. Without a constructor, type stays -1 and data
 * null until assigned.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgCountDown extends MsgHead {

    public DataBean data;

    public static class DataBean implements Serializable{
        public int seconds;
        public String classid;
    }
}
