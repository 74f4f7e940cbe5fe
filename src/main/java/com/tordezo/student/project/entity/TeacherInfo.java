/*
 * Describes a teacher with profile, tools, ratings, labels, favourites and open class counts per
 * date.
 */
package com.tordezo.student.project.entity;

import java.util.List;

public class TeacherInfo {

    public String id;
    public String pic;
    public String nickname;
    public String catalog;
    public List<String> tool_allow;
    public String ok_class;
    public String good_cmt_rate;
    public List<String> marks;
    public int classNum;

    public String studentFaves;
    public int isMyFave;
    public List<TchLabelsBean> tch_labels;
    public List<OpenClassInfo> openClassCount;
    /**
     * 是否有该教材
     */
    public boolean canTeachThis = true;

    /**
     * 是否是推荐老师
     */
    public boolean isRecommended;


    public static class TchLabelsBean {

        public String label;
        public String id;
        public int count;
    }

    public static class OpenClassInfo {

        public String date;
        public int total;
    }
}
