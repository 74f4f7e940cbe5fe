/*
 * Tutor chat status response; the class constants name the im_status values and msg carries the
 * text sent to the teacher.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;

public class TutorStatusEntity extends BaseEntity{

    /**
     * 0 is an undefined state, while the server values 1 to 3 map to online, offline and busy.
     */
    public static final int STATUS_UNDEFINED = 0;//未定义

    public static final int STATUS_ONLINE = 1;//在线

    public static final int STATUS_OFFLINE = 2;//不在线

    public static final int STATUS_BUSY = 3;//忙(在讲课过程中)

    public Data data;

    public static class Data implements Serializable{
        /**
         * Defaults to 2, STATUS_OFFLINE, so a response without im_status reads as offline.
         */
        public int im_status = 2;//老师状态(1--在线, 2--不在线, 3--忙)
        public String msg;//聊天状态发送给老师的信息
    }

}
