/*
 * Fills SwitchActivity's background, ad image and ad text fields from the given source, and routes
 * register and login clicks to onViewClicked through debouncing listeners. The two buttons are
 * kept here only so unbind can detach their listeners.
 */
package com.tordezo.student.project.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;


public class SwitchActivity_ViewBinding<T extends SwitchActivity> implements  Unbinder {

    protected T target;

    private View view2131297433;
    private View view2131297364;

    /**
     * Every lookup is required; the buttons have no activity field and are only given listeners.
     */
    public SwitchActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        
        target.bgImageView = finder.findRequiredViewAsType(source, R.id.view2, "field 'bgImageView'", ImageView.class);
        target.adTextView = finder.findRequiredViewAsType(source, R.id.tv_ad_text, "field 'adTextView'", TextView.class);
        target.adImageView = finder.findRequiredViewAsType(source, R.id.iv_ad_view, "field 'adImageView'", ImageView.class);
        view2131297433 = finder.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
        view2131297433.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onViewClicked(p0);
            }
        });
        view2131297364 = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        view2131297364.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must be called only once: it clears the three fields and both listeners, then nulls target
     * so a second call throws.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bgImageView = null;
        target.adTextView = null;
        target.adImageView = null;

        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131297364.setOnClickListener(null);
        view2131297364 = null;

        this.target = null;
    }
}
