/*
 * Response wrapper for a book: its data holds a list of units, each unit naming itself and listing
 * LesssonInfo lessons, next to tName, tPic, intro, stype and two int flags.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.LesssonInfo;

import java.util.List;

public class BookPOJO extends BasePOJO {


    public Book data;

    public static class Book{

        public List<Unit> data;
        public String tName;
        public String tPic;
        public String intro;

        public String stype;
        public int isMyFave;
        public int is_main;
    }

    public static class Unit{

        public List<LesssonInfo> data;
        public String unit;
    }
}
