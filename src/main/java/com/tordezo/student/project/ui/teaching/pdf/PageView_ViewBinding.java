/*
 * Fills PageView's three bound view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

public class PageView_ViewBinding<T extends PageView> implements Unbinder {
    protected T target;

    public PageView_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the field, if the id is missing or the view has
        // another type.
        target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", AppCompatImageView.class);
        target.drawlineview = finder.findRequiredViewAsType(source, R.id.drawlineview, "field 'drawlineview'", DrawLineView.class);
        target.zoomFrameLayout = finder.findRequiredViewAsType(source, R.id.zoomFrameLayout, "field 'zoomFrameLayout'", GestureFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageView  = null;
        target.drawlineview = null;
        target.zoomFrameLayout =null;

        this.target = null;
    }
}
