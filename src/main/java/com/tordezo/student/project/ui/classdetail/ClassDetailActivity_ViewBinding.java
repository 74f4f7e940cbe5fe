/*
 * Connects the view fields of a ClassDetailActivity to views looked up by id in the source, and
 * routes clicks on eleven of those views to the activity's onViewClicked. The constructor fills
 * sixteen target fields and keeps its own reference to each clickable view. unbind uses those
 * references to null the target's fields, remove every listener it set and drop the target. unbind
 * must therefore be called once, after construction.
 */
package com.tordezo.student.project.ui.classdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class ClassDetailActivity_ViewBinding<T extends ClassDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind nulls it, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Private references exist only for clickable views, so unbind can remove their listeners; the
   * last four (tvClassTool, ivBack, ivBell, ivTeacherContainer) have no matching field on the
   * target.
   */
  private View tvClassName;

  private View tvTeacherName;

  private View tvClassLesson;

  private View tvBtn1;

  private View tvBtn2;

  private View tvEnterClass;

  private View tvH5Status;

  private View tvClassTool;

  private View ivBack;

  private View ivBell;

  private View ivTeacherContainer;

  public ClassDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // view is reused for each clickable view in turn: found, cast into the target field when
        // there is one, stored privately, then given a listener.
        View view;
        // findRequiredViewAsType looks up and casts in one step; the quoted text names the field
        // in the error Butterknife raises if the id is missing or the view has the wrong type.
        target.ivImg = finder.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", NetworkImageView.class);
        target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvLessonName = finder.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'tvLessonName'", TextView.class);
        // Clickable views are found untyped and cast separately, because the same untyped View is
        // kept in the private field for unbind; the description names both the field and the
        // handler method.
        view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName' and method 'onViewClicked'");
        target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'", TextView.class);
        tvClassName = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
        // thread, so a quick burst of taps reaches onViewClicked once; every listener calls the
        // same method, which must tell the views apart by the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.ivTeacher = finder.findRequiredViewAsType(source, R.id.iv_teacher, "field 'ivTeacher'", NetworkImageView.class);
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName' and method 'onViewClicked'");
        target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
        tvTeacherName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.tvClassType = finder.findRequiredViewAsType(source, R.id.tv_class_type, "field 'tvClassType'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_class_lesson, "field 'tvClassLesson' and method 'onViewClicked'");
        target.tvClassLesson = finder.castView(view, R.id.tv_class_lesson, "field 'tvClassLesson'", TextView.class);
        tvClassLesson = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        view = finder.findRequiredView(source, R.id.tv_btn1, "field 'tvBtn1' and method 'onViewClicked'");
        target.tvBtn1 = finder.castView(view, R.id.tv_btn1, "field 'tvBtn1'", TextView.class);
        tvBtn1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_btn2, "field 'tvBtn2' and method 'onViewClicked'");
        target.tvBtn2 = finder.castView(view, R.id.tv_btn2, "field 'tvBtn2'", TextView.class);
        tvBtn2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.tv_enter_class, "field 'tvEnterClass' and method 'onViewClicked'");
        target.tvEnterClass = finder.castView(view, R.id.tv_enter_class, "field 'tvEnterClass'", TextView.class);
        tvEnterClass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.tvClassHint = finder.findRequiredViewAsType(source, R.id.tv_class_hint, "field 'tvClassHint'", TextView.class);
        target.ivClassType = finder.findRequiredViewAsType(source, R.id.iv_class_type, "field 'ivClassType'", ImageView.class);
        view = finder.findRequiredView(source, R.id.tv_h5_status, "field 'tvH5Status' and method 'onViewClicked'");
        target.tvH5Status = finder.castView(view, R.id.tv_h5_status, "field 'tvH5Status'", TextView.class);
        tvH5Status = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // From here on the views only carry a listener: the activity has no field for them, so the
        // private reference is the only handle unbind has.
        view = finder.findRequiredView(source, R.id.tv_class_tool, "method 'onViewClicked'");
        tvClassTool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_bell, "method 'onViewClicked'");
        ivBell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.iv_teacher_container, "method 'onViewClicked'");
        ivTeacherContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
  }

  @Override
  public void unbind() {
    // Read into a local so the null check and the clearing below use the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling all sixteen fields leaves the activity holding no references to views of this
    // layout.
    target.ivImg = null;
    target.tvTime = null;
    target.tvLessonName = null;
    target.tvClassName = null;
    target.ivTeacher = null;
    target.tvTeacherName = null;
    target.tvClassType = null;
    target.tvClassLesson = null;
    target.tvPrice = null;
    target.tvBtn1 = null;
    target.tvBtn2 = null;
    target.tvEnterClass = null;
    target.tvHint = null;
    target.tvClassHint = null;
    target.ivClassType = null;
    target.tvH5Status = null;

    // Each listener is removed before its reference is dropped; the anonymous listeners capture
    // the target, so leaving them attached would keep the activity reachable from its views.
    tvClassName.setOnClickListener(null);
    tvClassName = null;
    tvTeacherName.setOnClickListener(null);
    tvTeacherName = null;
    tvClassLesson.setOnClickListener(null);
    tvClassLesson = null;
    tvBtn1.setOnClickListener(null);
    tvBtn1 = null;
    tvBtn2.setOnClickListener(null);
    tvBtn2 = null;
    tvEnterClass.setOnClickListener(null);
    tvEnterClass = null;
    tvH5Status.setOnClickListener(null);
    tvH5Status = null;
    tvClassTool.setOnClickListener(null);
    tvClassTool = null;
    ivBack.setOnClickListener(null);
    ivBack = null;
    ivBell.setOnClickListener(null);
    ivBell = null;
    ivTeacherContainer.setOnClickListener(null);
    ivTeacherContainer = null;

    // Cleared only after everything else, which makes any later unbind call throw the
    // IllegalStateException above.
    this.target = null;
  }
}
