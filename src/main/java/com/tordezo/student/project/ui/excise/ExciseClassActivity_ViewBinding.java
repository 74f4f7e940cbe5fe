/*
 * Looks up the activity's web view, progress bar and GIF view by id and assigns them to its
 * fields, and wires the back button to onViewClicked. unbind clears those fields and the click
 * listener again.
 */
package com.tordezo.student.project.ui.excise;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.widget.SaundProgressBar;

import pl.droidsonroids.gif.GifImageView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ExciseClassActivity_ViewBinding<T extends ExciseClassActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ExciseClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing from the layout or has the wrong type.
    target.webView = finder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WVJBWebView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_downloading2, "field 'mProgressBar'", SaundProgressBar.class);
    target.mActivity_gif_giv = finder.findRequiredViewAsType(source, R.id.activity_gif_giv, "field 'mActivity_gif_giv'", GifImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not call
    // onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.mProgressBar = null;
    target.mActivity_gif_giv = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
