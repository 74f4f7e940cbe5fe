/*
 * Lets ButterKnife bind a SettingActivity by creating a SettingActivity_ViewBinding, which wires
 * its fields and click listeners.
 */
package com.tordezo.student.project.ui.setting;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SettingActivity_ViewBinder implements ViewBinder<SettingActivity> {
  @Override
  public Unbinder bind(Finder finder, SettingActivity target, Object source) {
    return new SettingActivity_ViewBinding<>(target, finder, source);
  }
}
