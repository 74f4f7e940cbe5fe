/*
 * Gives ButterKnife a factory for AwardsFragment: bind wraps the target and source in a new
 * AwardsFragment_ViewBinding.
 */
package com.tordezo.student.project.ui.playback;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AwardsFragment_ViewBinder implements ViewBinder<AwardsFragment> {
  @Override
  public Unbinder bind(Finder finder, AwardsFragment target, Object source) {
    return new AwardsFragment_ViewBinding<>(target, finder, source);
  }
}
