/*
 * Team member response; each member has id, account, nickname, avatar, level, role and tutor flag.
 * The three role constants name the teamRole values.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeamMembersEntity extends BaseEntity {

    public ArrayList<TeamMember> data;

    public static class TeamMember {

        /**
         * These constants equal teamRole's values: 1 owner, 2 admin and 3 member.
         */
        public static final int TEAM_ROLE_OWNER = 1;

        public static final int TEAM_ROLE_ADMIN = 2;

        public static final int TEAM_ROLE_MEMBER = 3;

        public String id;//主键id",

        public String account;//成员帐号",

        public String nickname;//用户昵称",

        public String avatar;//头像",

        /**
         * Level is a string code from 0 for the placement level up to 8, following the mapping in
         * the trailing comment.
         */
        @SerializedName("user_level")
        public String userLevel;//用户等级", 0分级，1幼儿，2小1，3，小2，4观察，5预团，6小团，7中团，8交流

        @SerializedName("team_role")
        public int teamRole;//用户角色:1群主,2管理员,3普通成员",

        @SerializedName("is_tutor")
        public boolean isTutor;//是否是直播助教，true是，false不是'",

    }
}
