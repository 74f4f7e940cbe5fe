/*
 * Wires MicroClassActivity's annotated fields to views in its layout and sends clicks on six of
 * them to onViewClicked. The constructor does every lookup through the Finder and fails if a
 * required id is missing or has the wrong type. It keeps the clickable views so unbind can detach
 * their listeners. unbind then nulls each field and listener, and may be called only once.
 */
package com.tordezo.student.project.ui.microclass;

import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.widget.PrepareSeekBar;
import com.tordezo.student.project.prepare.widget.VideoPauseView;

public class MicroClassActivity_ViewBinding<T extends MicroClassActivity> implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View tvVideoView;

  private View ivPlayView;

  private View ivFullView;

  private View ivCloseView;

  private View ivCloseLandspaceView;

  private View mediastartView;

  public MicroClassActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view cannot be cast, so the layout
    // and these fields must stay in step.
    target.rvTop = finder.findRequiredViewAsType(source, R.id.rel_top_portrait, "field 'rvTop'", RelativeLayout.class);
    target.rvTopLandspace = finder.findRequiredViewAsType(source, R.id.rel_top_landspace, "field 'rvTopLandspace'", RelativeLayout.class);
    target.mSeekBar = finder.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", PrepareSeekBar.class);
    // Views with a click handler are found once, cast into the field, remembered and given a
    // listener; the description names both field and method for the error message.
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'", TextureView.class);
    tvVideoView = view;
    // DebouncingOnClickListener drops further clicks until the main loop has run again after one
    // is handled, so a quick double tap toggles play or fullscreen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvProgress = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    // vVideo and vControl are plain View fields, so no cast is needed.
    target.vVideo = finder.findRequiredView(source, R.id.fl_video, "field 'vVideo'");
    target.vControl = finder.findRequiredView(source, R.id.v_control, "field 'vControl'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_full, "field 'ivFull' and method 'onViewClicked'");
    target.ivFull = finder.castView(view, R.id.iv_full, "field 'ivFull'", ImageView.class);
    ivFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vScreenshot = finder.findRequiredViewAsType(source, R.id.iv_shot, "field 'vScreenshot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_landspace, "field 'ivCloseLandspace' and method 'onViewClicked'");
    target.ivCloseLandspace = finder.castView(view, R.id.iv_close_landspace, "field 'ivCloseLandspace'", ImageView.class);
    ivCloseLandspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // vContinue is bound but gets no click listener.
    target.vContinue = finder.findRequiredViewAsType(source, R.id.iv_continue, "field 'vContinue'", VideoPauseView.class);
    view = finder.findRequiredView(source, R.id.media_start_icon, "field 'mediastart' and method 'onViewClicked'");
    target.mediastart = finder.castView(view, R.id.media_start_icon, "field 'mediastart'", VideoPauseView.class);
    mediastartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.startPlayTimeView = finder.findRequiredViewAsType(source, R.id.btn_subtitle, "field 'startPlayTimeView'", TextView.class);
    target.endPlayTimeView = finder.findRequiredViewAsType(source, R.id.btn_subtitle_end, "field 'endPlayTimeView'", TextView.class);
    target.rlContentContainer = finder.findRequiredViewAsType(source, R.id.rl_content_container, "field 'rlContentContainer'", RelativeLayout.class);
    target.tvTitleContent = finder.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tvTitleContent'", TextView.class);
    target.tvSummary = finder.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = finder.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of reaching the already nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.rvTop = null;
    target.rvTopLandspace = null;
    target.mSeekBar = null;
    target.tvVideo = null;
    target.tvProgress = null;
    target.vVideo = null;
    target.vControl = null;
    target.ivPlay = null;
    target.ivFull = null;
    target.vScreenshot = null;
    target.ivClose = null;
    target.ivCloseLandspace = null;
    target.vContinue = null;
    target.mediastart = null;
    target.startPlayTimeView = null;
    target.endPlayTimeView = null;
    target.rlContentContainer = null;
    target.tvTitleContent = null;
    target.tvSummary = null;
    target.tvTitle = null;
    target.tvTitle2 = null;

    // Listeners are removed through the kept references because the target's fields are already
    // null at this point.
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    ivFullView.setOnClickListener(null);
    ivFullView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivCloseLandspaceView.setOnClickListener(null);
    ivCloseLandspaceView = null;
    mediastartView.setOnClickListener(null);
    mediastartView = null;

    // Marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
