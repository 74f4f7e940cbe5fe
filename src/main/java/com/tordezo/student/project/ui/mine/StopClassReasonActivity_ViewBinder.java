/*
 * Bridges StopClassReasonActivity to its bindings: bind builds a
 * StopClassReasonActivity_ViewBinding for the target and returns it as the Unbinder.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StopClassReasonActivity_ViewBinder implements ViewBinder<StopClassReasonActivity> {
  @Override public Unbinder bind(Finder finder, StopClassReasonActivity target, Object source) {
    return new StopClassReasonActivity_ViewBinding<>(target, finder, source);
  }
}
