/*
 * Finds the four views AwardsFragment uses in the given source and stores them in its fields, then
 * nulls them again on unbind.
 */
package com.tordezo.student.project.ui.playback;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class AwardsFragment_ViewBinding<T extends AwardsFragment> implements Unbinder {
  protected T target;

  public AwardsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup: a missing id or a wrong view type fails here, and the message names the
    // field.
    target.ivSunshine = finder.findRequiredViewAsType(source, R.id.iv_sunshine, "field 'ivSunshine'", ImageView.class);
    target.ivAward = finder.findRequiredViewAsType(source, R.id.iv_award, "field 'ivAward'", ImageView.class);
    target.ivMedalRope = finder.findRequiredViewAsType(source, R.id.iv_medal_rope, "field 'ivMedalRope'", ImageView.class);
    target.viewMe = finder.findRequiredView(source, R.id.ll_me, "field 'viewMe'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivSunshine = null;
    target.ivAward = null;
    target.ivMedalRope = null;
    target.viewMe = null;

    this.target = null;
  }
}
