/*
 * H5 animation message whose constructor sets its type code and a Data payload naming the
 * animation and its event.
 */
package com.tordezo.student.project.ui.teaching.message;

/**
 * @desc H5动画
 */
public class MsgH5AnimationEvent extends MsgHead {
    /**
     * Declared as Object, so reading the default payload's fields needs a cast to Data, and any
     * other object can be assigned.
     */
    public Object data;

    public MsgH5AnimationEvent() {
        this.type = TYPE_H5_EVENT_ANIMATION_CLASS;
        data = new Data();
    }

    public static class Data {
        public String classid;
        public String am_type;
        public String am_id;
        public String am_name;
        public String am_event;
    }
}
