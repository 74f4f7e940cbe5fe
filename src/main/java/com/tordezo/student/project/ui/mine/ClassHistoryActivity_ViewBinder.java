/*
 * Butter Knife's lookup entry for ClassHistoryActivity: bind only builds a
 * ClassHistoryActivity_ViewBinding from the target, finder and source and returns it as the
 * Unbinder.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassHistoryActivity_ViewBinder implements ViewBinder<com.tordezo.student.project.ui.mine.ClassHistoryActivity> {
  @Override
  public Unbinder bind(Finder finder, com.tordezo.student.project.ui.mine.ClassHistoryActivity target, Object source) {
    return new com.tordezo.student.project.ui.mine.ClassHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
