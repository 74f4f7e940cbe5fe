/*
 * Lets ButterKnife bind a SearchBookActivity by creating a SearchBookActivity_ViewBinding from the
 * given target, finder and source.
 */
package com.tordezo.student.project.ui.textbook;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchBookActivity_ViewBinder implements ViewBinder<SearchBookActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchBookActivity target, Object source) {
    return new SearchBookActivity_ViewBinding<>(target, finder, source);
  }
}
