/*
 * Butter Knife binder for OrderActivtiy: bind returns a new OrderActivtiy_ViewBinding, which fills
 * the views and serves as the Unbinder.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class OrderActivtiy_ViewBinder implements ViewBinder<OrderActivtiy> {
  @Override
  public Unbinder bind(Finder finder, OrderActivtiy target, Object source) {
    return new OrderActivtiy_ViewBinding<>(target, finder, source);
  }
}
