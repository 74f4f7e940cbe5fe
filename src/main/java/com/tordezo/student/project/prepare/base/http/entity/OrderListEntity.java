/*
 * Order history response; each entry keeps id, title, creation and start times, type, status,
 * total amount and credit as raw strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class OrderListEntity extends BaseEntity{


    public List<Data> data;

    /**
     * Every field stays a string, so amounts and times must be parsed by the caller before any
     * arithmetic or sorting.
     */
    public static class Data{
        public String order_id;

        public String title;

        public String c_time;

        public String begin_time;

        public String type;

        public String status;

        public String total_money;

        public String acoin;
    }
}
