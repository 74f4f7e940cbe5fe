/*
 * Binds PlayBackActivity's pause button, two time labels and seek bar to views found in the
 * source, and routes clicks on the pause and back views to onViewClicked. Calling unbind clears
 * those fields and listeners, and can be called only once.
 */
package com.tordezo.student.project.ui.playback;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class PlayBackActivity_ViewBinding<T extends PlayBackActivity> implements Unbinder {
  protected T target;

  /**
   * view2131296921 and view2131296340 keep the pause and back views so that unbind can remove
   * their click listeners later.
   */
  private View view2131296921;

  private View view2131296340;

  public PlayBackActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the view, and the description string names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.pause, "field 'btnPause' and method 'onViewClicked'");
    target.btnPause = finder.castView(view, R.id.pause, "field 'btnPause'", ImageButton.class);
    view2131296921 = view;
    // The debouncing listener ignores a second click arriving before the first has been handled,
    // so a quick double tap on pause does not toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimeCurrent = finder.findRequiredViewAsType(source, R.id.time_current, "field 'tvTimeCurrent'", TextView.class);
    target.seekBar = finder.findRequiredViewAsType(source, R.id.media_progress, "field 'seekBar'", SeekBar.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296340 = view;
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
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnPause = null;
    target.tvTimeCurrent = null;
    target.seekBar = null;
    target.tvTime = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
