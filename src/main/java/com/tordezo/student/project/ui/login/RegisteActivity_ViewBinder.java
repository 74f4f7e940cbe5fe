/*
 * Factory called through ButterKnife's ViewBinder interface; bind creates the
 * RegisteActivity_ViewBinding that holds all of the activity's view bindings.
 */
package com.tordezo.student.project.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegisteActivity_ViewBinder implements ViewBinder<RegisteActivity> {
  @Override
  public Unbinder bind(Finder finder, RegisteActivity target, Object source) {
    return new RegisteActivity_ViewBinding<>(target, finder, source);
  }
}
