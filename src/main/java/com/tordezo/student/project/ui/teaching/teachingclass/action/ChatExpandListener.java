/*
 * Animates the chat list on each frame of a ValueAnimator, turning the animated fraction into the
 * list's alpha and height and then requesting a new layout.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 聊天展开与收缩监听
 */
class ChatExpandListener implements ValueAnimator.AnimatorUpdateListener {
    final ChatAction.ChatOpenHandler handler;
    final int height;

    /**
     * @param height  初始高度
     */
    ChatExpandListener(ChatAction.ChatOpenHandler handler, int height) {
        this.handler = handler;
        this.height = height;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must yield Float values. From 0 to 1 the alpha runs 0.2 to 1.0 and the
        // height grows from height to four times height; for example, height 100 at 0.5 gives 100
        // + 300 × 0.5 = 250.
        float percentage = (Float) animation.getAnimatedValue();
        handler.rvChat.setAlpha((float) (0.2 + 0.8 * percentage));
        ViewGroup.LayoutParams lp = handler.rvChat.getLayoutParams();
        int leftHeight = 3 * height;
        lp.height = (int) (leftHeight * percentage + height);
        handler.rvChat.requestLayout();
    }
}
