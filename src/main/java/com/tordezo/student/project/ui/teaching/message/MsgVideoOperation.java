/*
 * Video-control message whose constructor sets its type code and an empty payload describing the
 * video and the action.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 视频消息
 */
public class MsgVideoOperation extends MsgHead {

    /**
     * These four values are for data.type, not the header type: start, pause, continue and end.
     */
    public static final int TYPE_START = 1;
    public static final int TYPE_PAUSE = 2;
    public static final int TYPE_CONTINUE = 3;
    public static final int TYPE_END = 4;
    public Data data;

    public MsgVideoOperation() {
        this.type = TYPE_VIDEO_OPERATION;
        data = new Data();
    }


    public class Data implements Serializable{
        public String classid;
        /**
         * Holds one of TYPE_START to TYPE_END; it defaults to 0, which matches none of them.
         */
        public int type;
        public String video;
        public String voice;
        public int videoid;
        public String name;
        public int mid;

    }
}
