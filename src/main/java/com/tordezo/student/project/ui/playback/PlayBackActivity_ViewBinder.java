/*
 * Lets ButterKnife bind a PlayBackActivity by returning a PlayBackActivity_ViewBinding, whose
 * unbind undoes that binding.
 */
package com.tordezo.student.project.ui.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayBackActivity_ViewBinder implements ViewBinder<PlayBackActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayBackActivity target, Object source) {
    return new PlayBackActivity_ViewBinding<>(target, finder, source);
  }
}
