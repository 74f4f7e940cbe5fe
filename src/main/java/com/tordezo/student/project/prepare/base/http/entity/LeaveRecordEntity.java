/*
 * Holds leave records together with text lines and two int fields, ph and eu.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class LeaveRecordEntity extends BaseEntity {
    /**
     * These are codes for LeaveRecordData.effective. STATUS_CANCELABLE shares the value -1, which
     * the effective field's comment lists for an invalid record.
     */
    public static final int STATUS_TAKE_EFFECT = 1;
    public static final int STATUS_CANCELABLE = -1;
    public LeaveRecord data;

    public static class LeaveRecord {
        /**
         * 如果有效--text 里面返回文案
         */
        public ArrayList<String> text;
        public ArrayList<LeaveRecordData> data;
        public int ph;
        public int eu;
    }

    public static class LeaveRecordData {
        public String id;
        public String begin_time;
        public String end_time;
        public String days;
        public String catalog;
        /**
         * -1失效，1有效
         */
        public int effective;
    }
}
