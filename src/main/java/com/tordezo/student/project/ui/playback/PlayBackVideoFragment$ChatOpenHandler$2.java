package com.tordezo.student.project.ui.playback;

import android.animation.ValueAnimator;

/**
 * Animation update that fades the chat list in from alpha 0.2 to 1 while it expands to its full
 * height.
 */
class ChatOpenSecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PlayBackVideoFragment.ChatOpenHandler handler;
    final int height;

    ChatOpenSecondUpdateListener(PlayBackVideoFragment.ChatOpenHandler handler, int height) {
        this.handler = handler;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float current = (float) animation.getAnimatedValue();
        handler.rvChat.setAlpha((float) (0.2 + 0.8 * current));
        // Height runs from a quarter of height to the full height. For example, with height 100 it
        // goes from 25 to 100.
        handler.rvChat.getLayoutParams().height = (int) (0.25 * height + 0.75 * height * current);
        handler.rvChat.requestLayout();
        // Keeps the newest message visible while the list resizes. Assumes an adapter is attached.
        handler.rvChat.scrollToPosition(handler.rvChat.getAdapter().getItemCount() - 1);
    }
}
