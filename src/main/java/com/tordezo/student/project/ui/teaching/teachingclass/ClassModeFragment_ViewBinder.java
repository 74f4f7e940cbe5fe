/*
 * Lets ButterKnife bind a ClassModeFragment by returning a new ClassModeFragment_ViewBinding for
 * the fragment, finder and source.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassModeFragment_ViewBinder implements ViewBinder<ClassModeFragment> {
  @Override
  public Unbinder bind(Finder finder, ClassModeFragment target, Object source) {
    return new ClassModeFragment_ViewBinding<>(target, finder, source);
  }
}
