/*
 * Creates a DetailSettingInfoActivity_ViewBinding for the given activity and view source; the
 * returned Unbinder is that binding, whose unbind clears what it set.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailSettingInfoActivity_ViewBinder implements ViewBinder<DetailSettingInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailSettingInfoActivity target, Object source) {
    return new DetailSettingInfoActivity_ViewBinding<>(target, finder, source);
  }
}
