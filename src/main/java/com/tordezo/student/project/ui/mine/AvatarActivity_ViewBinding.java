/*
 * Wires AvatarActivity's views: the constructor finds the preview ImageView and the back and
 * toolbar-more buttons and sends both clicks to onViewClicked, and unbind undoes all of it.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class AvatarActivity_ViewBinding<T extends com.tordezo.student.project.ui.mine.AvatarActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept so that unbind can detach their listeners.
   */
  private View view2131296627;

  private View view2131296735;

  public AvatarActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.imageView = finder.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    // Butter Knife's debouncing listener ignores further clicks until its reset runs on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_toolbar_more, "method 'onViewClicked'");
    view2131296735 = view;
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
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296735.setOnClickListener(null);
    view2131296735 = null;

    this.target = null;
  }
}
