/*
 * Looks up EditPicActivity's QR image, PhotoView, name and content texts and RecyclerView in the
 * source and writes them into the activity's fields. Clicks on iv_back and tv_next go to
 * onViewClicked through debouncing listeners, and each of those views is kept in its own field so
 * unbind can detach the same listener. unbind nulls the five view fields and both listener views
 * and then clears target, so calling it a second time throws IllegalStateException.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.github.chrisbanes.photoview.PhotoView;

public class EditPicActivity_ViewBinding<T extends EditPicActivity> implements Unbinder {
  protected T target;

  private View view2131296627;

  private View view2131297387;

  public EditPicActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view's type does not match; the quoted text
    // names the member in that error.
    target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", PhotoView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap on next does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCode = null;
    target.ivPic = null;
    target.tvName = null;
    target.tvContent = null;
    target.recyclerView = null;

    // Detaching the listeners lets the views stop holding the activity through the click
    // callbacks.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;

    this.target = null;
  }
}
