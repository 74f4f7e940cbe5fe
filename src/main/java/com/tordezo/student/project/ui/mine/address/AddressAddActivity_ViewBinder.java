/*
 * Hands an AddressAddActivity to a new AddressAddActivity_ViewBinding, which does every view
 * lookup and click wiring in its constructor.
 */
package com.tordezo.student.project.ui.mine.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressAddActivity_ViewBinder implements ViewBinder<AddressAddActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressAddActivity target, Object source) {
    return new AddressAddActivity_ViewBinding<>(target, finder, source);
  }
}
