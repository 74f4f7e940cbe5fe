/*
 * Fills the fragment's recyclerView and pullRefreshLayout fields from the inflated layout and
 * nulls them again on unbind. findRequiredViewAsType throws if either id is missing or has the
 * wrong widget type.
 */
package com.tordezo.student.project.ui.teacher;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class FavouriteTeacherFragment_ViewBinding<T extends FavouriteTeacherFragment> implements Unbinder {
  protected T target;

  public FavouriteTeacherFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.pullRefreshLayout = null;

    this.target = null;
  }
}
