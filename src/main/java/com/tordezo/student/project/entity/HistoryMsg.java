/*
 * One chat history message, with its sender type and time.
 */
package com.tordezo.student.project.entity;

public class HistoryMsg {
    public String content;
    public String msg_type;
    public String time;
    public String user_type;

    /**
     * Only the exact string 1 counts as a match. A null or any other value returns false, and
     * isTextMsg works the same way.
     */
    public boolean isTeacher() {
        return "1".equals(user_type);
    }

    public boolean isTextMsg() {
        return "1".equals(msg_type);
    }
}
