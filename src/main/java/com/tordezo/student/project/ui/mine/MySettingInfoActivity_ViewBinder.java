/*
 * Creates the MySettingInfoActivity binding and returns it as the Unbinder that later undoes those
 * view bindings.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySettingInfoActivity_ViewBinder implements ViewBinder<MySettingInfoActivity> {
  @Override
  public Unbinder bind(Finder finder, MySettingInfoActivity target, Object source) {
    return new MySettingInfoActivity_ViewBinding<>(target, finder, source);
  }
}
