/*
 * Lets ButterKnife create a TeacherDetailActivity_ViewBinding for the activity and return it as
 * the Unbinder that later clears the bindings.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherDetailActivity_ViewBinder implements ViewBinder<TeacherDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherDetailActivity target, Object source) {
    return new TeacherDetailActivity_ViewBinding<>(target, finder, source);
  }
}
