/*
 * Class-function control message whose constructor sets its type code and an empty payload.
 */
package com.tordezo.student.project.ui.teaching.message;

import java.io.Serializable;

public class MsgControlMeasures extends MsgHead {

    public Data data;

    public MsgControlMeasures() {
        this.type = CLASS_FUNCLASS_CONTROL;
        data = new Data();
    }

    public static class Data implements Serializable {
        public boolean isEndPoint;//取值: true  false 是否是重点状态
        public boolean isOn;//是否开关
        /**
         * Per the 0 to 1 range, x and y are fractions rather than pixels. For example, x = 0.5
         * marks the horizontal middle.
         */
        public float x;//x，y 的取值范围：0~1
        public float y;
        public float width;
        public float height;
    }
}
