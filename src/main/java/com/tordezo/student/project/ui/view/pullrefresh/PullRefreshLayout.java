package com.tordezo.student.project.ui.view.pullrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull to refresh and pull up to load more around one scrollable child.
 * <p>
 * Pulling the child down while it is at its top (or, in BOTH mode, up while it is at its bottom)
 * moves it with the finger and shows the plane indicator in the gap. Let go past the trigger
 * distance and the layout stays open, shows the flying plane and calls OnRefreshListener.onRefresh
 * (or OnLoadListener.onLoad); otherwise it springs back. setRefreshing / setLoading only show or
 * hide that state: they never call the listeners.
 */
public class PullRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int triggerDistance;
    private final PlaneDrawable refreshDrawable;
    private final PlaneLoadDrawable loadDrawable;

    private RefreshMode mode = RefreshMode.PULL_FROM_START;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private boolean refreshing;
    private boolean loading;

    private float downY;
    /** 1 while dragging down to refresh, -1 while dragging up to load, 0 otherwise. */
    private int dragDirection;
    /** Current shift of the child: positive down, negative up. */
    private float offset;
    private ValueAnimator animator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        refreshDrawable = new PlaneDrawable(context, this);
        loadDrawable = new PlaneLoadDrawable(context, this);
    }

    public void setMode(RefreshMode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (refreshing) {
            loading = false;
        }
        animateOffsetTo(refreshing ? triggerDistance : 0);
    }

    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            refreshing = false;
        }
        animateOffsetTo(loading ? -triggerDistance : 0);
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View target = getTarget();
        return target != null && !target.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View target = getTarget();
        return mode == RefreshMode.BOTH && target != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return detectDrag(ev);
    }

    /**
     * Follows the gesture until it becomes a pull down at the top or a pull up at the bottom;
     * true from then on.
     */
    private boolean detectDrag(MotionEvent ev) {
        if (!isEnabled() || refreshing || loading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection != 0) {
                    break;
                }
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    dragDirection = 1;
                    downY += touchSlop;
                } else if (dy < -touchSlop && canPullUp()) {
                    dragDirection = -1;
                    downY -= touchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragDirection == 0) {
            // Reached when no child took the gesture: keep it, to see whether it becomes a pull.
            detectDrag(ev);
            return isEnabled() && !refreshing && !loading;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) * DRAG_RATE;
                if (dragDirection > 0) {
                    setOffset(Math.max(0, Math.min(pulled, triggerDistance * 2)));
                } else {
                    setOffset(Math.min(0, Math.max(pulled, -triggerDistance * 2)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean triggered = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(offset) >= triggerDistance;
                int direction = dragDirection;
                dragDirection = 0;
                if (!triggered) {
                    animateOffsetTo(0);
                } else if (direction > 0) {
                    refreshing = true;
                    animateOffsetTo(triggerDistance);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    loading = true;
                    animateOffsetTo(-triggerDistance);
                    if (onLoadListener != null) {
                        onLoadListener.onLoad();
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void animateOffsetTo(float to) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(offset, to);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setOffset(float offset) {
        this.offset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        float percent = Math.min(1f, Math.abs(offset) / triggerDistance);
        refreshDrawable.setBounds(0, 0, getWidth(), getHeight());
        loadDrawable.setBounds(0, 0, getWidth(), getHeight());
        refreshDrawable.setOffset(offset > 0 ? offset : 0);
        refreshDrawable.setPercent(offset > 0 ? percent : 0);
        loadDrawable.setOffset(offset < 0 ? offset : 0);
        loadDrawable.setPercent(offset < 0 ? percent : 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset > 0) {
            refreshDrawable.draw(canvas);
        } else if (offset < 0) {
            loadDrawable.draw(canvas);
        }
        // Keep the plane flying while the layout is open.
        if (offset != 0) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
