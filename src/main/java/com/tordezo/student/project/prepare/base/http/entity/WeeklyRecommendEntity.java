/*
 * Weekly recommendation response holding this week's recommended course and tutor as strings.
 */
package com.tordezo.student.project.prepare.base.http.entity;

public class WeeklyRecommendEntity extends BaseEntity{

    public Data data;

        public static class Data{
            public String course;//本周推荐课程
            public String tutor;//本周推荐老师
        }


}
