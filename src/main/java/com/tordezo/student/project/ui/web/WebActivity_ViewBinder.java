/*
 * Lets ButterKnife bind WebActivity's views by returning a WebActivity_ViewBinding built from the
 * target, finder and source.
 */
package com.tordezo.student.project.ui.web;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WebActivity_ViewBinder implements ViewBinder<WebActivity> {
    @Override
    public Unbinder bind(Finder finder, WebActivity target, Object source) {
        return new WebActivity_ViewBinding<>(target, finder, source);
    }
}
