package com.tordezo.student.project.ui.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays one animation on a view and leaves it in the given visibility: a view that is shown is made
 * visible before the animation, a view that is hidden keeps showing until the animation ends.
 */
public class MAnimController {

    private final Animation animation;

    public MAnimController(Animation animation) {
        this.animation = animation;
    }

    public void play(final View view, final int visibilityAfter) {
        // Nothing to animate when the view already is in that state.
        if (view.getVisibility() == visibilityAfter && view.getAnimation() == null) {
            return;
        }
        view.clearAnimation();
        animation.setAnimationListener(null);
        if (visibilityAfter == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    view.setVisibility(visibilityAfter);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }
}
