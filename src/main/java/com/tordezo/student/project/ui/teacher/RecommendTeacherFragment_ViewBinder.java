/*
 * Creates a RecommendTeacherFragment_ViewBinding for the target, which looks up the views in
 * source at once and is returned as the Unbinder.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendTeacherFragment_ViewBinder implements ViewBinder<RecommendTeacherFragment> {
  @Override
  public Unbinder bind(Finder finder, RecommendTeacherFragment target, Object source) {
    return new RecommendTeacherFragment_ViewBinding<>(target, finder, source);
  }
}
