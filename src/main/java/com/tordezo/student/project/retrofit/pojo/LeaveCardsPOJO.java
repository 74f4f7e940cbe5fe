package com.tordezo.student.project.retrofit.pojo;

import java.util.List;

public class LeaveCardsPOJO extends BasePOJO{

    public Data data;

    public class Data {
        /**
         * Count arrives as a string, so parse it before comparing.
         */
        public String card_count;// 可申请的请假卡片数量
        public List<LeaveCard> data;//可申请的周数范围
    }

    public static class LeaveCard{
        /**
         * Seconds, not milliseconds: multiply by 1000 before building a java.util.Date.
         */
        public long time;//申请时间型戳（精确到秒）
        public int status;//申请状态，0：未处理(进行中) 1：已通过 2：已拒绝  3申请成功、 4取消申请 5已销卡
        public String begin_date;//请假开始日期
        public String end_date;//请假结束日期
        public String remark;
    }
}
