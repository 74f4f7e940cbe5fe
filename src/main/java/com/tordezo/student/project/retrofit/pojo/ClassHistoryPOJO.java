/*
 * Response wrapper where data is an object whose histories field holds the ClassHistory list, one
 * level deeper than a bare list.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ClassHistory;

import java.util.List;

public class ClassHistoryPOJO extends BasePOJO {

    public Data data;

    public class Data {
        public List<ClassHistory> histories;//上课历史
    }
}
