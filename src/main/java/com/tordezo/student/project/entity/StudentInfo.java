/*
 * Summarizes a student's account: points, coins, ghs details, weekly lesson progress, level, card
 * counts and monthly plan limits.
 */
package com.tordezo.student.project.entity;

public class StudentInfo {

    public String avatar;
    public String integral;
    public String acoin;
    public String ghs_name;
    public String ghs_avatar;
    public String ghs_mobile;
    public String ghs;
    public String finish_per_week;
    public String lsns_per_week;
    public String finish_per_week_float;
    public String lsns_per_week_float;
    public String level;
    public String recover_card_num;
    public String leave_card_num;
    /**
     * Holds per-day and per-week class limits. It is a non-static inner class, so creating one
     * needs an enclosing StudentInfo instance.
     */
    public monthly monthly;
    public int[] std_choose_tch_type;
    public String banner_url;

    public class monthly {
        public boolean is_monthly;
        public String max_class_piece_of_day_float;
        public int max_class_piece_of_day;
        public int max_class_day_of_week;
    }

}
