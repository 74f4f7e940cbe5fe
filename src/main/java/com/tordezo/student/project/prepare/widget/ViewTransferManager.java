/*
 * Animates views between two window rectangles inside a ViewTransferLayer and reports progress
 * through a three-callback listener. For each TransAnimation, startAnimiton moves the view into
 * the layer. A 1-to-100 animator then moves its ViewPackage toward the target rectangle each frame
 * and re-lays out the layer. When the move ends, the view is removed either at once or after an
 * alpha animation. A process-wide instance also keeps a stack of animation lists that callers push
 * and later pop.
 */
package com.tordezo.student.project.prepare.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ViewTransferManager {
    private static ViewTransferManager viewTransferManager;

    private Stack<List<TransAnimation>> transAnimationStack = new Stack<>();

    /**
     * Created lazily; synchronization keeps concurrent first calls from making two instances.
     */
    public static synchronized ViewTransferManager getInstance() {
        if (viewTransferManager == null) {
            viewTransferManager = new ViewTransferManager();
        }
        return viewTransferManager;
    }


    public void push(List<TransAnimation> transAnimation) {
        transAnimationStack.push(transAnimation);
    }

    public void push(TransAnimation transAnimation) {
        List<TransAnimation> list = new ArrayList<>();
        list.add(transAnimation);
        transAnimationStack.push(list);
    }

    /**
     * Returns null instead of throwing when the stack is empty.
     */
    public List<TransAnimation> pop() {
        try {
            return transAnimationStack.pop();
        } catch (Exception e) {
            return null;
        }
    }

    public void startAnimiton(ViewTransferLayer viewTransferLayer, TransAnimation transAnimation, boolean withFadeIn, TransAnimationListener transAnimationListener) {
        List<TransAnimation> transAnimationList = new ArrayList<>();
        transAnimationList.add(transAnimation);
        startAnimiton(viewTransferLayer, transAnimationList, withFadeIn, transAnimationListener);
    }

    public void startAnimiton(ViewTransferLayer viewTransferLayer, List<TransAnimation> transAnimationList, boolean withFadeIn, TransAnimationListener transAnimationListener) {
        // For a null list, a null layer or an empty list, the listener still gets onStart,
        // onStage1 and onFinish, in that order and at once. Callers therefore see the same
        // sequence when nothing animates.
        if (transAnimationList == null) {
            if (transAnimationListener != null) {
                transAnimationListener.onStart();
                transAnimationListener.onStage1();
                transAnimationListener.onFinish();
            }
            return;
        }
        if (viewTransferLayer == null) {
            if (transAnimationListener != null) {
                transAnimationListener.onStart();
                transAnimationListener.onStage1();
                transAnimationListener.onFinish();
            }
            return;
        }
        if (transAnimationList.size() <= 0) {
            if (transAnimationListener != null) {
                transAnimationListener.onStart();
                transAnimationListener.onStage1();
                transAnimationListener.onFinish();
            }
            return;
        }

        for (TransAnimation transAnimation : transAnimationList) {
            // withFadeIn true places the view at the start rectangle and moves it to the end one;
            // false starts at the end and moves back to the start. The view is taken from its
            // current parent here and removed from the layer when done, so it ends with no parent.
            ViewTransferLayer.ViewPackage viewPackage = viewTransferLayer.transView(transAnimation.view,
                    withFadeIn ? transAnimation.startLeft : transAnimation.endLeft,
                    withFadeIn ? transAnimation.startTop : transAnimation.endTop,
                    withFadeIn ? transAnimation.startWidth : transAnimation.endWidth,
                    withFadeIn ? transAnimation.startHeight : transAnimation.endHeight);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
            valueAnimator.removeAllUpdateListeners();
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private IntEvaluator mEvaluator = new IntEvaluator();

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // 获得当前动画的进度值，整型，1-100之间
                    int currentValue = (Integer) animation.getAnimatedValue();

                    // 计算当前进度占整个动画过程的比例，浮点型，0-1之间
                    float fraction = currentValue / 100f;
                    // Interpolates from the package's current values, which each frame updates, so
                    // motion slows toward the target. Example, left from 0 to 100: value 10 gives
                    // 10, then value 20 gives 10 + 0.2 * 90 = 28. At value 100 the fraction is 1
                    // and the target is reached exactly. IntEvaluator truncates to int.
                    Integer evaluatedLeft = mEvaluator.evaluate(fraction, viewPackage.getLeft(), withFadeIn ? transAnimation.endLeft : transAnimation.startLeft);
                    Integer evaluatedTop = mEvaluator.evaluate(fraction, viewPackage.getTop(), withFadeIn ? transAnimation.endTop : transAnimation.startTop);
                    Integer evaluatedWidth = mEvaluator.evaluate(fraction, viewPackage.getWidth(), withFadeIn ? transAnimation.endWidth : transAnimation.startWidth);
                    Integer evaluatedHeight = mEvaluator.evaluate(fraction, viewPackage.getHeight(), withFadeIn ? transAnimation.endHeight : transAnimation.startHeight);
                    viewPackage.setTop(evaluatedTop);
                    viewPackage.setLeft(evaluatedLeft);
                    viewPackage.setWidth(evaluatedWidth);
                    viewPackage.setHeight(evaluatedHeight);
                    // Lays out every child of the layer, so with several animations each frame
                    // repositions all of them.
                    viewPackage.update();
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Without fade, the view is removed as soon as the move ends; onStage1 is
                    // called then too (the sentence page waits for it to place the word).
                    if (!transAnimation.useFade) {
                        // onStage1 fires once per list element when its move ends, not once per
                        // list.
                        if (transAnimationListener != null)
                            transAnimationListener.onStage1();
                        viewTransferLayer.removeView(viewPackage.getView());
                        // onFinish follows only the end of the list's last element, compared by
                        // reference. If that element finishes sooner than the others, onFinish
                        // fires while other views are still moving. A list holding that object
                        // twice fires it twice.
                        if (transAnimationListener != null && transAnimation == transAnimationList.get(transAnimationList.size() - 1)) {
                            transAnimationListener.onFinish();
                        }
                    } else {
                        if (transAnimationListener != null)
                            transAnimationListener.onStage1();
                        // Alpha rises from 0.01 to 1.0 over finishDuration ms, and only then is
                        // the view removed.
                        ValueAnimator valueAnimatorAlpha = ValueAnimator.ofInt(1, 100);
                        valueAnimatorAlpha.removeAllUpdateListeners();
                        valueAnimatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // 获得当前动画的进度值，整型，1-100之间
                                int currentValue = (Integer) animation.getAnimatedValue();
                                viewPackage.getView().setAlpha((float) currentValue / (float) 100);
                            }
                        });
                        valueAnimatorAlpha.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                viewTransferLayer.removeView(viewPackage.getView());
                                if (transAnimationListener != null && transAnimation == transAnimationList.get(transAnimationList.size() - 1)) {
                                    transAnimationListener.onFinish();
                                }
                            }
                        });
                        valueAnimatorAlpha.setDuration(transAnimation.finishDuration).start();
                    }
                }
            });
            valueAnimator.setDuration(transAnimation.stage1Duration).start();

            // onStart fires once, after the last element's animator has already started, not
            // before the first.
            if (transAnimationListener != null && transAnimation == transAnimationList.get(transAnimationList.size() - 1)) {
                transAnimationListener.onStart();
            }

        }

    }

    public interface TransAnimationListener {
        void onStart();

        void onStage1();

        void onFinish();
    }

    public static class TransAnimation {
        private View view;
        /**
         * Fade is on by default. stage1Duration (200 ms) times the move, and finishDuration (100
         * ms) times the alpha step after it.
         */
        boolean useFade = true;
        private int startLeft;
        private int startTop;
        private int startWidth;
        private int startHeight;
        private int endLeft;
        private int endTop;
        private int endWidth;
        private int endHeight;
        private int stage1Duration = 200;
        int finishDuration = 100;

        /**
         * Rectangles are in window coordinates, since ViewTransferLayer subtracts its own window
         * location when placing the view.
         */
        public TransAnimation(View view, int startLeft, int startTop, int startWidth, int startHeight, int endLeft, int endTop, int endWidth, int endHeight) {
            this.view = view;
            this.startLeft = startLeft;
            this.startTop = startTop;
            this.startWidth = startWidth;
            this.startHeight = startHeight;
            this.endLeft = endLeft;
            this.endTop = endTop;
            this.endWidth = endWidth;
            this.endHeight = endHeight;
        }

        /**
         * Durations are read when startAnimiton starts each animator, so a change affects only
         * later runs.
         */
        public void setStage1Duration(int stage1Duration) {
            this.stage1Duration = stage1Duration;
        }

        public void setFinishDuration(int finishDuration) {
            this.finishDuration = finishDuration;
        }

        public void setUseFade(boolean useFade) {
            this.useFade = useFade;
        }
    }

}
