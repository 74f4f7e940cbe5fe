/*
 * Response wrapper whose data is a list of TeacherEvaluateEntity items.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.TeacherEvaluateEntity;

import java.util.List;

public class TeacherEvaluationPOJO extends BasePOJO {

    public List<TeacherEvaluateEntity> data;//获取老师的评价列表
}
