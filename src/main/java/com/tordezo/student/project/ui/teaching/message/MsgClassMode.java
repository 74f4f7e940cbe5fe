/*
 * Class-mode change message whose constructor sets the type code and an empty payload.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 课堂模式改变
 */
public class MsgClassMode extends MsgHead {

    public DataBean data;

    public MsgClassMode(){
        this.type = MsgHead.TYPE_CLASS_MODE;
        this.data = new DataBean();
    }

    public static class DataBean implements Serializable {
        /**
         * This is the payload's own mode field, separate from the header type code inherited from
         * MsgHead.
         */
        public int type;//模式类型:0普通模式 1互动式
        public String classid;
    }
}
