/*
 * Award message whose constructor sets the award type code and an empty payload for the award id,
 * class, teacher and student ids.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 课堂颁奖
 */
public class MsgAwardsMode extends MsgHead {

    public DataBean data;

    public MsgAwardsMode(){
        this.type = TYPE_AWARDS_MODE;
        this.data = new DataBean();
    }

    public static class DataBean implements Serializable {
        public int awardid;
        public String classid;
        /**
         * The student id list starts null until it is assigned.
         */
        public List<String> sids;
        public String tid;
    }
}
