/*
 * Connects a ClassHistoryActivity to its layout: the constructor looks up the list and
 * pull-to-refresh views and stores them in the activity's fields, then routes clicks on two views
 * to the activity's onViewClicked. unbind reverses all of this and may run only once per binding,
 * because a second call finds target null and throws.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class ClassHistoryActivity_ViewBinding<T extends ClassHistoryActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener it set here; view2131296722 serves the same
   * purpose for the second clickable view.
   */
  private View view2131296627;

  private View view2131296722;

  public ClassHistoryActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    // Both listeners pass the clicked view through, so onViewClicked must tell the two apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "method 'onViewClicked'");
    view2131296722 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.pullRefreshLayout = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296722.setOnClickListener(null);
    view2131296722 = null;

    this.target = null;
  }
}
