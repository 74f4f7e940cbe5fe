package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class TextbookNameEntity extends BaseEntity {


    public ArrayList<TextbookName> data;

    public static class TextbookName{

        public String type;//1幼 2小1 3小2 4小3 5预 6小 7初 8交流 9无动画
        /**
         * cId is a String here but an int in MaterialEntity.
         */
        public String cId;//分类id
        public String cName;//分类名称 例如：国标新版
    }
}
