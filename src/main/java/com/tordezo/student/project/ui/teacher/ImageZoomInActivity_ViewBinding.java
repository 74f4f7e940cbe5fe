/*
 * Fills the activity's iv and rootView fields from source, requiring each id to exist with the
 * stated widget type, and nulls both fields on unbind.
 */
package com.tordezo.student.project.ui.teacher;

import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class ImageZoomInActivity_ViewBinding<T extends ImageZoomInActivity> implements Unbinder {
  protected T target;

  public ImageZoomInActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv = null;
    target.rootView = null;

    this.target = null;
  }
}
