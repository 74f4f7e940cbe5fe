/*
 * Response listing the teachers bound to the student, with ratings, favourite state, schedulable
 * count and remaining binding days. Almost every field is a string, including the numeric ones.
 */
package com.tordezo.student.project.prepare.base.http.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MyBoundTeacherDetailEntity extends BaseEntity {

    public ArrayList<BoundTeacherDetail> data;

    /**
     * Serializable, so a single teacher's details can be passed on whole through Java
     * serialization.
     */
    public static class BoundTeacherDetail implements Serializable{
        public String id;
        public String nickname; //昵称
        public String pic;//图片
        public String good_cmt_rate; //好评率
        public String isMyFave; //是否为收藏老师
        public String sortTchTime;//可排课数
        /**
         * Holds free-form tag strings that are shown as teacher labels.
         */
        public ArrayList<String> marks;//标记
        public String studentFaves;//收藏数
        public String catalog;//级别
        public String ok_class;//百合课
        public String classNum;//报名数
        public String cnt;
        public String left_days;//绑定剩余天数
    }

}
