/*
 * Fills the fragment's recyclerView and pullRefreshLayout fields from source when constructed, and
 * sets them back to null on unbind. It holds the target only between those two calls.
 */
package com.tordezo.student.project.ui.teacher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class RecommendTeacherFragment_ViewBinding<T extends RecommendTeacherFragment> implements Unbinder {
  protected T target;

  public RecommendTeacherFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullRefreshLayout = null;

    this.target = null;
  }
}
