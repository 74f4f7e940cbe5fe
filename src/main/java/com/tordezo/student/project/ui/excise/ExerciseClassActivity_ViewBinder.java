/*
 * Answers each Butter Knife bind request for ExerciseClassActivity by creating an
 * ExerciseClassActivity_ViewBinding, which does the view lookups and later clears them.
 */
package com.tordezo.student.project.ui.excise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExerciseClassActivity_ViewBinder implements ViewBinder<ExerciseClassActivity> {
  @Override
  public Unbinder bind(Finder finder, ExerciseClassActivity target, Object source) {
    return new ExerciseClassActivity_ViewBinding<>(target, finder, source);
  }
}
