/*
 * Whiteboard undo message whose constructor sets its type code and an empty payload naming the
 * page and class.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 撤回消息
 */
public class MsgRevertLine extends MsgHead {

    public Data data;

    public MsgRevertLine() {
        this.type = MsgHead.TYPE_WHITEBOARD_REVERT;
        this.data = new Data();
    }

    public static class Data implements Serializable {
        public int page;//页数
        public String classid;
    }
}
