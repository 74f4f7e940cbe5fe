/*
 * Creates the binding for a BookTeacherFragement by passing the target, the view finder and the
 * source to BookTeacherFragement_ViewBinding.
 */
package com.tordezo.student.project.ui.textbook;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BookTeacherFragement_ViewBinder implements ViewBinder<BookTeacherFragement> {
  @Override
  public Unbinder bind(Finder finder, BookTeacherFragement target, Object source) {
    return new BookTeacherFragement_ViewBinding<>(target, finder, source);
  }
}
