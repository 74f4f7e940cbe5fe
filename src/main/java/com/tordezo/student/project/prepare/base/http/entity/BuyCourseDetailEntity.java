/*
 * Lists course purchase options. Every numeric field is an int, covering lesson counts, days per
 * week, money, expiry, acoin and months.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class BuyCourseDetailEntity extends BaseEntity {
    public ArrayList<BuyCourseDetailData> data;

    public static class BuyCourseDetailData{
        public String id;
        public int total_lsns;
        public int days_per_week;
        public int lsns_per_day;
        public int total_money;
        public int expiry;
        public int acoin;
        public int months;
    }
}
