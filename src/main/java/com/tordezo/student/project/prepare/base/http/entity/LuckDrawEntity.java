/*
 * Lucky draw response whose nested type code tells which prize tier, if any, was won.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class LuckDrawEntity extends BaseEntity{

    public LuckDrawData data;

    public static class LuckDrawData{
        /** 中奖结果标识
         * 0：未见过都没有中奖，1：一等奖，2：二等奖，3：三等奖，4：四等奖
         */
        public int type;

    }

}
