/*
 * Connects LoginActivity's annotated fields to views found in the layout and routes clicks to
 * onViewClicked. The constructor looks up each view by id, assigns it to the activity's field, and
 * for clickable views keeps a private reference as well. unbind reverses this: it nulls the
 * fields, detaches the click listeners and drops the target. The object is usable for exactly one
 * bind/unbind cycle.
 */
package com.tordezo.student.project.ui.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.xw.repo.XEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these private fields holds a view that was given a click listener, so that unbind can
   * detach it later.
   */
  private View view2131297365;

  private View view2131297366;

  private View view2131297334;

  private View view2131297364;

  private View view2131297331;

  private View view2131296745;

  private View view2131297245;

  /**
   * findRequiredView and findRequiredViewAsType throw when an id is missing from the layout, and
   * the description string names the field or method involved.
   */
  public LoginActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_login_code, "field 'tvLoginCode' and method 'onViewClicked'");
    target.tvLoginCode = finder.castView(view, R.id.tv_login_code, "field 'tvLoginCode'", TextView.class);
    view2131297365 = view;
    // A DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // which blocks double taps from sending two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_password, "field 'tvLoginPassword' and method 'onViewClicked'");
    target.tvLoginPassword = finder.castView(view, R.id.tv_login_password, "field 'tvLoginPassword'", TextView.class);
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one step, and only the activity's field
    // keeps them.
    target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", XEditText.class);
    target.tvErrocMsg1 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg1, "field 'tvErrocMsg1'", TextView.class);
    target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
    target.tvErrocMsg2 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg2, "field 'tvErrocMsg2'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'", VerificationCodeView.class);
    view2131297334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.relPhone = finder.findRequiredViewAsType(source, R.id.rel_phone, "field 'relPhone'", RelativeLayout.class);
    target.edtPhoneLogin = finder.findRequiredViewAsType(source, R.id.edt_phone_login, "field 'edtPhoneLogin'", XEditText.class);
    target.tvErrocMsg3 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg3, "field 'tvErrocMsg3'", TextView.class);
    target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", XEditText.class);
    target.tvErrocMsg4 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg4, "field 'tvErrocMsg4'", TextView.class);
    target.relPassword = finder.findRequiredViewAsType(source, R.id.rel_password, "field 'relPassword'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view2131297364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onViewClicked'");
    target.ivWechat = finder.castView(view, R.id.iv_wechat, "field 'ivWechat'", AppCompatImageView.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_back has no field in the activity, so only the listener reference is kept here.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297245 = view;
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
    // A second unbind call throws, because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from holding views after unbind.
    target.tvLoginCode = null;
    target.tvLoginPassword = null;
    target.edtUsername = null;
    target.tvErrocMsg1 = null;
    target.edtCode = null;
    target.tvErrocMsg2 = null;
    target.tvGetCode = null;
    target.relPhone = null;
    target.edtPhoneLogin = null;
    target.tvErrocMsg3 = null;
    target.edtPassword = null;
    target.tvErrocMsg4 = null;
    target.relPassword = null;
    target.tvLogin = null;
    target.tvForgetPassword = null;
    target.ivWechat = null;

    // Each listener captures target, so detaching them removes the views' references to the
    // activity.
    view2131297365.setOnClickListener(null);
    view2131297365 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297334.setOnClickListener(null);
    view2131297334 = null;
    view2131297364.setOnClickListener(null);
    view2131297364 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131297245.setOnClickListener(null);
    view2131297245 = null;

    this.target = null;
  }
}
