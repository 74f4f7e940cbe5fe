/*
 * Cancel-class message whose constructor sets its type code and an empty payload holding the
 * cancel text and class id.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 取消上课
 */
public class MsgCancelClass extends MsgHead {
    public Data data;

    public MsgCancelClass() {
        this.type = TYPE_CANCEL_CLASS;
        data = new Data();
    }

    public static class Data implements Serializable {
        public String message;//取消上课的消息
        public String class_id;
    }

}
