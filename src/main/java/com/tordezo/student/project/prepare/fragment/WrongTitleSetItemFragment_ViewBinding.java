/*
 * Fills the fragment's audioButton and tvContent from the source by view id, each one required and
 * checked for type. unbind clears both fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.tordezo.student.project.prepare.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class WrongTitleSetItemFragment_ViewBinding<T extends WrongTitleSetItemFragment> implements Unbinder {
  protected T target;

  public WrongTitleSetItemFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.audioButton = finder.findRequiredViewAsType(source, R.id.iv_audio, "field 'audioButton'", FloatingActionButton.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.audioButton = null;
    target.tvContent = null;

    this.target = null;
  }
}
