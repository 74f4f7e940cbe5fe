/*
 * Holds card data. data wraps a list of CardItem entries together with a list of card strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class CardEntity extends BaseEntity {
    public Card data;

    public static class Card {

        public ArrayList<CardItem> data;
        public ArrayList<String>   card;
    }

    public static class CardItem {

        /**
         * These constants are ints, while type and gain_by are Strings, so a match needs Integer
         * parsing or String.valueOf.
         */
        public static final int TYPE_BIZ = 3;
        public static final int GAIN_BY_BUY = 4;

        public String id;
        public String create_time;
        public String begin_time;
        public String end_time;
        /**
         * 1:vip,2:coupon
         */
        public String type;

        /**
         * 课程:course,商务:biz
         */
        public String combo_type;

        /**
         * 0:invalid  1 valid
         */
        public String active;

        /**
         * use_times, status and num are also strings, so any counting must parse them first.
         */
        public String use_times;
        public String status;
        public String num;
        public String sid;
        public String gain_by;
    }
}
