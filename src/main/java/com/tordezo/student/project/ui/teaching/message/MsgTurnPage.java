/*
 * Page-turn message whose constructor sets its type code and an empty payload with source and
 * target pages, class and material id.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 翻页
 */
public class MsgTurnPage extends MsgHead {

    public Data data;


    public MsgTurnPage() {
        this.type = MsgHead.TYPE_WHITEBOARD_TURN_PAGE;
        this.data = new Data();
    }

    public static class Data implements Serializable {
        public int prePage;//上一个页数
        /**
         * Both pages start at zero until set.
         */
        public int toPage;//跳转到的页数
        public String classid;
        public String mtlid;
    }
}
