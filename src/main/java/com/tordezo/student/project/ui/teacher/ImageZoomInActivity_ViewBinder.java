/*
 * Creates the ImageZoomInActivity_ViewBinding for an activity; the returned Unbinder clears the
 * bound image and root view fields.
 */
package com.tordezo.student.project.ui.teacher;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageZoomInActivity_ViewBinder implements ViewBinder<ImageZoomInActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageZoomInActivity target, Object source) {
    return new ImageZoomInActivity_ViewBinding<>(target, finder, source);
  }
}
