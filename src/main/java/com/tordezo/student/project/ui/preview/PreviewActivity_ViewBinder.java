/*
 * Butter Knife entry point that builds a PreviewActivity_ViewBinding for the activity and returns
 * it as its Unbinder.
 */
package com.tordezo.student.project.ui.preview;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewActivity_ViewBinder implements ViewBinder<PreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, PreviewActivity target, Object source) {
    return new PreviewActivity_ViewBinding<>(target, finder, source);
  }
}
