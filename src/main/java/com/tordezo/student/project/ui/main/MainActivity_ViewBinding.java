/*
 * Binds MainActivity's three tab views and its no-network text from the source. Clicks on each tab
 * are routed to onViewClicked through a DebouncingOnClickListener, which drops rapid repeat
 * clicks. The clicked views are kept in their own fields so that unbind can remove their listeners
 * as well as null the target's fields. Every lookup is required, so a missing id fails at bind
 * time.
 */
package com.tordezo.student.project.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.HorizontalTabView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  private View scheduleClickView;

  private View bookClassClickView;

  private View mineClickView;

  public MainActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup serves both the field, after castView checks its type, and the click
    // listener.
    view = finder.findRequiredView(source, R.id.tab_schedule, "field 'tabSchedule' and method 'onViewClicked'");
    target.tabSchedule = finder.castView(view, R.id.tab_schedule, "field 'tabSchedule'", HorizontalTabView.class);
    scheduleClickView = view;
    // p0 is the clicked view, so onViewClicked can tell the tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_book_class, "field 'tabBookClass' and method 'onViewClicked'");
    target.tabBookClass = finder.castView(view, R.id.tab_book_class, "field 'tabBookClass'", HorizontalTabView.class);
    bookClassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_mine, "field 'tabMine' and method 'onViewClicked'");
    target.tabMine = finder.castView(view, R.id.tab_mine, "field 'tabMine'", HorizontalTabView.class);
    mineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNoNet = finder.findRequiredViewAsType(source, R.id.tv_no_net, "field 'tvNoNet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabSchedule = null;
    target.tabBookClass = null;
    target.tabMine = null;
    target.tvNoNet = null;

    // Removing the listeners means the tab views no longer hold a reference to the target after
    // unbind.
    scheduleClickView.setOnClickListener(null);
    scheduleClickView = null;
    bookClassClickView.setOnClickListener(null);
    bookClassClickView = null;
    mineClickView.setOnClickListener(null);
    mineClickView = null;

    this.target = null;
  }
}
