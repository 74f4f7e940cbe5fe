/*
 * Lets Butter Knife bind a CommentActivity by creating its ViewBinding, whose Unbinder later
 * releases the views.
 */
package com.tordezo.student.project.ui.classdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentActivity_ViewBinder implements ViewBinder<CommentActivity> {
  @Override public Unbinder bind(Finder finder, CommentActivity target, Object source) {
    return new CommentActivity_ViewBinding<>(target, finder, source);
  }
}
