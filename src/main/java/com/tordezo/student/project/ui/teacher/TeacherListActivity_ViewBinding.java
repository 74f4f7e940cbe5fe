/*
 * Wires TeacherListActivity's views for ButterKnife: the constructor fills tabLayout and viewPager
 * and routes clicks on iv_back and iv_search to onViewClicked, keeping both clicked views so
 * unbind can remove their listeners. findRequiredView fails at bind time if an id is absent from
 * the layout. unbind clears every reference it set and may run only once.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.google.android.material.tabs.TabLayout;

public class TeacherListActivity_ViewBinding<T extends TeacherListActivity> implements Unbinder {
  protected T target;

  private View view2131296627;

  private View view2131296717;

  public TeacherListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.main_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.teacher_viewpager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not
    // trigger onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    view2131296717 = view;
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
    // A second unbind finds target null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296717.setOnClickListener(null);
    view2131296717 = null;

    this.target = null;
  }
}
