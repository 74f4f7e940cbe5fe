/*
 * Records one action in a class session: its name and content, uuid, class id, user category and
 * start time relative to the class. The constants are fixed strings for a student category and for
 * the page and drawing action names.
 */
package com.tordezo.student.project.entity;

public class ClassAction {
    public static final String STUDENT = "Student";
    public static final String IM_PAGE = "im_send_WBPage";
    public static final String IM_DRAW = "im_send_WBDraw";

    public String action_name;
    public ClassActionContent action_content;
    public String uuid;
    public String class_id;
    public int start_time_relative;
    public String user_category;
}
