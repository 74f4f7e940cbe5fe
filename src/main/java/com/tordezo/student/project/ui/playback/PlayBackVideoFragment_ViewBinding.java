/*
 * Wires PlayBackVideoFragment's view fields to views in its layout and routes clicks on two views
 * to the fragment's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view by id, casts it to the field's type and installs debounced click listeners. unbind
 * nulls the same fields and detaches those listeners. The binding keeps both click views itself so
 * unbind can reach them, and it can be unbound only once.
 */
package com.tordezo.student.project.ui.playback;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.tordezo.student.project.ui.view.TouchableFrameLayout;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

public class PlayBackVideoFragment_ViewBinding<T extends PlayBackVideoFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null target marks the binding as already released.
     */
    protected T target;

    /**
     * Held so unbind can detach the click listener; iv_cross_screen has no field on the fragment,
     * so ivCrossScreenView is the only reference to that view here.
     */
    private View ivChatView;
    private View ivCrossScreenView;

    public PlayBackVideoFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so the layout and the field types must stay in step.
        target.pageRecyclerView = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'pageRecyclerView'", ViewPagerRecyclerView.class);
        target.rvChat = finder.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", RecyclerView.class);
        target.prizeView = finder.findRequiredViewAsType(source, R.id.prizeView, "field 'prizeView'", PrizeCupView.class);
        target.tvCountDown = finder.findRequiredViewAsType(source, R.id.countDownView, "field 'tvCountDown'", TextView.class);

        // The view is found once and used both for the field and as the click target; the
        // description string names both uses in any failure message.
        View view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
        target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
        ivChatView = view;
        // Debounced so rapid repeat taps reach onViewClicked once; the fragment tells the two
        // buttons apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.flH5WebViewContainer = finder.findRequiredViewAsType(source, R.id.fl_h5_web_view_container, "field 'flH5WebViewContainer'", FrameLayout.class);
        target.flH5WebViewTouchableContainer = finder.findRequiredViewAsType(source, R.id.fl_h5_web_view_touchable_container, "field 'flH5WebViewTouchableContainer'", TouchableFrameLayout.class);
        target.llProgressContainer = finder.findRequiredViewAsType(source, R.id.rl_progress, "field 'llProgressContainer'", LinearLayout.class);
        target.tvPercent = finder.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);

        view = finder.findRequiredView(source, R.id.iv_cross_screen, "method 'onViewClicked'");
        ivCrossScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pageRecyclerView = null;
        target.rvChat = null;
        target.prizeView = null;
        target.tvCountDown = null;
        target.ivChat = null;
        target.flH5WebViewContainer = null;
        target.flH5WebViewTouchableContainer = null;
        target.llProgressContainer = null;
        target.tvPercent = null;

        // Detaching the listeners drops the anonymous classes, which hold the fragment through the
        // captured target.
        ivChatView.setOnClickListener(null);
        ivChatView = null;
        ivCrossScreenView.setOnClickListener(null);
        ivCrossScreenView = null;

        this.target = null;
    }
}
