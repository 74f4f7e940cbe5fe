/*
 * Callbacks TeacherDetailPresenter uses to hand slots, booking results, favourite changes and
 * messages to the screen.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.ClassStatus;

import java.util.List;

public interface TeacherDetailView extends BaseView {
    void onClassTimeGot(List<ClassStatus> openClass);

    void onBookClassSuccess();

    void collectedChanged(Boolean isCollected);

    void showDialog(CharSequence msg);
}
