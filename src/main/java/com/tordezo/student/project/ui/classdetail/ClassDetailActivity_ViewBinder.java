/*
 * Creates a ClassDetailActivity_ViewBinding for the activity and view source, and returns it as
 * the Unbinder that later releases those bindings.
 */
package com.tordezo.student.project.ui.classdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassDetailActivity_ViewBinder implements ViewBinder<ClassDetailActivity> {
  @Override public Unbinder bind(Finder finder, ClassDetailActivity target, Object source) {
    return new ClassDetailActivity_ViewBinding<>(target, finder, source);
  }
}
