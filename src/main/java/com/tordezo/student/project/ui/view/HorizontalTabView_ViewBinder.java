/*
 * Gives ButterKnife a HorizontalTabView_ViewBinding that fills the target's view fields from the
 * given source.
 */
package com.tordezo.student.project.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class HorizontalTabView_ViewBinder implements ViewBinder<HorizontalTabView> {
  @Override
  public Unbinder bind(final Finder finder, final HorizontalTabView target, Object source) {
    return new HorizontalTabView_ViewBinding<>(target, finder, source);
  }
}
