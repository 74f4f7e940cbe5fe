/*
 * Connects the five share views found under source to target.onViewClicked and keeps each view so
 * unbind can detach its listener. findRequiredView throws when an id is absent and names the
 * method in its message. unbind works only once: it clears target, and a second call throws
 * IllegalStateException.
 */
package com.tordezo.student.project.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class ShareCustomPopWindow_ViewBinding<T extends ShareCustomPopWindow> implements Unbinder {
  protected T target;

  private View viewWeWechat;

  private View viewWeGroup;

  private View viewWeSpace;

  private View viewWeQq;

  private View viewWeWeibo;

  public ShareCustomPopWindow_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.lv_we_wechat, "method 'onViewClicked'");
    viewWeWechat = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_we_group, "method 'onViewClicked'");
    viewWeGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_we_space, "method 'onViewClicked'");
    viewWeSpace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_we_qq, "method 'onViewClicked'");
    viewWeQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_we_weibo, "method 'onViewClicked'");
    viewWeWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the null check fail fast before any listener is cleared.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each view gets a null listener and its reference is dropped, so the views no longer call
    // into the window.
    viewWeWechat.setOnClickListener(null);
    viewWeWechat = null;
    viewWeGroup.setOnClickListener(null);
    viewWeGroup = null;
    viewWeSpace.setOnClickListener(null);
    viewWeSpace = null;
    viewWeQq.setOnClickListener(null);
    viewWeQq = null;
    viewWeWeibo.setOnClickListener(null);
    viewWeWeibo = null;

    this.target = null;
  }
}
