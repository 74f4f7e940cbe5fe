/*
 * Groups textbooks into classes. Each TextbookClass has a type, an int id, a name, a
 * recommendation flag and its own Textbook list. Textbook counts are kept as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

/**
 *category接口获取的数据类
 */
public class ClassMaterialEntity extends BaseEntity {

    public ArrayList<TextbookClass> data;

    public static class TextbookClass{
        public String type;
        public int cId;
        public String cName;
        public String isRcmd; //是否推荐
        public ArrayList<Textbook> data;
    }

    public static class Textbook{
        public String tid;
        public String tname;
        public String count;
        public String totCount;
        public String img_url;
    }
}
