/*
 * Passes BookDetailActivity's binding to a BookDetailActivity_ViewBinding, which finds the views
 * and returns the Unbinder that clears them.
 */
package com.tordezo.student.project.ui.textbook;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookDetailActivity_ViewBinder implements ViewBinder<BookDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, BookDetailActivity target, Object source) {
    return new BookDetailActivity_ViewBinding<>(target, finder, source);
  }
}
