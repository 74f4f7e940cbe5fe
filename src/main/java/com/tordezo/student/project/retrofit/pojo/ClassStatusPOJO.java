/*
 * Response wrapper where data is an object whose teacherClasses field holds the ClassStatus list.
 */
package com.tordezo.student.project.retrofit.pojo;

import com.tordezo.student.project.entity.ClassStatus;

import java.util.List;

public class ClassStatusPOJO extends BasePOJO {

    public TeacherClasses data;

    public class TeacherClasses {
        public List<ClassStatus> teacherClasses;
    }
}
