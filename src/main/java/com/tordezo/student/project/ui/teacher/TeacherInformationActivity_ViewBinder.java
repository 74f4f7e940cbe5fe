/*
 * Answers each bind request for TeacherInformationActivity with a new
 * TeacherInformationActivity_ViewBinding, which is returned as the Unbinder.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherInformationActivity_ViewBinder implements ViewBinder<TeacherInformationActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherInformationActivity target, Object source) {
    return new TeacherInformationActivity_ViewBinding<>(target, finder, source);
  }
}
