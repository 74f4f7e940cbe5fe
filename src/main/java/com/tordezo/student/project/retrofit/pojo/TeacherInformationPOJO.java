/*
 * Response wrapper for a teacher's profile. DataBean holds almost every value as a string, rates
 * and scores included, while myfav is a boolean and the count inside TchLabelsBean an int. Nested
 * static beans carry the latest comment, courses and labels.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.CertificatesInfo;
import com.tordezo.student.project.entity.TeacherEvaluateEntity;

import java.util.List;

public class TeacherInformationPOJO extends BasePOJO {

    public DataBean data;

    public static class DataBean {
        public String intro;
        public String video_image;
        public String pic;
        public String video;
        public String aplf;
        public List<String> tch_marks;
        public String apl;
        public String goodCmtRate;
        public String id;
        public String chinese;
        public String gender;
        public String is_bind;
        public String is_tester;
        public String tesol;
        /**
         * Pairs one TeacherEvaluateEntity with an all_count string, the same entity type that
         * TeacherEvaluationPOJO returns as a list.
         */
        public LatestCmtBean latest_cmt;
        public String goodCmtScore;
        public List<Banner> banner;
        public boolean myfav;
        public String nickname;
        public List<String> tch_course;
        public List<String> open_bind_class;
        public List<String> open_class;
        public String voice;

        /**
         * Certificates appear twice, as a single CertificatesInfo and as the cert list; this class
         * keeps both without linking them.
         */
        public CertificatesInfo certificates;
        public List<CertificatesInfo> cert;
        public List<String> marks;
        //收藏数
        public String fav;
        //目录
        public String catalog;
        public List<CoursesBean> courses;
        public List<TchLabelsBean> tch_labels;

        public static class LatestCmtBean {

            public TeacherEvaluateEntity content;
            public String all_count;
        }

        /**
         * Each course is a name with a list of strings under it.
         */
        public static class CoursesBean {

            public List<String> data;
            public String name;
        }

        /**
         * A label string with its id and an int count, the one numeric field among these beans.
         */
        public static class TchLabelsBean {

            public String label;
            public String id;
            public int count;
        }
    }

    /**
     * Banner is non-static and declared on the outer POJO rather than inside DataBean, though
     * DataBean's banner list is its only use here.
     */
    public class Banner {

        public String url;
        public String type;
    }
}
