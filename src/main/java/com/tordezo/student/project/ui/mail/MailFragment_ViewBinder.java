/*
 * Creates a MailFragment_ViewBinding for the target, and returns it as the Unbinder that later
 * releases the views.
 */
package com.tordezo.student.project.ui.mail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MailFragment_ViewBinder implements ViewBinder<MailFragment> {
  @Override
  public Unbinder bind(Finder finder, MailFragment target, Object source) {
    return new MailFragment_ViewBinding<>(target, finder, source);
  }
}
