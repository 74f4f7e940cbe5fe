/*
 * Creates the binding for a MyMentorActivity and returns it as the Unbinder that later releases
 * those views and the click listener.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyMentorActivity_ViewBinder implements ViewBinder<MyMentorActivity> {
  @Override
  public Unbinder bind(Finder finder, MyMentorActivity target, Object source) {
    return new MyMentorActivity_ViewBinding<>(target, finder, source);
  }
}
