/*
 * Checkout response bundling the point-card pricing, the cart (course, lesson counts, months,
 * start date) and the usable coupons. Money and point values are floats, while counts and flags
 * are ints.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class PaymentDetailsEntity extends BaseEntity{


    public PaymentDetailsData data;

    /**
     * cart_info drives price and card choice, carts describes what is being bought, and
     * cart_coupon lists coupons that may be empty.
     */
    public static class PaymentDetailsData{
        public DiscountCartData cart_info;//点卡信息
        public ShoppingCartData carts;//课程名、课程数、开课日期、月数
        public ArrayList<CouponData> cart_coupon;//优惠券信息
    }

    /**
     * amount is the face value the coupon takes off.
     */
    public static class CouponData{
        public String id;// 优惠券ID",
        public float amount;// 使用面额",
    }

    /**
     * use_card 1 means pay with point cards; card_id and card_num give the card the page
     * preselects as costing the fewest points.
     */
    public static class DiscountCartData{
        public float floor_money;//"兑换需要的点数楼层低值",
        public float origin_total_money;//"原价",
        public float total_money;//"下单时选择人民币支付后的价格",
        public int use_card;// 是否使用点卡支付，0 不使用，1 使用",
        public float card_num;//进入支付页时，自动选择最省点数的卡的购买数",
        public String card_id;//进入支付页时，自动选择最省点数的卡的ID",
        public float total_acoin;//"使用点卡后差多少点数有余额产生",
        public int acoin_expiry;//"点卡点数多久过期，月",
    }

    public static class ShoppingCartData{
        public String id;//购物车ID",
        public String combo_name;//"课程名称",
        public int total_lsns;//"总课程数",
        public int lsns_per_day;//"每天课程数",
        public int months;//"时长，月",
        public String begin_date;//"开课时间，格式：2015-01-05 18:00:00",
    }

}
