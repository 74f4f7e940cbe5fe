/*
 * Chat message for text or image content. The constructor marks it as received text and creates an
 * empty payload.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 文字消息
 */
public class MsgChatText extends MsgHead {

    public MsgChatText() {
        this.type = TYPE_MESSAGE_REV;
        data = new Data();
    }

    public Data data;

    /**
     * Reads the header type, not data.type. A new instance therefore reports false until its type
     * is changed to TYPE_IMG_REV.
     */
    public boolean isImg() {
        return type == TYPE_IMG_REV;
    }

    public static class Data implements Serializable {
        public String type;
        public String content;
        public String url;
        public String nickname;
        public String classid;
    }

}
