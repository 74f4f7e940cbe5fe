/*
 * Price list response offering combo lesson packages with their lesson counts, duration, original
 * and current prices, credit returns and sale flags, all kept as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.List;

public class PriceListEntity extends BaseEntity{

    /**
     * A list of lists: the outer level groups packages, and each inner list holds the Data entries
     * of one group.
     */
    public List<List<Data>> data;

    public static class Data{

        public String id;//"组合课ID",
        public String combo_name;//"组合课名称",
        public String total_lsns;//"总课程数",
        public String days_per_week;//"每周上课天数",
        public String lsns_per_day;//"每天课程数",
        public String months;//"时长，月",
        public String total_money;//"原价",
        public String price;//"现价",
        public String aprice;//"原学分现价",
        public String acoin;//"返回学分",
        public String acoin_present;//"换成赠送学分",
        public String max360;//"本次购买课可获得的超级星钻数",
        public String special;//"是否为优惠课，1:优惠，0:不优惠",
        public String status;//"状态，1:售课，0下架",
        /**
         * The values differ from special and status: here 2, not 0, means coupons are not allowed,
         * so compare against "1".
         */
        public String can_use_coupon;//"是否可以使用优惠券，1允许使用，2不允许使用"

    }
}
