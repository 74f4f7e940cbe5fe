/*
 * Once an animation of the FloatWindowView ends, this listener strips the animator's update and
 * lifecycle listeners and sets the view's mAnimator field to null, leaving it empty after every
 * run.
 */
package com.tordezo.student.project.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FloatWindowViewAnimatorListener extends AnimatorListenerAdapter {

    FloatWindowViewAnimatorListener(FloatWindowView floatWindowView) {
        this.floatWindowView = floatWindowView;
    }

    final FloatWindowView floatWindowView;

    @Override
    public void onAnimationEnd(final Animator animation) {
        floatWindowView.mAnimator.removeAllUpdateListeners();
        floatWindowView.mAnimator.removeAllListeners();
        floatWindowView.mAnimator = null;
    }
}
