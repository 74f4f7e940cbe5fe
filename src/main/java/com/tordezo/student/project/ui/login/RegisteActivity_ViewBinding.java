/*
 * Assigns RegisteActivity's annotated view fields from the source and wires five views to
 * onViewClicked through debounced click listeners. unbind reverses this work. The constructor does
 * all of the binding, and unbind may run only once, because the target is cleared at the end and a
 * second call throws.
 */
package com.tordezo.student.project.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.xw.repo.XEditText;

public class RegisteActivity_ViewBinding<T extends RegisteActivity> implements Unbinder {
  /**
   * This stays set until unbind, and null marks that the bindings were cleared.
   */
  protected T target;

  /**
   * This and the next four fields keep the clicked views so unbind can remove their listeners,
   * including views that have no field on the activity.
   */
  private View view2131297334;

  private View view2131297387;

  private View view2131297297;

  private View view2131297421;

  private View view2131297245;

  public RegisteActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // This local is reused for each view that needs both a field and a click listener.
    View view;
    // A missing view or a view of the wrong type makes the finder fail, and the quoted description
    // names the field in the error.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", XEditText.class);
    target.tvErrocMsg3 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg3, "field 'tvErrocMsg3'", TextView.class);
    target.edtPasswordAgin = finder.findRequiredViewAsType(source, R.id.edt_password_agin, "field 'edtPasswordAgin'", XEditText.class);
    target.tvErrocMsg4 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg4, "field 'tvErrocMsg4'", TextView.class);
    target.relPassword = finder.findRequiredViewAsType(source, R.id.rel_password, "field 'relPassword'", RelativeLayout.class);
    target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", XEditText.class);
    target.edt_Inviter = finder.findRequiredViewAsType(source, R.id.edt_Inviter, "field 'edt_Inviter'", XEditText.class);
    target.tvErrocMsg1 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg1, "field 'tvErrocMsg1'", TextView.class);
    target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
    target.tvErrocMsg2 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg2, "field 'tvErrocMsg2'", TextView.class);
    // tv_get_code is looked up once. It is then cast for the field and also given the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'", VerificationCodeView.class);
    view2131297334 = view;
    // The debouncing listener drops further clicks on any debounced view until its re-enable
    // posted to the main thread runs, so a double tap on Next fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.relPhone = finder.findRequiredViewAsType(source, R.id.rel_phone, "field 'relPhone'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // viewComment is declared as a plain View, so no cast is needed.
    target.viewComment = finder.findRequiredView(source, R.id.view_hide, "field 'viewComment'");
    target.checkbox = finder.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    // tv_comment, tv_privacy and tv_back have no field, so the view is kept only to detach its
    // listener later.
    view = finder.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    view2131297297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    view2131297421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297245 = view;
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
    // A second call fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its view references.
    target.tvTitle = null;
    target.edtPassword = null;
    target.tvErrocMsg3 = null;
    target.edtPasswordAgin = null;
    target.tvErrocMsg4 = null;
    target.relPassword = null;
    target.edtUsername = null;
    target.edt_Inviter = null;
    target.tvErrocMsg1 = null;
    target.edtCode = null;
    target.tvErrocMsg2 = null;
    target.tvGetCode = null;
    target.relPhone = null;
    target.tvNext = null;
    target.viewComment = null;
    target.checkbox = null;

    // Listeners are detached before the references are nulled, because afterwards the views can no
    // longer be reached.
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297297.setOnClickListener(null);
    view2131297297 = null;
    view2131297421.setOnClickListener(null);
    view2131297421 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;

    // This is cleared last, so the null check above marks these bindings as already released.
    this.target = null;
  }
}
