/*
 * Fills a HorizontalTabView's icon and label fields from the source view, and sets them back to
 * null on unbind.
 */
package com.tordezo.student.project.ui.view;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

// Generated code from Butter Knife. Do not modify!
public class HorizontalTabView_ViewBinding<T extends HorizontalTabView> implements Unbinder {
  protected T target;

  public HorizontalTabView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given type, and
    // names the field in the message.
    target.ivTabSrc = finder.findRequiredViewAsType(source, R.id.iv_tab_src, "field 'ivTabSrc'", AppCompatImageView.class);
    target.tvTabName = finder.findRequiredViewAsType(source, R.id.tv_tab_name, "field 'tvTabName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTabSrc = null;
    target.tvTabName = null;

    this.target = null;
  }
}
