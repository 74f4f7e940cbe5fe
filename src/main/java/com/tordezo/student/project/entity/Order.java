/*
 * Describes a purchased package order with its installment plan, payment state, start time and
 * coin count.
 */
package com.tordezo.student.project.entity;

public class Order {

    public String id;
    public int split_id;
    public String combo_name;
    public String channel;
    public long create_time;
    public String tmoney; // 分期付款的总金额
    public long begin_time; //开始上课时间
    public int payed; // 是否付款，0是没付，1是订金，2是已付全款
    public int installment; //期数
    public int acoin; // 套餐爱币数量
}
