/*
 * Whiteboard text message whose constructor sets its type code and an empty payload with page,
 * color, font settings, a bounding rectangle and the text.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 白板写文字
 */
public class MsgWhiteboardDrawText extends MsgHead {

    public Data data;

    public MsgWhiteboardDrawText() {
        this.type = TYPE_WHITEBOARD_TEXT;
        this.data = new Data();
    }

    public static class Data implements Serializable {
        public int page;
        public String classid;
        /**
         * A long, so color values above the int range still fit.
         */
        public long color;
        public String fontFamily;
        public int fontSize;
        /**
         * Starts null; it is read as four ints in left, top, right, bottom order.
         */
        public int[] rect;//左 上 右 下
        public String text;
        public int fontWeight;// 400为正常字体，700为加粗
        public int fontStyle;//0为正常字体，1为斜体
    }
}
