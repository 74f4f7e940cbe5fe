/*
 * Binds a WebActivity's views through ButterKnife. The constructor looks up the title text, web
 * view, progress bar and share image in the source and stores them in the target's fields. It also
 * attaches debouncing click listeners to the share, back and close views, and each listener
 * forwards the clicked view to target.onViewClicked. The three clicked views are kept in fields so
 * that unbind can detach their listeners. unbind clears every bound field and listener and then
 * drops the target, so a second call throws IllegalStateException.
 */
package com.tordezo.student.project.ui.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.MyWebView;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
  /**
   * Set to null by unbind, and checked there to detect bindings that were already cleared.
   */
  protected T target;

  private View view2131296723;

  private View view2131296627;

  private View view2131297294;

  public WebActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.webView, "field 'webView'", MyWebView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    View view;
    // The share view is looked up once, then stored both as ivShare and given a click listener, so
    // the description names both uses.
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Back and close are bound only for their clicks, so no target field holds them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.webView = null;
    target.progressBar = null;
    target.ivShare = null;

    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;

    this.target = null;
  }
}
