/*
 * Connects ResetPasswordActivity to its layout. The constructor looks up each required view by id,
 * stores it in the matching activity field, and attaches click listeners to three views that
 * forward to onViewClicked. Those three views are also kept here so unbind can detach their
 * listeners. unbind reverses all of this and may run only once; a second call throws because
 * target is already null.
 */
package com.tordezo.student.project.ui.login;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.xw.repo.XEditText;


public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity>
        implements  Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listeners set in the constructor; tv_back has no activity
     * field, so this is its only reference.
     */
    private View view2131297245;
    private View view2131297387;
    private View view2131297334;

    public ResetPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.edtPassword = finder.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", XEditText.class);
        target.tvErrocMsg3 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg3, "field 'tvErrocMsg3'", TextView.class);
        target.edtPasswordAgin = finder.findRequiredViewAsType(source, R.id.edt_password_agin, "field 'edtPasswordAgin'", XEditText.class);
        target.tvErrocMsg4 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg4, "field 'tvErrocMsg4'", TextView.class);
        target.relPassword = finder.findRequiredViewAsType(source, R.id.rel_password, "field 'relPassword'", RelativeLayout.class);
        target.edtUsername = finder.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", XEditText.class);
        target.tvErrocMsg1 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg1, "field 'tvErrocMsg1'", TextView.class);
        target.edtCode = finder.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", XEditText.class);
        target.tvErrocMsg2 = finder.findRequiredViewAsType(source, R.id.tv_erroc_msg2, "field 'tvErrocMsg2'", TextView.class);
        target.relPhone = finder.findRequiredViewAsType(source, R.id.rel_phone, "field 'relPhone'", RelativeLayout.class);
        // tv_next is both a field and a click target, so the view is fetched once, cast for the
        // field, and the raw reference keeps the listener.
        view2131297387 =finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = finder.castView(view2131297387, R.id.tv_next, "field 'tvNext'", TextView.class);
        // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding them to
        // onViewClicked.
        view2131297387.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297334 = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = finder.castView(view2131297334, R.id.tv_get_code, "field 'tvGetCode'", VerificationCodeView.class);
        view2131297334.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131297245 = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view2131297245.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls every field and listener so the activity no longer holds views once torn down;
     * clearing target last is what makes a repeat call fail the check above.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.edtPassword = null;
        target.tvErrocMsg3 = null;
        target.edtPasswordAgin = null;
        target.tvErrocMsg4 = null;
        target.relPassword = null;
        target.edtUsername = null;
        target.tvErrocMsg1 = null;
        target.edtCode = null;
        target.tvErrocMsg2 = null;
        target.relPhone = null;
        target.tvNext = null;
        target.tvGetCode = null;

        view2131297387.setOnClickListener(null);
        view2131297387 = null;
        view2131297334.setOnClickListener(null);
        view2131297334 = null;
        view2131297245.setOnClickListener(null);
        view2131297245 = null;

        this.target = null;
    }
}
