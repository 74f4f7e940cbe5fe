/*
 * Student detail response: identity, level and sublevel, IM account and remark, package list and
 * weekly lesson quotas. The quotas are kept separately for two teacher types and are read from
 * snake_case keys through SerializedName.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentsDetailEntity extends BaseEntity{

    public Data data;

    public static class Data{
        public String nickname;
        public String id;
        public String avatar;
        public String mobile;
        public String level;//学生等级

        /**
         * im_remark and sub_level arrive snake_case and map onto camelCase fields; renaming the
         * field without the annotation would leave it null.
         */
        @SerializedName("im_remark")
        public String imRemark;//备注

        @SerializedName("sub_level")
        public String subLevel;//分级

        /**
         * Four int quotas, lessons per day and days per week, each for the two teacher types; a
         * missing key leaves the int at 0.
         */
        @SerializedName("lsns_per_day")
        public int lsnsPerDay;//科学外教每天的上课节数

        @SerializedName("lsns_per_day_eu")
        public int lsnsPerDayEU;//欧美外教每天的上课节数

        @SerializedName("days_per_week")
        public int daysPerWeek;//科学外教每周的上课次数

        @SerializedName("days_per_week_eu")
        public int daysPerWeekEU;//欧美外教每周的上课次数

        /**
         * Package names as strings; the list stays null when the response omits the key.
         */
        public List<String> packages;//学生套餐

        @SerializedName("im_account")
        public String imAccount;

        /**
         * Dumps every field, including the mobile number. Strings are quoted and ints are printed
         * bare, and packages uses the list's own toString.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "nickname='" + nickname + '\'' +
                    ", id='" + id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", level='" + level + '\'' +
                    ", imRemark='" + imRemark + '\'' +
                    ", subLevel='" + subLevel + '\'' +
                    ", lsnsPerDay=" + lsnsPerDay +
                    ", lsnsPerDayEU=" + lsnsPerDayEU +
                    ", daysPerWeek=" + daysPerWeek +
                    ", daysPerWeekEU=" + daysPerWeekEU +
                    ", packages=" + packages +
                    ", imAccount='" + imAccount + '\'' +
                    '}';
        }
    }

}
