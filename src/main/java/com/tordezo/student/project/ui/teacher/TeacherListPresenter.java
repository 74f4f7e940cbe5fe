/*
 * Passes the view to BaseMvpPresenter and adds no methods of its own.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.project.base.BaseMvpPresenter;

public class TeacherListPresenter extends BaseMvpPresenter<TeacherListView> {
    public TeacherListPresenter(TeacherListView view) {
        super(view);
    }
}
