/*
 * Creates the ClassNoteActivity_ViewBinding that assigns the target activity's views and click
 * listeners from source, and returns it as the Unbinder that later clears them.
 */
package com.tordezo.student.project.ui.classdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassNoteActivity_ViewBinder implements ViewBinder<ClassNoteActivity> {
  @Override public Unbinder bind(Finder finder, ClassNoteActivity target, Object source) {
    return new ClassNoteActivity_ViewBinding<>(target, finder, source);
  }
}
