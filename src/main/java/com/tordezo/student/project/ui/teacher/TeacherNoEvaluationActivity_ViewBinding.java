/*
 * Binds ivBg and routes iv_back clicks to the no-argument onViewClicked, keeping the iv_back view
 * in view2131296627 so unbind can remove its listener. unbind nulls ivBg, detaches the listener
 * and drops the target; a second call throws IllegalStateException.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class TeacherNoEvaluationActivity_ViewBinding<T extends TeacherNoEvaluationActivity> implements Unbinder {
  protected T target;

  private View view2131296627;

  public TeacherNoEvaluationActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivBg = finder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because onViewClicked takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;

    this.target = null;
  }
}
