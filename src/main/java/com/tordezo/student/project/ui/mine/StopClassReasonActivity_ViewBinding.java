/*
 * Assigns StopClassReasonActivity's six @BindView fields and routes clicks on tv_stop and iv_back
 * to onViewClicked. unbind clears the fields and listeners and then refuses a second call.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class StopClassReasonActivity_ViewBinding<T extends StopClassReasonActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listeners from these views.
   */
  private View tvStop;

  private View ivBack;

  public StopClassReasonActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    View view;
    // tv_stop is looked up once and serves as both a field and a click source. castView throws if
    // the view is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
    target.tvStop = finder.castView(view, R.id.tv_stop, "field 'tvStop'", TextView.class);
    tvStop = view;
    // The debouncing listener drops rapid repeat taps, which stops one tap on tv_stop from firing
    // stopClass twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtComment = finder.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBack = view;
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
    // target is nulled at the end of unbind, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvHint = null;
    target.tvStop = null;
    target.edtComment = null;
    target.tvTime = null;
    target.tvStatus = null;

    tvStop.setOnClickListener(null);
    tvStop = null;
    ivBack.setOnClickListener(null);
    ivBack = null;

    this.target = null;
  }
}
