/*
 * Hands ButterKnife a TeacherNoEvaluationActivity_ViewBinding for each bind call on
 * TeacherNoEvaluationActivity.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherNoEvaluationActivity_ViewBinder implements ViewBinder<TeacherNoEvaluationActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherNoEvaluationActivity target, Object source) {
    return new TeacherNoEvaluationActivity_ViewBinding<>(target, finder, source);
  }
}
