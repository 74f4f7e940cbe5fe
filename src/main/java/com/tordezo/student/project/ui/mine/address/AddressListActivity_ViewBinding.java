/*
 * Fills viewPager and tvAdd on an AddressListActivity and sends clicks on the add text and the
 * back icon to onViewClicked. unbind nulls those fields, detaches both listeners and clears
 * target, so a second call throws IllegalStateException.
 */
package com.tordezo.student.project.ui.mine.address;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class AddressListActivity_ViewBinding<T extends AddressListActivity> implements Unbinder {
  protected T target;

  private View tvAddView;

  private View ivBackView;

  public AddressListActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.viewPager = finder.findRequiredViewAsType(source, R.id.address_viewpager, "field 'viewPager'", ViewPager.class);
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    tvAddView = view;
    // A debouncing listener ignores a repeat tap that arrives before the previous one is
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon has no field; its view is kept only so unbind can remove the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvAdd = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
