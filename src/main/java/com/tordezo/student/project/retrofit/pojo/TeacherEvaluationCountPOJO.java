/*
 * Response wrapper whose data holds per-category evaluation counts; every count arrives as a
 * string, so callers parse it before any arithmetic.
 */
package com.tordezo.student.project.retrofit.pojo;

public class TeacherEvaluationCountPOJO extends BasePOJO {

    public Data data;

    public class Data {

        public String bad_count;
        //好评
        public String good_count;
        //一般
        public String normal_count;
        //全部
        public String all_count;
    }
}
