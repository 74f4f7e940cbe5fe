// Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served here): only the
// members this app calls; a horizontal RecyclerView that snaps one item to the centre (PagerSnapHelper),
// tracks that item as the current one and runs the item transformer on every scroll.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

/**
 * A horizontal LinearLayoutManager with a PagerSnapHelper stands in for the library's own layout
 * manager. The current item is set by scrollToPosition and again from the snapped view once
 * scrolling goes idle, and the transformer reruns after every layout and scroll.
 */
public class DiscreteScrollView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private DiscreteScrollItemTransformer transformer;
    private int currentItem;
    private boolean centerPending;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.transformer = transformer;
        applyTransform();
    }

    @Override
    public void scrollToPosition(int position) {
        currentItem = position;
        centerPending = true;
        super.scrollToPosition(position);
    }

    // scrollToPosition puts the item at the left edge; once laid out it is moved to the centre.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View item = centerPending ? getLayoutManager().findViewByPosition(currentItem) : null;
        if (item != null) {
            centerPending = false;
            int[] distance = snapHelper.calculateDistanceToFinalSnap(getLayoutManager(), item);
            scrollBy(distance[0], distance[1]);
        }
        applyTransform();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View snap = snapHelper.findSnapView(getLayoutManager());
            if (snap != null) {
                currentItem = getChildAdapterPosition(snap);
            }
        }
    }

    private void applyTransform() {
        if (transformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = child.getLeft() + child.getWidth() / 2f;
            // A 400-wide child whose left edge is at 700, in a 1000-wide view, has its centre at
            // 900, giving (900 - 500) / 400 = 1: one item to the right.
            float position = child.getWidth() == 0 ? 0 : (childCenter - center) / child.getWidth();
            transformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }
}
