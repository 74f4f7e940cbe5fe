package com.tordezo.student.common.listener;

import android.animation.Animator;
import android.animation.ObjectAnimator;

/**
 * Reports the end of one swipe translation as options opened or closed.
 */
class RecyclerTouchListener$4 implements Animator.AnimatorListener {
    final RecyclerTouchListener recyclerTouchListener;
    final RecyclerTouchListener.OnSwipeListener swipeCloseListener;
    final RecyclerTouchListener.Animation animateType;
    final ObjectAnimator translateAnimator;

    /**
     * A cancelled animator still calls onAnimationEnd, so cancel needs no separate handling.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The swipe listener may be null. Animation types other than OPEN and CLOSE trigger no
        // callback.
        if (swipeCloseListener != null) {
            if (animateType == RecyclerTouchListener.Animation.OPEN)
                swipeCloseListener.onSwipeOptionsOpened();
            else
            if (animateType == RecyclerTouchListener.Animation.CLOSE)
                swipeCloseListener.onSwipeOptionsClosed();
        }
        // Detaches every listener so a reused animator does not fire stale open or close
        // callbacks.
        translateAnimator.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    RecyclerTouchListener$4(RecyclerTouchListener recyclertouchlistener, RecyclerTouchListener.OnSwipeListener onswipelistener, RecyclerTouchListener.Animation animation, ObjectAnimator objectanimator) {
        recyclerTouchListener = recyclertouchlistener;
        swipeCloseListener = onswipelistener;
        animateType = animation;
        translateAnimator = objectanimator;
    }
}
