/*
 * Package detail response: weekly day counts and daily lesson limits, each kept separately for
 * Chinese and Euro-American teachers. It also holds the binding state and lists of rules and of
 * scheduled weekdays. The class constants name the two is_bind values.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyPackageDetailEntity extends BaseEntity{



    public PackageType data;

    /**
     * Matches PackageType.is_bind; compare is_bind with these constants, where 1 means bound and
     * -1 means not bound.
     */
    public static final int EURO_TEACHER_BIND = 1;//已绑定欧美老师
    public static final int EURO_TEACHER_NOT_BIND = -1;//未绑定欧美老师

    public static class PackageType implements Serializable{

        public String id;//套餐

        public String weekdays;//中国老师每周可约课的天数

        public String lsns_per_day;//中国老师每天可约课程的总数

        public String weekdays_eu;//欧美老师每周可约课的天数

        public String lsns_per_day_eu;//欧美老师每天可约课程的总数

        public String days_per_week;//欧美老师每周可约课的天数

        public String days_per_week_eu;

        public String ghs;//规划

        public int is_bind;//是否绑定欧美老师。-1表示未绑定，1表示已绑定

        /**
         * Starts as empty lists, so when a response omits these keys callers can iterate them
         * without a null check.
         */
        public List<String> change_rule = new ArrayList<>();//规则

        public List<String> weekdays_num = new ArrayList<>();//中国老师每周排了课的天数

        public List<String> weekdays_eu_num = new ArrayList<>();//欧美老师每周排了课程的天数


    }


}
