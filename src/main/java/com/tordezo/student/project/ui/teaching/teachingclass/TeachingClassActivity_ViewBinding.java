/*
 * Binds the activity's tvNoNet field to the required tv_no_net TextView found in the source.
 * unbind() nulls that field and drops the target, so calling unbind() a second time throws.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

/**
 * The lookup is required, so activity_teaching_class must contain tv_no_net.
 */
public class TeachingClassActivity_ViewBinding<T extends TeachingClassActivity> implements Unbinder {
  protected T target;

  public TeachingClassActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvNoNet = finder.findRequiredViewAsType(source, R.id.tv_no_net, "field 'tvNoNet'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoNet = null;

    // Clearing the target is what makes the null check above reject a second unbind.
    this.target = null;
  }
}
