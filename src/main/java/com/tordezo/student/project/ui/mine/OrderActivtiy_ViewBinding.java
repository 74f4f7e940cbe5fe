/*
 * Sets OrderActivtiy's recycler view and refresh layout from the source and routes debounced
 * clicks on the back view to onViewClicked(). unbind reverses this once: it clears both fields,
 * removes the listener and drops the target.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class OrderActivtiy_ViewBinding<T extends OrderActivtiy> implements Unbinder {
  protected T target;

  private View viewIvBack;

  public OrderActivtiy_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    // The back view is kept in a field so unbind can remove its listener afterwards.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This calls the no-argument onViewClicked, because there is only one clickable view.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws before touching any field, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullRefreshLayout = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    this.target = null;
  }
}
