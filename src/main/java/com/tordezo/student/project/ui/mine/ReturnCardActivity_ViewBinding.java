/*
 * Binds ReturnCardActivity's views. Two text views and the list are looked up as required, typed
 * views, while the return-money text, back icon and info icon each get a click listener that
 * forwards to the activity's onViewClicked. The return-money view is both stored in a field and
 * clickable, and the two icons are only clickable. unbind clears the four fields, removes the
 * three listeners and clears the target, and it throws if run again.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class ReturnCardActivity_ViewBinding<T extends ReturnCardActivity> implements Unbinder {
    protected T target;

    private View view2131297439;

    private View view2131296627;

    private View view2131296672;

    public ReturnCardActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvCardNum = finder.findRequiredViewAsType(source, R.id.tv_card_num, "field 'tvCardNum'", TextView.class);
        target.tvClassNum = finder.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // The description string is what a missing-view error reports, naming both the field and
        // the method that need this view.
        view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tvReturnMoney' and method 'onViewClicked'");
        target.tvReturnMoney = finder.castView(view, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        view2131297439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only a listener is bound here, because the activity keeps no field for this icon.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view2131296627 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_info, "method 'onViewClicked'");
        view2131296672 = view;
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
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCardNum = null;
        target.tvClassNum = null;
        target.recyclerView = null;
        target.tvReturnMoney = null;

        view2131297439.setOnClickListener(null);
        view2131297439 = null;
        view2131296627.setOnClickListener(null);
        view2131296627 = null;
        view2131296672.setOnClickListener(null);
        view2131296672 = null;

        this.target = null;
    }
}
