/*
 * Lets ButterKnife build a RecommendActivity_ViewBinding for the target; the returned Unbinder
 * clears those bindings.
 */
package com.tordezo.student.project.ui.mine.recommend;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendActivity_ViewBinder implements ViewBinder<RecommendActivity> {
  @Override
  public Unbinder bind(Finder finder, RecommendActivity target, Object source) {
    return new RecommendActivity_ViewBinding<>(target, finder, source);
  }
}
