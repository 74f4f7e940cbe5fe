/*
 * Binds the three buttons of PhotoSelectDialogFragment from a source view and sends clicks on each
 * to the fragment's single onViewClicked handler, which tells them apart by the view passed in.
 * The constructor looks up each view as required, casts it to Button, stores it on the target and
 * keeps its own reference to it. unbind reverses this by clearing the target's fields, detaching
 * each listener and dropping the stored references, and it can run only once.
 */
package com.tordezo.student.project.ui.mine;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class PhotoSelectDialogFragment_ViewBinding<T extends PhotoSelectDialogFragment> implements Unbinder {
    /**
     * Kept so unbind can clear the fields set here; it becomes null after unbind, which is how a
     * second call is detected.
     */
    protected T target;

    private View view2131296387;

    private View view2131296370;

    private View view2131296378;

    public PhotoSelectDialogFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        view = finder.findRequiredView(source, R.id.btn_photo, "field 'btnPhoto' and method 'onViewClicked'");
        target.btnPhoto = finder.castView(view, R.id.btn_photo, "field 'btnPhoto'", Button.class);
        view2131296387 = view;
        // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_album, "field 'btnAlbum' and method 'onViewClicked'");
        target.btnAlbum = finder.castView(view, R.id.btn_album, "field 'btnAlbum'", Button.class);
        view2131296370 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = finder.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        view2131296378 = view;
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
        // A second unbind fails here instead of touching views whose listeners are already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btnPhoto = null;
        target.btnAlbum = null;
        target.btnCancel = null;

        view2131296387.setOnClickListener(null);
        view2131296387 = null;
        view2131296370.setOnClickListener(null);
        view2131296370 = null;
        view2131296378.setOnClickListener(null);
        view2131296378 = null;

        this.target = null;
    }
}
