/*
 * Creates the KeySelectWindow_ViewBinding for a popup, which binds its views and click handlers;
 * the Unbinder releases both.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeySelectWindow_ViewBinder implements ViewBinder<KeySelectWindow> {
  @Override
  public Unbinder bind(Finder finder, KeySelectWindow target, Object source) {
    return new KeySelectWindow_ViewBinding<>(target, finder, source);
  }
}
