/*
 * A basic account profile: id, source, contact details, nickname, avatar and a level id kept as
 * text.
 */
package com.tordezo.student.project.entity;

public class UserInfo {

    public String id;
    public String source;
    public String mobile;
    public String email;
    public String nickname;
    public String avatar;
    public String qq;
    public String skype;
    public String levelId; //0:初级  1:中级 2.高级  备注:进阶/高阶才需要多选，所以用取出处，初级不好处理
}
