/*
 * Callback that lets the presenter give the built page fragments to the activity.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.mvp.MvpView;
import com.tordezo.student.project.base.BaseFragment;

import java.util.List;

public interface TeacherEvaluationDetailView extends MvpView {
    void fragmentMapData(List<BaseFragment> fragmentLists);
}
