/*
 * Binds a MicroClassActivity by creating a MicroClassActivity_ViewBinding, which does the view
 * lookups and is the Unbinder returned.
 */
package com.tordezo.student.project.ui.microclass;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MicroClassActivity_ViewBinder implements ViewBinder<MicroClassActivity> {
  @Override
  public Unbinder bind(Finder finder, MicroClassActivity target, Object source) {
    return new MicroClassActivity_ViewBinding<>(target, finder, source);
  }
}
