package com.tordezo.student.project.ui.playback;

import android.animation.ValueAnimator;

/**
 * Animation update that fades the chat list from alpha 0.2 to 1 while it grows.
 */
class ChatOpenFirstUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayBackVideoFragment.ChatOpenHandler handler;
    final int height;

    ChatOpenFirstUpdateListener(PlayBackVideoFragment.ChatOpenHandler handler, int height) {
        this.handler = handler;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float current = (float) animation.getAnimatedValue();
        handler.rvChat.setAlpha((float) (0.2 + 0.8 * current));
        // Height grows from height to 4 × height. For example, with height 100 it goes from 100 at
        // current 0 to 400 at current 1.
        handler.rvChat.getLayoutParams().height = (int) (height * 3 * current + height);
        handler.rvChat.requestLayout();
    }
}
