/*
 * Butter Knife binding that finds the iv_sunshine image view in the source and puts it in the
 * fragment's field, failing if the view is missing; unbind clears that field.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class AwardsModeFragment_ViewBinding<T extends AwardsModeFragment> implements Unbinder {
  protected T target;

  public AwardsModeFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivSunshine = finder.findRequiredViewAsType(source, R.id.iv_sunshine, "field 'ivSunshine'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSunshine = null;

    this.target = null;
  }
}
