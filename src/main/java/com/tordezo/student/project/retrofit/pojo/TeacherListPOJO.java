/*
 * Response wrapper whose data is a list of TeacherInfo entries.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.TeacherInfo;

import java.util.List;

public class TeacherListPOJO extends BasePOJO {

    public List<TeacherInfo> data;
}
