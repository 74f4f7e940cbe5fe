/*
 * Animates the chat list's alpha and height from the animator's fraction on every frame, keeping
 * the last message in view as the height changes.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天区域高度动画，并滚动到最后一条消息
 */
class ChatScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatAction.ChatOpenHandler handler;
    final int height;

    /**
     * @param height  完全展开时的高度
     */
    ChatScrollListener(ChatAction.ChatOpenHandler handler, int height) {
        this.handler = handler;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float percentage = (Float) animation.getAnimatedValue();
        handler.rvChat.setAlpha((float) (0.2 + 0.8 * percentage));
        ViewGroup.LayoutParams lp = handler.rvChat.getLayoutParams();
        double leftHeight = 0.75 * height;
        // From 0 to 1 the height runs from a quarter of height to all of it; for example, height
        // 400 at 0.5 gives 300 × 0.5 + 100 = 250.
        lp.height = (int) (leftHeight * percentage + 0.25 * height);
        handler.rvChat.requestLayout();
        // Scrolling on every frame keeps the newest item visible while the list resizes; with an
        // empty adapter the position passed is -1.
        handler.rvChat.scrollToPosition(handler.rvChat.getAdapter().getItemCount() - 1);
    }
}
