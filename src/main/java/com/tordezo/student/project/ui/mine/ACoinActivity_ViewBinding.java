/*
 * Connects ACoinActivity's annotated fields and click handler to views found in a source object.
 * The constructor looks up each id, casts it to the field's type and stores it on the target. Nine
 * clickable views also get a listener that forwards to onViewClicked, and each of them is kept in
 * its own field so unbind can detach it. unbind runs after the constructor and may run only once:
 * it clears the target's fields, removes each listener it set and drops the target, and a second
 * call throws.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.TabView;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

public class ACoinActivity_ViewBinding<T extends ACoinActivity> implements Unbinder {
  /**
   * The activity being bound; it becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each view field holds one clicked view so unbind can clear its listener; the views for iv_back
   * and view_blank are held only here, because the activity has no field for them.
   */
  private View view2131296627;

  private View view2131297491;

  private View view2131297507;

  private View view2131297133;

  private View view2131297558;

  private View view2131297140;

  private View view2131297137;

  private View view2131297138;

  private View view2131297136;

  public ACoinActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each lookup that both fills a field and needs a listener.
    View view;
    // The required lookups fail when the id is missing from source or the view has another type,
    // so the layout must contain every bound id.
    target.llType = finder.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view2131297507 = view;
    // The debouncing listener ignores quick repeated clicks before forwarding to onViewClicked, so
    // a double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view2131297491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_all, "field 'tabAll' and method 'onViewClicked'");
    target.tabAll = finder.castView(view, R.id.tab_all, "field 'tabAll'", TabView.class);
    view2131297133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_select_class, "field 'tabSelectClass' and method 'onViewClicked'");
    target.tabSelectClass = finder.castView(view, R.id.tab_select_class, "field 'tabSelectClass'", TabView.class);
    view2131297140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_retrun_acoin, "field 'tabRetrunAcoin' and method 'onViewClicked'");
    target.tabRetrunAcoin = finder.castView(view, R.id.tab_retrun_acoin, "field 'tabRetrunAcoin'", TabView.class);
    view2131297137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_retrun_card, "field 'tabRetrunCard' and method 'onViewClicked'");
    target.tabRetrunCard = finder.castView(view, R.id.tab_retrun_card, "field 'tabRetrunCard'", TabView.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_other, "field 'tabOther' and method 'onViewClicked'");
    target.tabOther = finder.castView(view, R.id.tab_other, "field 'tabOther'", TabView.class);
    view2131297136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pullRefreshLayout = finder.findRequiredViewAsType(source, R.id.pull_refreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
    // The back arrow and the blank area have no field on the activity; only their clicks are
    // bound.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_blank, "method 'onViewClicked'");
    view2131297558 = view;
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
    // Checked first, so a second call throws IllegalStateException instead of failing on view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llType = null;
    target.tvType = null;
    target.tvTime = null;
    target.tabAll = null;
    target.tabSelectClass = null;
    target.tabRetrunAcoin = null;
    target.tabRetrunCard = null;
    target.tabOther = null;
    target.recyclerView = null;
    target.pullRefreshLayout = null;

    // Removing the listeners stops these views from calling back into a target that is being
    // released.
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297491.setOnClickListener(null);
    view2131297491 = null;
    view2131297133.setOnClickListener(null);
    view2131297133 = null;
    view2131297140.setOnClickListener(null);
    view2131297140 = null;
    view2131297137.setOnClickListener(null);
    view2131297137 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297136.setOnClickListener(null);
    view2131297136 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297558.setOnClickListener(null);
    view2131297558 = null;

    // Clearing the target last marks the binding as released for the guard above.
    this.target = null;
  }
}
