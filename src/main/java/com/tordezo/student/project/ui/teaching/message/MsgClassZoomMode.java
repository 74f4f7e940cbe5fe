/*
 * Zoom-state message with no constructor, so type stays -1 and data null until assigned.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgClassZoomMode extends MsgHead {

    public DataBean data;

    public static class DataBean implements Serializable{
        /**
         * 放大状态
         */
        public int isZoomIn;
        public String classid;
    }
}
