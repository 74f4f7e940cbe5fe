/*
 * Response model whose data field carries a list of lessons, each with numeric id, name, info text
 * and picture.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;

public class LessonListEntity extends BaseEntity {

    public ArrayList<Lesson> data;

    public static class Lesson{
        public int id;
        public String name;
        public String info;
        public String pic;
    }

}
