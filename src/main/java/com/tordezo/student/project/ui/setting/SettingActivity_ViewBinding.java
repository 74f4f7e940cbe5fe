/*
 * Wires SettingActivity's views. The constructor fills the activity's four @BindView fields and
 * attaches a debouncing click listener to each id handled by onViewClicked. It keeps each clicked
 * view in its own field. unbind reverses all of this: it clears the activity's fields, removes
 * every listener and drops every reference, and it may run only once. Each lookup goes through a
 * required-view call, so an id missing from the inflated layout fails at bind time instead of on
 * the first click.
 */
package com.tordezo.student.project.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds one clickable view so that unbind can detach its listener.
   */
  private View view2131296627;

  private View view2131297285;

  private View view2131297264;

  private View view2131297367;

  private View view2131297524;

  private View view2131297519;

  private View view2131297230;

  private View view2131297421;

  private View view2131297523;

  private View view2131297322;

  private View view2131297494;

  private View view2131297484;

  private View view2131297257;

  /**
   * target is final because every anonymous listener below calls target.onViewClicked.
   */
  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    // tv_version is both a bound field and a click source, so it is found once, then cast to
    // TextView and given a listener.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view2131297524 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not, for
    // example, start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in a single step.
    target.ivUpdate = finder.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.tvTimeSetting = finder.findRequiredViewAsType(source, R.id.tv_time_setting, "field 'tvTimeSetting'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_clear_cache, "method 'onViewClicked'");
    view2131297285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change_password, "method 'onViewClicked'");
    view2131297264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unbind, "method 'onViewClicked'");
    view2131297519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onViewClicked'");
    view2131297230 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    view2131297523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_expense_protocol, "method 'onViewClicked'");
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time_setting_container, "method 'onViewClicked'");
    view2131297494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_local_index, "method 'onViewClicked'");
    view2131297484 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancellation_account, "method 'onViewClicked'");
    view2131297257 = view;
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
    // A second unbind throws because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields stops the activity from holding its views after unbinding.
    target.tvCacheSize = null;
    target.tvVersion = null;
    target.ivUpdate = null;
    target.tvTimeSetting = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity.
    view2131297524.setOnClickListener(null);
    view2131297524 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297285.setOnClickListener(null);
    view2131297285 = null;
    view2131297264.setOnClickListener(null);
    view2131297264 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
    view2131297519.setOnClickListener(null);
    view2131297519 = null;
    view2131297230.setOnClickListener(null);
    view2131297230 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297523.setOnClickListener(null);
    view2131297523 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
    view2131297484.setOnClickListener(null);
    view2131297484 = null;
    view2131297257.setOnClickListener(null);
    view2131297257 = null;

    this.target = null;
  }
}
