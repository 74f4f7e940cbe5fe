/*
 * Fills ClassModeFragment's view fields from its inflated layout and sends clicks on six views to
 * onViewClicked, which picks an action by view id. The constructor looks up each id through the
 * Finder and casts it to the field's type. A missing id raises an error that names the field or
 * method in the description string. The six click views are also kept here so unbind can detach
 * their listeners. unbind works once: it nulls every bound field, clears the listeners and drops
 * the target.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.teaching.whiteboard.PenMenuView;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.tordezo.student.project.ui.view.TouchableFrameLayout;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

public class ClassModeFragment_ViewBinding<T extends ClassModeFragment> implements Unbinder {
  /**
   * This becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These views are kept only so unbind can remove their listeners. iv_test_switch has no field on
   * the fragment, so its view lives only here.
   */
  private View crossScreenClickView;
  private View revertClickView;
  private View chatClickView;
  private View eraseClickView;
  private View drawClickView;
  private View testSwitchClickView;

  public ClassModeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.iv_cross_screen, "field 'ivCrossScreen' and method 'onViewClicked'");
    target.ivCrossScreen = finder.castView(view, R.id.iv_cross_screen, "field 'ivCrossScreen'", ImageView.class);
    crossScreenClickView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before passing the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one call.
    target.tvLoadPdf = finder.findRequiredViewAsType(source, R.id.tv_load_pdf, "field 'tvLoadPdf'", TextView.class);
    target.ivUnread = finder.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
    target.pageRecyclerView = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'pageRecyclerView'", ViewPagerRecyclerView.class);
    view = finder.findRequiredView(source, R.id.iv_revert, "field 'ivRevert' and method 'onViewClicked'");
    target.ivRevert = finder.castView(view, R.id.iv_revert, "field 'ivRevert'", ImageView.class);
    revertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    chatClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_erase, "field 'ivErase' and method 'onViewClicked'");
    target.ivErase = finder.castView(view, R.id.iv_erase, "field 'ivErase'", ImageView.class);
    eraseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.slidingDrawer = finder.findRequiredViewAsType(source, R.id.slidingDrawer, "field 'slidingDrawer'", SlidingDrawer.class);
    // As a required view, penMenuView is non-null once binding succeeds.
    target.penMenuView = finder.findRequiredViewAsType(source, R.id.penMenuView, "field 'penMenuView'", PenMenuView.class);
    view = finder.findRequiredView(source, R.id.iv_draw, "field 'ivDraw' and method 'onViewClicked'");
    target.ivDraw = finder.castView(view, R.id.iv_draw, "field 'ivDraw'", ImageView.class);
    drawClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCountDown = finder.findRequiredViewAsType(source, R.id.countDownView, "field 'tvCountDown'", TextView.class);
    target.relMe = finder.findRequiredViewAsType(source, R.id.rl_me, "field 'relMe'", RelativeLayout.class);
    target.prizeCupView = finder.findRequiredViewAsType(source, R.id.prizeView, "field 'prizeCupView'", PrizeCupView.class);
    target.tvLikeMe = finder.findRequiredViewAsType(source, R.id.tv_like_num_my, "field 'tvLikeMe'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivNetworkMe = finder.findRequiredViewAsType(source, R.id.iv_network_me, "field 'ivNetworkMe'", ImageView.class);
    target.ivNetworkTeacher = finder.findRequiredViewAsType(source, R.id.iv_network_teacher, "field 'ivNetworkTeacher'", ImageView.class);
    target.flH5WebViewContainer = finder.findRequiredViewAsType(source, R.id.fl_h5_web_view_container, "field 'flH5WebViewContainer'", FrameLayout.class);
    target.flPdfLoadingStatus = finder.findRequiredViewAsType(source, R.id.fl_pdf_loading_status, "field 'flPdfLoadingStatus'", FrameLayout.class);
    target.flH5WebViewTouchableContainer = finder.findRequiredViewAsType(source, R.id.fl_h5_web_view_touchable_container, "field 'flH5WebViewTouchableContainer'", TouchableFrameLayout.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
    target.tvPercent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.llProgressContainer = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'llProgressContainer'", LinearLayout.class);
    target.flH5OverlayContainer = finder.findRequiredViewAsType(source, R.id.fl_h5_overlay_container, "field 'flH5OverlayContainer'", FrameLayout.class);
    target.tvNetworkNotice = finder.findRequiredViewAsType(source, R.id.tv_net_work_notice, "field 'tvNetworkNotice'", TextView.class);
    // This view is bound only for clicks. onViewClicked has no case for its id, so a click reaches
    // the default branch.
    view = finder.findRequiredView(source, R.id.iv_test_switch, "method 'onViewClicked'");
    testSwitchClickView = view;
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
    // Calling unbind a second time throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled, so fragment code that reads these after
    // onDestroyView sees null.
    target.ivCrossScreen = null;
    target.tvLoadPdf = null;
    target.ivUnread = null;
    target.pageRecyclerView = null;
    target.ivRevert = null;
    target.ivChat = null;
    target.ivErase = null;
    target.slidingDrawer = null;
    target.penMenuView = null;
    target.ivDraw = null;
    target.tvCountDown = null;
    target.relMe = null;
    target.prizeCupView = null;
    target.tvLikeMe = null;
    target.tvTime = null;
    target.ivNetworkMe = null;
    target.ivNetworkTeacher = null;
    target.flH5WebViewContainer = null;
    target.flPdfLoadingStatus = null;
    target.flH5WebViewTouchableContainer = null;
    target.pb = null;
    target.tvPercent = null;
    target.llProgressContainer = null;
    target.flH5OverlayContainer = null;
    target.tvNetworkNotice = null;

    // Listeners are removed so the views no longer hold callbacks that reference the fragment.
    crossScreenClickView.setOnClickListener(null);
    crossScreenClickView = null;
    revertClickView.setOnClickListener(null);
    revertClickView = null;
    chatClickView.setOnClickListener(null);
    chatClickView = null;
    eraseClickView.setOnClickListener(null);
    eraseClickView = null;
    drawClickView.setOnClickListener(null);
    drawClickView = null;
    testSwitchClickView.setOnClickListener(null);
    testSwitchClickView = null;

    this.target = null;
  }
}
