/*
 * Fills the seven view fields of a TeacherEvaluateView from source on construction and clears them
 * again in unbind, so one instance binds one target once.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class TeacherEvaluateView_ViewBinding<T extends TeacherEvaluateView> implements Unbinder {
  protected T target;

  public TeacherEvaluateView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, and the quoted field name goes into that error message.
    target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.loveView = finder.findRequiredViewAsType(source, R.id.love_view, "field 'loveView'", LoveView.class);
    target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMaterial = finder.findRequiredViewAsType(source, R.id.tv_material, "field 'tvMaterial'", TextView.class);
    target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHead = null;
    target.loveView = null;
    target.tvTeacherName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvMaterial = null;
    target.llContent = null;

    // Dropping target also releases the view reference held by this binding.
    this.target = null;
  }
}
