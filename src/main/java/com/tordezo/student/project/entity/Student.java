/*
 * One student in a class, with nickname, picture, like count and ids.
 */
package com.tordezo.student.project.entity;

public class Student {

    public String nickname;
    public int like_num;
    public String pic;
    public String txid;
    public String id;

}
