/*
 * Butter Knife entry point for the activity; each bind call creates a new binding that links the
 * target's fields and click handler to views found in source.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherEvaluationDetailActivity_ViewBinder
    implements ViewBinder<TeacherEvaluationDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherEvaluationDetailActivity target, Object source) {
    return new TeacherEvaluationDetailActivity_ViewBinding<>(target, finder, source);
  }
}
