/*
 * Butter Knife binder entry that creates a WrongTitleSetItemFragment_ViewBinding, which fills the
 * fragment's bound view fields from the given source.
 */
package com.tordezo.student.project.prepare.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WrongTitleSetItemFragment_ViewBinder implements ViewBinder<WrongTitleSetItemFragment> {
  @Override
  public Unbinder bind(Finder finder, WrongTitleSetItemFragment target, Object source) {
    return new WrongTitleSetItemFragment_ViewBinding<>(target, finder, source);
  }
}
