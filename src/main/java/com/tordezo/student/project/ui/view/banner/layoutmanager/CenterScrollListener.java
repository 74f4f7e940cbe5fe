/*
 * Snaps a paged RecyclerView so an item sits centered once scrolling stops, then reports the
 * selected page. Every scroll-state change goes first to the OverFlyingLayoutManager's page
 * listener. mAutoSet remembers that this listener started the current settle, so the following
 * idle reports the page instead of snapping again.
 */
package com.tordezo.student.project.ui.view.banner.layoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    private boolean mAutoSet = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Requires the RecyclerView to use OverFlyingLayoutManager, otherwise this cast throws
        // ClassCastException.
        OverFlyingLayoutManager layoutManager = (OverFlyingLayoutManager)
                recyclerView.getLayoutManager();
        OverFlyingLayoutManager.OnPageChangeListener pageChangeListener = layoutManager
                .onPageChangeListener;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // This idle ends the snap started below, so only the page is reported.
            if (mAutoSet) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(layoutManager.getCurrentPosition());
                }
                mAutoSet = false;
            } else {
                int offset = layoutManager.getOffsetToCenter();
                // An offset of zero means an item is already centered, so the page is reported
                // without scrolling.
                if (offset != 0) {
                    if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                        recyclerView.smoothScrollBy(0, offset);
                    } else {
                        recyclerView.smoothScrollBy(offset, 0);
                    }
                    mAutoSet = true;
                } else {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(layoutManager.getCurrentPosition());
                    }
                    mAutoSet = false;
                }

            }

        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // A new user drag or fling means any pending snap no longer applies.
            mAutoSet = false;
        }
    }

}
