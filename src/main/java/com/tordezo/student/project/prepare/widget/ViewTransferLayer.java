/*
 * Shows views at absolute window positions. Each child carries a ViewPackage as its view tag,
 * holding a window position and size. The layer subtracts its own window location and places the
 * child there at exactly that size. transView moves a view from its parent into the layer.
 * Changing a package and then calling update re-lays out all children at once, which
 * ViewTransferManager uses to move views frame by frame.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class ViewTransferLayer extends ViewGroup {

    /**
     * Null until the first layout that changes the bounds. doLayout reads it, so views can be
     * transferred only after the layer has been laid out.
     */
    private ViewPackage parentLocation;

    public ViewTransferLayer(Context context) {
        this(context, null);
    }

    public ViewTransferLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewTransferLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (changed) {
            int[] location = new int[2];
            getLocationInWindow(location);
            parentLocation = new ViewPackage(this, location[0], location[1], getWidth(), getHeight());
        }
        doLayout(changed, l, t, r, b);
    }

    private void doLayout() {
        // doLayout ignores these bounds and works from each child's package.
        doLayout(true, 0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void doLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewPackage viewPackage = (ViewPackage) child.getTag();
            if (viewPackage == null) {
                // A child added by a plain addView has no package tag and fails the whole layout.
                throw new RuntimeException("ViewTransLayer can add view using transView() only. (need ViewPackage)");
            }
            // Measuring and laying out directly moves the child at once, without waiting for a
            // layout pass. Example: with the layer at window (0, 75) and the package at (100,
            // 300), the child is placed at (100, 225).
            child.measure(MeasureSpec.makeMeasureSpec(viewPackage.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(viewPackage.getHeight(), MeasureSpec.EXACTLY));
            child.layout(viewPackage.getLeft() - parentLocation.getLeft(), viewPackage.getTop() - parentLocation.getTop(),
                    viewPackage.getLeft() - parentLocation.getLeft() + viewPackage.getWidth(), viewPackage.getTop() - parentLocation.getTop() + viewPackage.getHeight());
        }
    }

    /**
     * 增加一个View
     */
    public ViewPackage transView(@NonNull View targetView, int targetLeft, int targetTop, int targetWidth, int targetHeight) {
        ViewPackage viewPackage = new ViewPackage(targetView, targetLeft, targetTop, targetWidth, targetHeight);
        // Replaces any tag the view already had.
        targetView.setTag(viewPackage);
        ViewGroup oldParent = ((ViewGroup) targetView.getParent());
        if (oldParent != null)
            oldParent.removeView(targetView);
        super.addView(targetView);
        doLayout();
        return viewPackage;
    }

    /**
     * 使用上一次创建的ViewPackage重新添加View
     */
    public void transView(ViewPackage viewPackage) {
        // The view must still carry this package as its tag and must have no parent; otherwise
        // layout or addView throws.
        super.addView(viewPackage.getView());
        doLayout();
    }


    /**
     * Non-static, so update can lay out the owning layer. Its tag field is separate from the View
     * tag.
     */
    public class ViewPackage {
        private View view;
        private int left, top, width, height;
        private Object tag;

        public ViewPackage(View view, int left, int top, int width, int height) {
            this.view = view;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public Object getTag() {
            return tag;
        }

        public View getView() {
            return view;
        }

        public int getLeft() {
            return left;
        }

        public int getTop() {
            return top;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void update() {
            doLayout();
        }
    }
}
