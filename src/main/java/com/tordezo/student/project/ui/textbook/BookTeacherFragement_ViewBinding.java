/*
 * Connects the fragment's annotated fields to views in the inflated layout and sends clicks on
 * four views to onViewClicked. The constructor looks up each view once and keeps every clickable
 * one, so unbind can later detach its listener and drop all references. Each listener is a
 * DebouncingOnClickListener, which ignores quick repeat clicks.
 */
package com.tordezo.student.project.ui.textbook;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class BookTeacherFragement_ViewBinding<T extends BookTeacherFragement> implements Unbinder {
  protected T target;

  private View viewTvTime;

  private View viewIvShaixuan;

  private View viewTvSelectTeacher;

  private View viewImageView3;

  public BookTeacherFragement_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The required lookups throw an exception naming the field when a view is missing, so the
    // layout must contain every id used here.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the field and the click method, and the view is then kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    viewTvTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shaixuan, "field 'filterImageView' and method 'onViewClicked'");
    target.filterImageView = finder.castView(view, R.id.iv_shaixuan, "field 'filterImageView'", TextView.class);
    viewIvShaixuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.tv_select_teacher, "field 'teacherCatView' and method 'onViewClicked'");
    target.teacherCatView = finder.castView(view, R.id.tv_select_teacher, "field 'teacherCatView'", TextView.class);
    viewTvSelectTeacher = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // imageView3 has no field on the fragment, only a click binding, so this is the only reference
    // to it.
    view = finder.findRequiredView(source, R.id.imageView3, "method 'onViewClicked'");
    viewImageView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvTime = null;
    target.filterImageView = null;
    target.pullRefreshLayout = null;
    target.teacherCatView = null;

    // Listeners are cleared before the references are dropped, so these views no longer hold the
    // fragment through them.
    viewTvTime.setOnClickListener(null);
    viewTvTime = null;
    viewIvShaixuan.setOnClickListener(null);
    viewIvShaixuan = null;
    viewTvSelectTeacher.setOnClickListener(null);
    viewTvSelectTeacher = null;
    viewImageView3.setOnClickListener(null);
    viewImageView3 = null;

    this.target = null;
  }
}
