/*
 * Creates a TimetableFragment_ViewBinding for the given fragment, finder and source, and returns
 * it as the Unbinder that later releases those bindings.
 */
package com.tordezo.student.project.ui.timetable;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimetableFragment_ViewBinder implements ViewBinder<TimetableFragment> {
    @Override public Unbinder bind(final Finder finder, final TimetableFragment target, Object source) {
        return new TimetableFragment_ViewBinding<>(target, finder, source);
    }
}
