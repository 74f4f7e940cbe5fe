/*
 * Enter-class message whose constructor sets its type code and an empty payload for the class id,
 * user info, school source and client version.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 进入班级消息
 */
public class MsgEnterClass extends MsgHead {


    public Data data;

    public MsgEnterClass() {
        this.type = TYPE_ENTER_CLASS;
        data = new Data();
    }

    /**
     * data.compatibleData is declared as a String, not as this class, so any CompatibleData
     * content must travel in that string in encoded form.
     */
    public static class CompatibleData{
        /**
         * 1显示互动式课堂按钮
         * 2显示绘画模式
         */
        public int function;
        /**
         * 显示教学内容标签
         */
        public List<String> supportType;
    }

    public class UserInfo {
        public String name;
    }

    public class Data implements Serializable{
        public String classid;//课程id
        /**
         * Starts null. UserInfo is a non-static inner class, so creating one needs an enclosing
         * MsgEnterClass instance.
         */
        public UserInfo userInfo;
        public String source;//网校来源
        public String clientVersion;//客户端版本
        public String compatibleData;

    }
}
