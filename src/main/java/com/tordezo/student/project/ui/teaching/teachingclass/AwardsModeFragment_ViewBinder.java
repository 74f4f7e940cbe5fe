/*
 * Lets ButterKnife bind an AwardsModeFragment by returning a new AwardsModeFragment_ViewBinding
 * built from the fragment, finder and source.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AwardsModeFragment_ViewBinder implements ViewBinder<AwardsModeFragment> {
  @Override
  public Unbinder bind(Finder finder, AwardsModeFragment target, Object source) {
    return new AwardsModeFragment_ViewBinding<>(target, finder, source);
  }
}
