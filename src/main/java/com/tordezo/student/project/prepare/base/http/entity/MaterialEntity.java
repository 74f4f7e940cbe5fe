package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class MaterialEntity extends BaseEntity {

    public ArrayList<TextbookClass> data;

    @Override
    public String toString() {
        return "MaterialEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * A category that holds its textbooks under data, the same key name as the outer list.
     */
    public static class TextbookClass{

        public int cId;//分类id
        public String type;//1幼 2小1 3小2 4小3 5预 6小 7初 8交流 9无动画
        public String cName;// 分类名称 例如：国标新版
        public ArrayList<Textbook> data;

    }

    public static class Textbook{
        public String tId;// 教材id
        /**
         * count and totCount are strings, so parse them before any arithmetic.
         */
        public String count;//"所需单词量，预约小课默认是5个单词。",
        public String tName;//"教材名称",
        public String parent;//"父级id",
        public String totCount;//单词总量
        public String isMyFave;// 是否为常学教材， 1是 0否",
        public String img_url;// 图片",
    }

}
