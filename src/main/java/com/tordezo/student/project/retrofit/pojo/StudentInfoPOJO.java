/*
 * Response wrapper whose data is a single StudentInfo entity object.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.StudentInfo;

public class StudentInfoPOJO extends BasePOJO {

    public StudentInfo data;
}
