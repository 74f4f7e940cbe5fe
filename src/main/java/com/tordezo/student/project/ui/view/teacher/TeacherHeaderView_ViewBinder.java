/*
 * Lets ButterKnife bind a TeacherHeaderView by creating a TeacherHeaderView_ViewBinding, which
 * looks up the views in source and serves as the Unbinder.
 */
package com.tordezo.student.project.ui.view.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherHeaderView_ViewBinder implements ViewBinder<TeacherHeaderView> {
  @Override public Unbinder bind(Finder finder, TeacherHeaderView target, Object source) {
    return new TeacherHeaderView_ViewBinding<>(target, finder, source);
  }
}
