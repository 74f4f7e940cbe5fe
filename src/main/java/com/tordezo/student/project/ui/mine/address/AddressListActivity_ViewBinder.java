/*
 * Hands an AddressListActivity to a new AddressListActivity_ViewBinding, which does the lookups
 * and click wiring.
 */
package com.tordezo.student.project.ui.mine.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListActivity_ViewBinder implements ViewBinder<AddressListActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressListActivity target, Object source) {
    return new AddressListActivity_ViewBinding<>(target, finder, source);
  }
}
