/*
 * Fills the activity's edtSearch and recyclerView fields from source and routes clicks on the
 * tv_cancel view to onViewClicked. unbind nulls those fields, removes the click listener and drops
 * the target.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class SearchTeacherActivity_ViewBinding<T extends SearchTeacherActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the cancel view.
   */
  private View tvCancelView;

  public SearchTeacherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.edtSearch = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    // Clicks go through DebouncingOnClickListener and then to the activity's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.edtSearch = null;
    target.recyclerView = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    this.target = null;
  }
}
