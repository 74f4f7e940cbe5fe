/*
 * Butter Knife binder for PlayBackVideoFragment: bind hands the fragment, finder and source to a
 * new PlayBackVideoFragment_ViewBinding and returns it as the Unbinder.
 */
package com.tordezo.student.project.ui.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayBackVideoFragment_ViewBinder implements ViewBinder<PlayBackVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, PlayBackVideoFragment target, Object source) {
    return new PlayBackVideoFragment_ViewBinding(target, finder, source);
  }
}
