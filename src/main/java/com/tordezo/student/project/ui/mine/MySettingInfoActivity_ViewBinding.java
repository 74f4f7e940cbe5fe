/*
 * Attaches a MySettingInfoActivity's view fields and click handlers to the views found in a source
 * through a Butter Knife Finder, and detaches them again in unbind. The constructor assigns seven
 * display views straight to the target's fields. It then finds nine clickable views, keeps each
 * one in a private field and gives it a debouncing listener that forwards to
 * target.onViewClicked(v). unbind clears the target's fields, removes every listener, drops the
 * kept views and finally drops the target. The constructor must run before unbind, and unbind
 * works only once.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class MySettingInfoActivity_ViewBinding<T extends MySettingInfoActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value marks bindings that
   * are already cleared.
   */
  protected T target;

  /**
   * Each clickable view is kept in its own field only so that unbind can remove its listener
   * later.
   */
  private View viewIvBack;

  private View viewTvAvatarContainer;

  private View viewTvNicknameContainer;

  private View viewTvSkypeContainer;

  private View viewTvQqContainer;

  private View viewTvSchoolContainer;

  private View viewTvAddress;

  private View viewTvCityContainer;

  private View viewTvIdentifyContainer;

  /**
   * Every lookup is required, and the description string names the field or method in the error
   * Butter Knife raises when the id is absent from the source.
   */
  public MySettingInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.networkImageView = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'networkImageView'", NetworkImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname_setting, "field 'tvNickname'", TextView.class);
    target.tvQQ = finder.findRequiredViewAsType(source, R.id.tv_qq_setting, "field 'tvQQ'", TextView.class);
    target.tvSkype = finder.findRequiredViewAsType(source, R.id.tv_skype_setting, "field 'tvSkype'", TextView.class);
    target.tvIdentify = finder.findRequiredViewAsType(source, R.id.tv_identify_setting, "field 'tvIdentify'", TextView.class);
    target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city_setting, "field 'tvCity'", TextView.class);
    target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school_setting, "field 'tvSchool'", TextView.class);
    // All nine clickable views share one handler, and it receives the clicked view, so the
    // activity has to tell the clicks apart by view id.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // DebouncingOnClickListener turns rapid repeated taps into a single doClick, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_avatar_container, "method 'onViewClicked'");
    viewTvAvatarContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname_container, "method 'onViewClicked'");
    viewTvNicknameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_skype_container, "method 'onViewClicked'");
    viewTvSkypeContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq_container, "method 'onViewClicked'");
    viewTvQqContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_school_container, "method 'onViewClicked'");
    viewTvSchoolContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "method 'onViewClicked'");
    viewTvAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city_container, "method 'onViewClicked'");
    viewTvCityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_identify_container, "method 'onViewClicked'");
    viewTvIdentifyContainer = view;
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
    // A second unbind, or an unbind without a binding, fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.networkImageView = null;
    target.tvNickname = null;
    target.tvQQ = null;
    target.tvSkype = null;
    target.tvIdentify = null;
    target.tvCity = null;
    target.tvSchool = null;

    // The anonymous listeners capture target, so clearing them stops the views from keeping the
    // activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvAvatarContainer.setOnClickListener(null);
    viewTvAvatarContainer = null;
    viewTvNicknameContainer.setOnClickListener(null);
    viewTvNicknameContainer = null;
    viewTvSkypeContainer.setOnClickListener(null);
    viewTvSkypeContainer = null;
    viewTvQqContainer.setOnClickListener(null);
    viewTvQqContainer = null;
    viewTvSchoolContainer.setOnClickListener(null);
    viewTvSchoolContainer = null;
    viewTvAddress.setOnClickListener(null);
    viewTvAddress = null;
    viewTvCityContainer.setOnClickListener(null);
    viewTvCityContainer = null;
    viewTvIdentifyContainer.setOnClickListener(null);
    viewTvIdentifyContainer = null;

    // Cleared last, so the guard above only trips once every earlier step has run.
    this.target = null;
  }
}
