/*
 * Builds a TeacherHeadDetailActivity_ViewBinding for the activity, which does the actual view
 * lookups and listener setup.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherHeadDetailActivity_ViewBinder implements ViewBinder<TeacherHeadDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherHeadDetailActivity target, Object source) {
    return new TeacherHeadDetailActivity_ViewBinding<>(target, finder, source);
  }
}
