/*
 * Student feature-control message; its constructor sets the type code and an empty payload. The
 * three constants name the feature codes 1 (pen), 8 (voice) and 32 (gesture lock), to be compared
 * with data.type.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 学生功能控制
 */
public class MsgFunctionControl extends MsgHead {

    /**
     * 禁用手势
     */
    public static final int TYPE_FORBIDDEN_GESTURE = 32;

    /**
     * 画笔
     */
    public static final int TYPE_DRAW = 1;

    /**
     * 声音
     */
    public static final int TYPE_VOICE = 8;

    public Data data;


    public MsgFunctionControl() {
        this.type = TYPE_FUNCTION_CONTROL;
        data = new Data();
    }

    public class Data implements Serializable{
        public String classid;
        public String uid;
        /**
         * type的值：包含特性操作方式和特性操作范围
         * 特性操作方式：个位数(1，8，32)，表明特性的具体类型：如1表示画笔
         */
        public int type;
        public int enabled;

    }
}
