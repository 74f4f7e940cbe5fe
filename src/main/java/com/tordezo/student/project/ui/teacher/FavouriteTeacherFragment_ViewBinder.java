/*
 * Creates the FavouriteTeacherFragment_ViewBinding for a fragment; the returned Unbinder later
 * clears the bound view fields.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavouriteTeacherFragment_ViewBinder implements ViewBinder<FavouriteTeacherFragment> {
  @Override
  public Unbinder bind(Finder finder, FavouriteTeacherFragment target, Object source) {
    return new FavouriteTeacherFragment_ViewBinding<>(target, finder, source);
  }
}
