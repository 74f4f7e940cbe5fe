/*
 * Creates the binding object that wires ResetPasswordActivity's fields and click handlers to views
 * found in the given source.
 */
package com.tordezo.student.project.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;


public final class ResetPasswordActivity_ViewBinder implements ViewBinder<ResetPasswordActivity> {

    @Override public Unbinder bind(Finder finder, ResetPasswordActivity target, Object source) {
        return new ResetPasswordActivity_ViewBinding<>(target, finder, source);
    }
}
