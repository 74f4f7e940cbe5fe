/*
 * Builds the view binding for an ExciseClassActivity by passing the finder and source on to
 * ExciseClassActivity_ViewBinding.
 */
package com.tordezo.student.project.ui.excise;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExciseClassActivity_ViewBinder
		implements ViewBinder<com.tordezo.student.project.ui.excise.ExciseClassActivity> {
@Override
public Unbinder bind(final Finder finder, final com.tordezo.student.project.ui.excise.ExciseClassActivity target, Object source) {
  return new com.tordezo.student.project.ui.excise.ExciseClassActivity_ViewBinding<>(target, finder, source);
}
}
