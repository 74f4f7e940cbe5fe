/*
 * One header item for a teacher. It holds a URL, an optional drawable resource id, and a type
 * whose values are restricted by the Type annotation.
 */
package com.tordezo.student.project.entity;

import androidx.annotation.DrawableRes;

import com.tordezo.student.project.ui.teacher.TeacherHeadDetailActivity;

public class TeacherInfoHeadEntity {
    public TeacherInfoHeadEntity() {
    }

    public TeacherInfoHeadEntity(String url, @TeacherHeadDetailActivity.Type int type) {
        this.url = url;
        this.type = type;
    }

    /**
     * res stays 0 when the two-argument constructor is used.
     */
    public TeacherInfoHeadEntity(String url, @DrawableRes int res, @TeacherHeadDetailActivity.Type int type) {
        this.res = res;
        this.type = type;
        this.url = url;
    }

    public String url;

    public int res;

    @TeacherHeadDetailActivity.Type
    public int type;
}
