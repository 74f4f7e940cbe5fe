/*
 * Creates an EditTextActivity_ViewBinding for the given activity, finder and source and returns it
 * as the Unbinder.
 */
package com.tordezo.student.project.ui.mine.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditTextActivity_ViewBinder implements ViewBinder<EditTextActivity> {
  @Override public Unbinder bind(Finder finder, EditTextActivity target, Object source) {
    return new EditTextActivity_ViewBinding<>(target, finder, source);
  }
}
