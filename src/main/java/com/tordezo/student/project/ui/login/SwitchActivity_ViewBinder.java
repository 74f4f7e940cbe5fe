/*
 * Creates the SwitchActivity binding that fills its three image and text fields and wires the
 * register and login buttons.
 */
package com.tordezo.student.project.ui.login;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;


public final class SwitchActivity_ViewBinder implements ViewBinder<SwitchActivity> {

    @Override public Unbinder bind(Finder finder, SwitchActivity target, Object source) {
        return new SwitchActivity_ViewBinding<>(target, finder, source);
    }
}
