/*
 * Passes BookClassFragment's binding to a BookClassFragment_ViewBinding, which finds the views and
 * returns the Unbinder that clears them.
 */
package com.tordezo.student.project.ui.textbook;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookClassFragment_ViewBinder implements ViewBinder<BookClassFragment> {
  @Override
  public Unbinder bind(Finder finder, BookClassFragment target, Object source) {
    return new BookClassFragment_ViewBinding<>(target, finder, source);
  }
}
