/*
 * A teacher's profile within a class record: picture, contacts, allowed tools and tester status.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class Teacher {
    public String pic;
    public String skype;
    public List<String> tool_allow;
    public String tid;
    public String nickname;
    public String catalog;
    public String is_tester;
    public String qq;
}
