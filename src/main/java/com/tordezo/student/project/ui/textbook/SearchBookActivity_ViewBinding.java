/*
 * Binds a SearchBookActivity to its views. The constructor looks up the search field and the list
 * by resource ID and stores them in the activity's fields. It also gives the cancel view a
 * debounced click listener that forwards to onViewClicked. unbind undoes all of this, nulling
 * those fields, detaching the listener and clearing the target, so calling it a second time
 * throws.
 */
package com.tordezo.student.project.ui.textbook;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class SearchBookActivity_ViewBinding<T extends SearchBookActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach its click listener later.
     */
    private View tvCancelView;

    public SearchBookActivity_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;
        target.edtSearch = (EditText) finder.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
        target.recyclerView = (RecyclerView) finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        tvCancelView = finder.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View findRequiredView) {
                target.onViewClicked(findRequiredView);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.edtSearch = null;
        target.recyclerView = null;

        tvCancelView.setOnClickListener(null);
        tvCancelView = null;

        this.target = null;
    }
}
