/*
 * Creates an EditPicActivity_ViewBinding for the given activity, finder and source and returns it
 * as the Unbinder.
 */
package com.tordezo.student.project.ui.mine.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPicActivity_ViewBinder implements ViewBinder<EditPicActivity> {
  @Override public Unbinder bind(Finder finder, EditPicActivity target, Object source) {
    return new EditPicActivity_ViewBinding<>(target, finder, source);
  }
}
