/*
 * Creates a TeacherListActivity_ViewBinding for the given target, so ButterKnife's bind step goes
 * through this class.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherListActivity_ViewBinder implements ViewBinder<TeacherListActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherListActivity target, Object source) {
    return new TeacherListActivity_ViewBinding<>(target, finder, source);
  }
}
