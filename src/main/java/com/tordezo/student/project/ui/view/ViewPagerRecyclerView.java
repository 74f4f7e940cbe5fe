/*
 * Turns a RecyclerView into a horizontal pager: a PagerSnapHelper makes each fling stop on exactly
 * one item. When scrolling comes to rest, the first visible position becomes the current page and
 * is passed to the selection listener. While scrolling, direction is fixed once per scroll state
 * and a 0..1 progress toward the incoming page is reported. Programmatic scrolls set the page and
 * notify at once.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerRecyclerView extends RecyclerView {

    private static final String TAG = "ViewPagerRecyclerView";

    onPagerSelectedListener listener;

    onPageChangeListener onPageChangeListener;

    /**
     * Page being scrolled toward, chosen when the direction is fixed.
     */
    private int mSelectingPosition = -1;

    private boolean hasSelected = true;

    // 0: 方向未定, -1: 向左, 1: 向右
    private int isRight = 0;


    /**
     * 当前页码
     */
    private int currentPage = 0;

    public ViewPagerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutCompleted(State state) {
                super.onLayoutCompleted(state);
            }
        };

        setLayoutManager(linearLayoutManager);

        //attachToRecyclerView实现了item的居中
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // Snapping relies on the horizontal LinearLayoutManager set above.
        snapHelper.attachToRecyclerView(this);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 (NO_POSITION) when nothing is laid out, and that value is
                    // reported as is.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    currentPage = position;
                    if (listener != null) {
                        listener.onPagerSelected(position);
                    }
                }

                // Resetting on every state change, not only idle, lets the drag-to-settle change
                // pick the direction again.
                isRight = 0;
                hasSelected = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //每滚动一个像素向左||右的时候调用一次

                if (onPageChangeListener != null) {

                    int target = computeHorizontalScrollOffset();

                    // Progress assumes every item is exactly as wide as this view.
                    int itemWidth = getWidth();

                    if (isRight == 0) {
                        // A dx of 0 falls to the rightward branch.
                        if (dx < 0) {
                            isRight = -1;//向左
                            mSelectingPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        } else {
                            isRight = 1;//向右
                            mSelectingPosition = linearLayoutManager.findLastVisibleItemPosition();
                        }
                    }
                    float offset;
                    if (isRight < 0) {
                        //达到效果:位置的偏移为当前图片的完成度百分比
                        offset = Math.abs(((mSelectingPosition + 1) * itemWidth - target) * 100 / itemWidth) / 100f;
                    } else {
                        // Rightward from page 1 with width 1000: page 2 is last visible from
                        // offset 1001; at 1500 this gives 0.5, and it reaches 1 at 2000.
                        offset = Math.abs((target - (mSelectingPosition - 1) * itemWidth) * 100 / itemWidth) / 100f;
                    }
                    if (hasSelected) {
                        hasSelected = false;
                    }

                    onPageChangeListener.onPageChange(mSelectingPosition, offset);
                }
            }
        });
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        currentPage = position;
        if (listener != null) {
            listener.onPagerSelected(position);
        }


    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // The listener is told before the animation ends and again when scrolling comes to rest.
        super.smoothScrollToPosition(position);

        currentPage = position;
        if (listener != null) {
            listener.onPagerSelected(position);
        }
    }

    public void setonPagerSelectedListener(onPagerSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnPageChangeListener(onPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    public interface onPagerSelectedListener {
        void onPagerSelected(int position);
    }

    /**
     * @param position
     * @param rate     0滑动到1
     */
    public interface onPageChangeListener {
        void onPageChange(int position, float rate);
    }

    /**
     * Null if that position is not currently laid out; assumes the layout manager is still a
     * LinearLayoutManager.
     */
    public View getItemView(int position) {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
        return linearLayoutManager.findViewByPosition(position);
    }

}
