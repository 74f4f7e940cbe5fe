/*
 * Invite-class message with group and class ids. Without a constructor, type stays -1 and data
 * null until assigned.
 */
package com.tordezo.student.project.ui.teaching.message;

public class MsgInviteClass extends MsgHead {

    public Data data;

    public static class Data {
        public String groupid;
        public String classid;
    }

}
