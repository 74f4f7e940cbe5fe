/*
 * Lets ButterKnife bind a TeacherEvaluateView by creating a TeacherEvaluateView_ViewBinding, which
 * looks up the views in source and serves as the Unbinder.
 */
package com.tordezo.student.project.ui.view.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherEvaluateView_ViewBinder implements ViewBinder<TeacherEvaluateView> {
  @Override public Unbinder bind(Finder finder, TeacherEvaluateView target, Object source) {
    return new TeacherEvaluateView_ViewBinding<>(target, finder, source);
  }
}
