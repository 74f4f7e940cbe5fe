/*
 * Wraps a horizontal RecyclerView with a PagerSnapHelper and lays a dot row over its bottom
 * centre. The current page lives in currentIndex, and setCurrent updates it and dims every dot but
 * that one. It is set when scrolling settles, when the data changes and when the loop wraps.
 * Auto-play is a single Runnable posted on this view. restartAutoPlay always removes it before
 * posting, so at most one is pending, and posts it only while attached with more than one item.
 */
package com.tordezo.student.project.ui.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An auto-scrolling banner: a horizontal pager of the adapter's items (one page per item, snapped),
 * with a row of dots at the bottom. While attached and holding more than one page it moves to the
 * next page every few seconds, wrapping to the first after the last; a drag restarts the wait.
 */
public class BannerLayout extends FrameLayout {

    private static final long INTERVAL_MS = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private RecyclerView.Adapter adapter;
    private int currentIndex;
    private boolean attached;

    /**
     * Only onChanged is overridden, so item-range notifications leave the page, the dots and the
     * timer unchanged. Only a full data-set change resets to the first page.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            currentIndex = 0;
            recyclerView.scrollToPosition(0);
            updateIndicator();
            restartAutoPlay();
        }
    };

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // The count is read on every tick, so a changed item count is picked up without a
            // reset.
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                // With 3 pages the order runs 0, 1, 2, and then next becomes 0.
                int next = (currentIndex + 1) % count;
                if (next == 0) {
                    // Wrapping jumps to the first page without animating back through every page.
                    // The index is set here directly instead of waiting for the scroll listener.
                    recyclerView.scrollToPosition(0);
                    setCurrent(0);
                } else {
                    // currentIndex is not touched here; the scroll listener sets it once the
                    // smooth scroll settles.
                    recyclerView.smoothScrollToPosition(next);
                }
            }
            // Runs on every tick, but it only reposts while restartAutoPlay's conditions hold.
            restartAutoPlay();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Stops the timer while the finger moves, so no page change starts in the
                    // middle of a drag.
                    removeCallbacks(autoPlay);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // If no item is fully visible, the index stays as it was.
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        setCurrent(position);
                    }
                    // Settling after any scroll, including auto-play's own, restarts the full
                    // interval from this moment.
                    restartAutoPlay();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
    }

    /**
     * Moves the observer from the old adapter to the new one, so the old adapter's changes no
     * longer reset this banner.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        recyclerView.setAdapter(adapter);
        currentIndex = 0;
        updateIndicator();
        restartAutoPlay();
    }

    private void setCurrent(int index) {
        currentIndex = index;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // When no dot has the given index, every dot is dimmed.
            indicator.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    private void updateIndicator() {
        indicator.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // A single page, or none, shows no dots.
        if (count > 1) {
            int size = dp(6);
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(Color.WHITE);
                dot.setBackground(shape);
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(size, size);
                dotLp.leftMargin = size / 2;
                dotLp.rightMargin = size / 2;
                indicator.addView(dot, dotLp);
            }
        }
        // Clamps the index into range: with 5 pages an index of 7 becomes 4, and with no pages it
        // becomes 0.
        setCurrent(Math.min(currentIndex, Math.max(count - 1, 0)));
    }

    private void restartAutoPlay() {
        removeCallbacks(autoPlay);
        // The attached check stops a detached view from scheduling itself again.
        if (attached && adapter != null && adapter.getItemCount() > 1) {
            postDelayed(autoPlay, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop. onAttachedToWindow starts it again with a full interval.
        attached = false;
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5, which is 17 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
