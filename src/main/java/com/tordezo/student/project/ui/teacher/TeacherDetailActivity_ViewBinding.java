/*
 * Connects TeacherDetailActivity's annotated fields and click handler to the inflated layout, and
 * undoes that on unbind. The constructor looks up each view by id through the Finder and casts it
 * into the target's field. For clickable views it also installs a debouncing listener that
 * forwards to onViewClicked. References to the clickable views are kept so unbind can detach their
 * listeners; unbind then nulls every field and the target, and a second call throws.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class TeacherDetailActivity_ViewBinding<T extends TeacherDetailActivity> implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Held only so unbind can remove the listener set in the constructor.
   */
  private View viewIvAvatar;

  private View viewTvName;

  private View viewTvFavourite;

  private View viewTvOk;

  private View viewIvBack;

  private View viewTvClassTool;

  public TeacherDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each lookup; findRequiredView fails with the given description when an id is
    // missing from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    viewIvAvatar = view;
    // DebouncingOnClickListener drops a click that follows closely after another, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are fetched and cast in one call and are not remembered
    // separately.
    target.tvLessonName = finder.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_favourite, "field 'tvFavourite' and method 'onViewClicked'");
    target.tvFavourite = finder.castView(view, R.id.tv_favourite, "field 'tvFavourite'", TextView.class);
    viewTvFavourite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFavouriteNum = finder.findRequiredViewAsType(source, R.id.tv_favourite_num, "field 'tvFavouriteNum'", TextView.class);
    target.tvGoodRate = finder.findRequiredViewAsType(source, R.id.tv_good_rate, "field 'tvGoodRate'", TextView.class);
    target.tvSelectHint = finder.findRequiredViewAsType(source, R.id.tv_select_hint, "field 'tvSelectHint'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.timeSelectView = finder.findRequiredViewAsType(source, R.id.view_tiem_select, "field 'timeSelectView'", TeacherTimeSelectView.class);
    target.tvToolContent = finder.findRequiredViewAsType(source, R.id.tv_tool_content, "field 'tvToolContent'", TextView.class);
    target.ivClassType = finder.findRequiredViewAsType(source, R.id.iv_class_type, "field 'ivClassType'", ImageView.class);
    // The back and class-tool views get only a listener, because the activity has no fields for
    // them.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_class_tool, "method 'onViewClicked'");
    viewTvClassTool = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivAvatar = null;
    target.tvName = null;
    target.tvLessonName = null;
    target.tvFavourite = null;
    target.tvFavouriteNum = null;
    target.tvGoodRate = null;
    target.tvSelectHint = null;
    target.tvOk = null;
    target.timeSelectView = null;
    target.tvToolContent = null;
    target.ivClassType = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvFavourite.setOnClickListener(null);
    viewTvFavourite = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvClassTool.setOnClickListener(null);
    viewTvClassTool = null;

    this.target = null;
  }
}
