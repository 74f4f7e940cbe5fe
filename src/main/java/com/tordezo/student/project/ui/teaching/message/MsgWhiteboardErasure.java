/*
 * Whiteboard erase message whose constructor sets its type code and an empty payload naming the
 * target page and class.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 白板擦除
 */
public class MsgWhiteboardErasure extends MsgHead {

    public Data data;

    public MsgWhiteboardErasure() {
        this.type = TYPE_WHITEBOARD_ERASURE;
        this.data = new Data();
    }

    public static class Data implements Serializable {
        public int toPage;
        public String classid;
    }
}
