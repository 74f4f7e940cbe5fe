/*
 * Binds MineFragment's views from a given source. The constructor looks up each view through the
 * Finder and stores seven of them in the fragment's fields. It gives twelve views a debouncing
 * click listener, and every listener forwards to the fragment's one onViewClicked(View). Each view
 * with a listener is also kept in a private field here, so unbind can remove the listener later.
 * unbind works only once: a second call throws, because the first call has already cleared the
 * target.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Holds the fragment until unbind runs; unbind sets it to null, and that null is how a second
   * unbind call is caught.
   */
  protected T target;

  /**
   * These view fields exist only so unbind can reach each view that got a listener. Some of these
   * views, such as tv_setting, are bound for clicks only and are never stored on the fragment.
   */
  private View view2131296775;

  private View view2131296625;

  private View view2131297453;

  private View view2131297308;

  private View view2131297380;

  private View view2131297276;

  private View view2131297280;

  private View view2131297533;

  private View view2131297418;

  private View view2131297023;

  private View view2131296513;

  private View view2131297027;

  public MineFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is not in the source, and the description text names the
    // field and method in that error. The view is looked up once here, then reused both as a field
    // and as a click source.
    view = finder.findRequiredView(source, R.id.ll_acoin, "field 'll_acoin' and method 'onViewClicked'");
    target.ll_acoin = finder.castView(view, R.id.ll_acoin, "field 'll_acoin'", TextView.class);
    view2131296775 = view;
    // ButterKnife's debouncing listener drops further debounced clicks until the main thread
    // re-enables them, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the fragment's single handler can branch on its id.
        target.onViewClicked(p0);
      }
    });
    // Views that have no click handler are fetched and cast in one step, and no reference to them
    // is kept here.
    target.tvClassCost = finder.findRequiredViewAsType(source, R.id.tv_class_cost, "field 'tvClassCost'", TextView.class);
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    view2131296625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivInvite = finder.findRequiredViewAsType(source, R.id.iv_invite, "field 'ivInvite'", NetworkImageView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    // Bound for clicks only: the fragment gets no field for this view, so the private field below
    // is the only reference to it.
    view = finder.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    view2131297453 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dingdan, "method 'onViewClicked'");
    view2131297308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_bind, "method 'onViewClicked'");
    view2131297380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_history, "method 'onViewClicked'");
    view2131297276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_recommend, "method 'onViewClicked'");
    view2131297280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yuxi, "method 'onViewClicked'");
    view2131297533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_prepare, "method 'onViewClicked'");
    view2131297418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClicked'");
    view2131297023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_invite, "method 'onViewClicked'");
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    view2131297027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before any other work, so a repeated
    // call hits the guard instead of running the cleanup on nulls.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after the bindings are released.
    target.ll_acoin = null;
    target.tvClassCost = null;
    target.tvScore = null;
    target.tvName = null;
    target.ivAvatar = null;
    target.ivInvite = null;
    target.tvLevel = null;

    // Each listener is an anonymous class that captures target, so detaching it breaks the link
    // from the view back to the fragment.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296625.setOnClickListener(null);
    view2131296625 = null;
    view2131297453.setOnClickListener(null);
    view2131297453 = null;
    view2131297308.setOnClickListener(null);
    view2131297308 = null;
    view2131297380.setOnClickListener(null);
    view2131297380 = null;
    view2131297276.setOnClickListener(null);
    view2131297276 = null;
    view2131297280.setOnClickListener(null);
    view2131297280 = null;
    view2131297533.setOnClickListener(null);
    view2131297533 = null;
    view2131297418.setOnClickListener(null);
    view2131297418 = null;
    view2131297023.setOnClickListener(null);
    view2131297023 = null;
    view2131296513.setOnClickListener(null);
    view2131296513 = null;
    view2131297027.setOnClickListener(null);
    view2131297027 = null;
  }
}
