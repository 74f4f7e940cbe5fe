/*
 * Callbacks the presenter uses to deliver a teacher's profile, report a favourite toggle's result
 * and read the current favourite state.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.mvp.MvpView;
import com.tordezo.student.project.retrofit.pojo.TeacherInformationPOJO;

public interface TeacherInformationView extends MvpView {
    void teacherInformationBack(TeacherInformationPOJO.DataBean model);

    void teacherCollected(boolean isAdd);

    boolean isCollected();
}
