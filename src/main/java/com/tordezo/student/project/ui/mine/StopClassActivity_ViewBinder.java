/*
 * Bridges StopClassActivity to its bindings: bind builds a StopClassActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StopClassActivity_ViewBinder implements ViewBinder<StopClassActivity> {
  @Override public Unbinder bind(Finder finder, StopClassActivity target, Object source) {
    return new StopClassActivity_ViewBinding<>(target, finder, source);
  }
}
