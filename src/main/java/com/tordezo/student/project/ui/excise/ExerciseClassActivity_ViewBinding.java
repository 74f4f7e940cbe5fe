/*
 * Wires eleven views of ExerciseClassActivity to its fields, and clears them again. The
 * constructor looks up each view by resource id through the Finder. The lookup fails, naming the
 * quoted field, if a view is missing or has another class. unbind nulls every field so the
 * activity no longer holds the views, then drops its own target reference. Because of that, a
 * second unbind throws instead of running again.
 */
package com.tordezo.student.project.ui.excise;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.HomeworkProgressView;

public class ExerciseClassActivity_ViewBinding<T extends ExerciseClassActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is the only sign that unbinding already happened.
   */
  protected T target;

  public ExerciseClassActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup needs the id present in the bound layout with a matching view class; the quoted
    // description only feeds the failure message.
    target.fragmentContent = finder.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
    target.ivMobileBack = finder.findRequiredViewAsType(source, R.id.iv_mobile_back, "field 'ivMobileBack'", ImageView.class);
    target.guideOne = finder.findRequiredViewAsType(source, R.id.guide_one, "field 'guideOne'", Guideline.class);
    target.guideTwo = finder.findRequiredViewAsType(source, R.id.guide_two, "field 'guideTwo'", Guideline.class);
    target.guideThree = finder.findRequiredViewAsType(source, R.id.guide_three, "field 'guideThree'", Guideline.class);
    target.ivProgressBg = finder.findRequiredViewAsType(source, R.id.iv_progress_bg, "field 'ivProgressBg'", ImageView.class);
    target.ivProgress = finder.findRequiredViewAsType(source, R.id.iv_progress, "field 'ivProgress'", ImageView.class);
    target.homeProgressView = finder.findRequiredViewAsType(source, R.id.home_progress_view, "field 'homeProgressView'", HomeworkProgressView.class);
    target.ivGif = finder.findRequiredViewAsType(source, R.id.iv_gif, "field 'ivGif'", ImageView.class);
    target.clRoot = finder.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.ivPadBack = finder.findRequiredViewAsType(source, R.id.iv_pad_back, "field 'ivPadBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this throw, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContent = null;
    target.ivMobileBack = null;
    target.guideOne = null;
    target.guideTwo = null;
    target.guideThree = null;
    target.ivProgressBg = null;
    target.ivProgress = null;
    target.homeProgressView = null;
    target.ivGif = null;
    target.clRoot = null;
    target.ivPadBack = null;

    // Cleared last, so the check above rejects every later call.
    this.target = null;
  }
}
