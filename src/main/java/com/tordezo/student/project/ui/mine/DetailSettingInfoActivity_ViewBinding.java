/*
 * Connects a DetailSettingInfoActivity to its layout. The constructor stores the title and input
 * views in the activity's fields and sends clicks on the back and save views to onViewClicked, and
 * unbind clears both the fields and the listeners. A required view missing from the layout makes
 * construction fail, and a second unbind throws.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.xw.repo.XEditText;

public class DetailSettingInfoActivity_ViewBinding<T extends DetailSettingInfoActivity> implements Unbinder {
  protected T target;

  private View view2131296627;

  private View view2131297442;

  public DetailSettingInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.xEditText = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'xEditText'", XEditText.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    // The debouncing listener ignores clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131297442 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.xEditText = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297442.setOnClickListener(null);
    view2131297442 = null;

    this.target = null;
  }
}
