/*
 * Butter Knife binding that fills TeacherEvaluationDetailActivity's view fields and connects click
 * handling. The constructor looks up each required view, casts it to the field type and assigns
 * it. For the back icon and the four tab labels, it also attaches a debounced listener that
 * forwards to onViewClicked. unbind reverses this by clearing the fields and detaching those
 * listeners.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.ScrollControllerViewPager;

public class TeacherEvaluationDetailActivity_ViewBinding<T extends TeacherEvaluationDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The five clickable views are kept here only so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  private View ivBackView;

  private View tvAllView;

  private View tvGoodView;

  private View tvMediumView;

  private View tvBadView;

  /**
   * findRequiredView throws if the layout lacks the id, and castView throws if the view is not of
   * the field's type, so a layout mismatch fails at bind time. All five listeners call the same
   * onViewClicked, which tells them apart by view id.
   */
  public TeacherEvaluationDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_good, "field 'tvGood' and method 'onViewClicked'");
    target.tvGood = finder.castView(view, R.id.tv_good, "field 'tvGood'", TextView.class);
    tvGoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_medium, "field 'tvMedium' and method 'onViewClicked'");
    target.tvMedium = finder.castView(view, R.id.tv_medium, "field 'tvMedium'", TextView.class);
    tvMediumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bad, "field 'tvBad' and method 'onViewClicked'");
    target.tvBad = finder.castView(view, R.id.tv_bad, "field 'tvBad'", TextView.class);
    tvBadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager and the background image get no listeners, so they are assigned directly and not
    // kept for unbind.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ScrollControllerViewPager.class);
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  /**
   * Calling unbind a second time throws, because target is set to null at the end of the first
   * call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvAll = null;
    target.tvGood = null;
    target.tvMedium = null;
    target.tvBad = null;
    target.viewPager = null;
    target.ivBg = null;

    // Removing the listeners stops the views from keeping references to the activity through the
    // anonymous listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAllView.setOnClickListener(null);
    tvAllView = null;
    tvGoodView.setOnClickListener(null);
    tvGoodView = null;
    tvMediumView.setOnClickListener(null);
    tvMediumView = null;
    tvBadView.setOnClickListener(null);
    tvBadView = null;

    this.target = null;
  }
}
