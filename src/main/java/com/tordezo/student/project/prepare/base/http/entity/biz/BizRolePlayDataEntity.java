/*
 * Response holding role-play entries: each has an audio value, the roles acting in it, and a list
 * of lines with text, start time, speaker name and avatar.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class BizRolePlayDataEntity extends BaseEntity{

    public static class Role implements Serializable{
        public String name;
        public String avatar;
    }

    public static class RolePlayDetail implements Serializable{
        public String text;
        public int start_time;
        public String name;
        public String avatar;
    }

    public static class RolePlayData implements Serializable{
        public String audio;
        public ArrayList<Role> acting_roles;
        public ArrayList<RolePlayDetail> list;
    }

    public ArrayList<RolePlayData> data;

}
