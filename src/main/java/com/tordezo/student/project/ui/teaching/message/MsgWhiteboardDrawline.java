/*
 * Whiteboard drawing message whose constructor sets its type code and an empty payload.
 * ObjectDetail, version 2, wraps one ObjectElement describing a shape, its style, points, page and
 * owner. Data.objectdetail is a String, so that detail must be placed into the payload as encoded
 * text.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 白板划线
 */
public class MsgWhiteboardDrawline extends MsgHead {

    public Data data;

    public MsgWhiteboardDrawline() {
        this.type = TYPE_WHITEBOARD_DRAW_LINE;
        data = new Data();
    }

    public static class ObjectElement implements Serializable {
        public long color;//颜色,由于json不接收时默认会认为int类型，这里需要设置long 类型，要不然android收到长，会异常
        /// 1 线 2圆 3矩形 4橡皮
        public int type;//类型:
        public int isfill;//是否填充
        public int size;//画笔大小
        /**
         * Starts null; the point layout inside the array is not defined here.
         */
        public int[] ptArray;
        public int page;//页数
        public String owner;

    }

    public static class ObjectDetail implements Serializable {
        /**
         * Every new detail starts at version 2 unless overwritten.
         */
        public int version= 2;
        public ObjectElement element;

        /**
         * Creates the element up front, so detail.element is non-null after construction.
         */
        public ObjectDetail() {
            this.element = new ObjectElement();
        }
    }

    public static class Data implements Serializable {
        public String classid;
        /**
         * An int kind tag set by the caller; it starts at 0.
         */
        public int objecttype;
        public String objectdetail;
    }
}
