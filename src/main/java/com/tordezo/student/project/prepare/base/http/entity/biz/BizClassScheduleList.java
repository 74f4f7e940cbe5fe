/*
 * Reads a schedule response whose data holds titles, lesson and unit names, media links and, under
 * the times key, a list of BizClassScheduleInDay days. The three getters reach into data and
 * return null instead of failing when data is missing.
 */
package com.tordezo.student.project.prepare.base.http.entity.biz;

import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BizClassScheduleList extends BaseEntity {
    public TimeResultList data;

    public String getTitle_cn() {
        return data == null ? null : data.title_cn;
    }

    public String getTitle_en() {
        return data == null ? null : data.title_en;
    }

    public List<BizClassScheduleInDay> getClassScheduleList() {
        // Returns the list held in data itself, so changes made through it show in this entity.
        return data == null ? null : data.classScheduleList;
    }

    public static class TimeResultList {

        public String title_cn;
        public String title_en;
        public String stype;
        public String mid;
        @SerializedName("unit_name")
        public String unitName;
        @SerializedName("lesson_name")
        public String lessonName;
        @SerializedName("pic")
        public String imageUrl;
        @SerializedName("pdf")
        public String pdfUrl;
        /**
         * 重要数据
         */
        @SerializedName("times")
        public List<BizClassScheduleInDay> classScheduleList;

    }
}
