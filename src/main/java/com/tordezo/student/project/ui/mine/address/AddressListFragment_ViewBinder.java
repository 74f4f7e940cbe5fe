/*
 * Creates an AddressListFragment_ViewBinding for the given fragment, finder and source and returns
 * it as the Unbinder.
 */
package com.tordezo.student.project.ui.mine.address;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressListFragment_ViewBinder implements ViewBinder<AddressListFragment> {
  @Override public Unbinder bind(Finder finder, AddressListFragment target, Object source) {
    return new AddressListFragment_ViewBinding<>(target, finder, source);
  }
}
