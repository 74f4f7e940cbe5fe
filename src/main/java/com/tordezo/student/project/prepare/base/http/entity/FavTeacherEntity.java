/*
 * Lists Teacher entries, each with an id, name, picture, comment rate, a marks list, and status
 * and catalog strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.util.ArrayList;
import java.util.List;

public class FavTeacherEntity extends BaseEntity {
    public List<Teacher> data;

    public static class Teacher {
        public String tid;
        public String nickname;
        public String pic;
        public String good_cmt_rate;
        public ArrayList<String> marks;
        public String studentFaves;
        public String status;
        public String catalog;
    }
}
