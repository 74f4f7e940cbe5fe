/*
 * Lets the binding library bind ACoinActivity by creating an ACoinActivity_ViewBinding that finds
 * the views in source and wires their clicks.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("unchecked")
public final class ACoinActivity_ViewBinder implements ViewBinder<ACoinActivity> {
  @Override
  public Unbinder bind(Finder finder, ACoinActivity target, Object source) {
    return new ACoinActivity_ViewBinding<>(target, finder, source);
  }
}
