/*
 * Factory that ButterKnife calls to bind a ShareCustomPopWindow; it returns a new
 * ShareCustomPopWindow_ViewBinding for the given source.
 */
package com.tordezo.student.project.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareCustomPopWindow_ViewBinder implements ViewBinder<ShareCustomPopWindow> {
  @Override public Unbinder bind(Finder finder, ShareCustomPopWindow target, Object source) {
    return new ShareCustomPopWindow_ViewBinding<>(target, finder, source);
  }
}
