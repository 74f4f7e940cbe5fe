/*
 * Creates a SearchTeacherActivity_ViewBinding for the target, which looks up the views in source
 * at once and is returned as the Unbinder.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchTeacherActivity_ViewBinder implements ViewBinder<SearchTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchTeacherActivity target, Object source) {
    return new SearchTeacherActivity_ViewBinding<>(target, finder, source);
  }
}
