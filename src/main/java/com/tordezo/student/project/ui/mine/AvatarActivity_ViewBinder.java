/*
 * Butter Knife's lookup entry for AvatarActivity: bind only builds an AvatarActivity_ViewBinding,
 * which does all view and click wiring.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AvatarActivity_ViewBinder implements ViewBinder<com.tordezo.student.project.ui.mine.AvatarActivity> {
  @Override
  public Unbinder bind(Finder finder, com.tordezo.student.project.ui.mine.AvatarActivity target, Object source) {
    return new com.tordezo.student.project.ui.mine.AvatarActivity_ViewBinding<>(target, finder, source);
  }
}
