package com.tordezo.student.project.ui.teaching.teachingclass;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binding a TeachingClassActivity builds a TeachingClassActivity_ViewBinding and returns it as the
 * Unbinder.
 */
public final class TeachingClassActivity_ViewBinder implements ViewBinder<TeachingClassActivity> {
  @Override
  public Unbinder bind(Finder finder, TeachingClassActivity target, Object source) {
    return new TeachingClassActivity_ViewBinding<>(target, finder, source);
  }
}
