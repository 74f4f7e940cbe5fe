/*
 * Lets ButterKnife bind a ReturnCardActivity by creating a ReturnCardActivity_ViewBinding, which
 * performs every lookup and listener setup.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReturnCardActivity_ViewBinder implements ViewBinder<ReturnCardActivity> {
  @Override
  public Unbinder bind(Finder finder, ReturnCardActivity target, Object source) {
    return new ReturnCardActivity_ViewBinding<>(target, finder, source);
  }
}
