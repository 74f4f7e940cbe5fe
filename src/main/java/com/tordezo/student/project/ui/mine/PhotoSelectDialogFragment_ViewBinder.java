/*
 * Butter Knife binder for PhotoSelectDialogFragment: bind creates the fragment's view binding and
 * returns it as the Unbinder that clears it.
 */
package com.tordezo.student.project.ui.mine;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoSelectDialogFragment_ViewBinder implements ViewBinder<PhotoSelectDialogFragment> {
  @Override
  public Unbinder bind(Finder finder, PhotoSelectDialogFragment target, Object source) {
    return new PhotoSelectDialogFragment_ViewBinding<>(target, finder, source);
  }
}
