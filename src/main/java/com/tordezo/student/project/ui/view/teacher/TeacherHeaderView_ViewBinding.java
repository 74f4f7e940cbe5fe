/*
 * Fills the pager, fallback image and dot row fields of a TeacherHeaderView from source, and nulls
 * them again in unbind.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class TeacherHeaderView_ViewBinding<T extends TeacherHeaderView> implements Unbinder {
  protected T target;

  public TeacherHeaderView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups are required, so a missing or mistyped view throws instead of leaving a null field.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.ivNoViewPager = finder.findRequiredViewAsType(source, R.id.iv_no_view_pager, "field 'ivNoViewPager'", ImageView.class);
    target.llDot = finder.findRequiredViewAsType(source, R.id.ll_dot, "field 'llDot'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.ivNoViewPager = null;
    target.llDot = null;

    this.target = null;
  }
}
