/*
 * Incentive message whose constructor sets its type code and an empty payload naming the target
 * student, an animation, a name and a score.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

/**
 * @desc 激励措施
 */
public class MsgIncentiveMeasures extends MsgHead {
    public Data data;

    public MsgIncentiveMeasures() {
        this.type = TYPE_INCENTIVE_MEASURES;
        data = new Data();
    }

    public static class Data implements Serializable {
        public String classid;
        public String uid;
        /**
         * type的值：
         * 特性操作范围：十位上的0(0)，5(50)   0:表示单人操作 5:表示所有人
         * 特性操作方式：个位数(1，8，32)，表明特性的具体类型：如1表示画笔
         * 32,0表示禁用全体学生手势，
         * 32,50表示开启
         * 1,50 表示画笔
         * 8,50表示声音
         */
        public int type;
        public String animation;
        public String name;
        /**
         * The score is an int and starts at zero until set.
         */
        public int score;
    }
}
