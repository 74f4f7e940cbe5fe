/*
 * Puts three MyMentorActivity views into its fields and sends a debounced tap on iv_back to
 * onViewClicked(). unbind clears those fields, removes the listener, and throws if it is called a
 * second time.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class MyMentorActivity_ViewBinding<T extends MyMentorActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener from the back view.
   */
  private View view2131296627;

  public MyMentorActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.ivNet = finder.findRequiredViewAsType(source, R.id.iv_net, "field 'ivNet'", NetworkImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument handler, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickName = null;
    target.ivNet = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
  }
}
