/*
 * Drives the pen color menu from a ValueAnimator whose animated value is assumed to run between 0
 * and 1. On each frame it places the twelve color buttons in two rows (two columns when
 * orientationV is set), plus the cancel button. Each button is offset from menu.originalX and
 * originalY in proportion to the progress and faded with alpha equal to the progress. It also
 * keeps menu.isOpen and menu.isAnimating in step with the animation: at progress 0 everything sits
 * stacked and invisible at the origin, and at progress 1 the full menu shows.
 */
package com.tordezo.student.project.ui.teaching.whiteboard;

import android.animation.ValueAnimator;

class PenMenuUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PenMenuView menu;

    PenMenuUpdateListener(PenMenuView motionLayout) {
        this.menu = motionLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        float currentProgress = (Float) valueAnimator.getAnimatedValue();

        // Marked as animating on every frame; only reaching an end below clears it.
        menu.isAnimating = true;

        // The open state flips only when progress hits exactly 0 while open or exactly 1 while
        // closed, so the animator must deliver those exact end values.
        if (menu.isOpen && currentProgress == 0) {
            menu.isOpen = false;
            menu.isAnimating = false;
        } else if (!menu.isOpen && currentProgress == 1.00f) {
            menu.isOpen = true;
            menu.isAnimating = false;
        }


        if (menu.orientationV) {
            // Vertical layout: with dp 2 at progress 1, the first column sits 220 px left of and
            // 460 px above the origin, rows step 100 px down, and the second column is 120 px left
            // of the origin.
            int deltaY = (int) (230 * menu.dp * currentProgress);
            int deltaX = (int) (110 * menu.dp * currentProgress);

            int newX = menu.originalX - deltaX;
            int newY = menu.originalY - deltaY;

            int yellowY = newY + (int) (50 * menu.dp * currentProgress);
            int blueY = newY + (int) (100 * menu.dp * currentProgress);
            int greenY = newY + (int) (150 * menu.dp * currentProgress);
            int neW1Y = newY + (int) (200 * menu.dp * currentProgress);
            int neW2Y = newY + (int) (250 * menu.dp * currentProgress);
            // Cancel sits one step below the sixth row, 70 dp below the origin at full progress.
            int cancelY = newY + (int) (300 * menu.dp * currentProgress);

            int new1X = menu.originalX - (int) (60 * menu.dp * currentProgress);

            menu.moveToPosition(newX, newY, menu.ivRed);
            menu.moveToPosition(newX, yellowY, menu.ivYellow);
            menu.moveToPosition(newX, blueY, menu.ivBlue);
            menu.moveToPosition(newX, greenY, menu.ivGreen);
            menu.moveToPosition(newX, neW1Y, menu.ivNew1);
            menu.moveToPosition(newX, neW2Y, menu.ivNew2);

            menu.moveToPosition(new1X, newY, menu.ivNew3);
            menu.moveToPosition(new1X, yellowY, menu.ivNew4);
            menu.moveToPosition(new1X, blueY, menu.ivNew5);
            menu.moveToPosition(new1X, greenY, menu.ivWhite);
            menu.moveToPosition(new1X, neW1Y, menu.ivNew6);
            menu.moveToPosition(new1X, neW2Y, menu.ivNew7);

            // Cancel's x, 90 dp left, falls between the two columns at 110 dp and 60 dp.
            int newCancel = menu.originalX - (int) (90 * menu.dp * currentProgress);
            menu.moveToPosition(newCancel, cancelY, menu.tvCancel);

        } else {
            // The horizontal layout mirrors the vertical one with the axes swapped: rows sit 110
            // dp and 60 dp above the origin, and columns start 230 dp left and step 50 dp right.
            int deltaY = (int) (110 * menu.dp * currentProgress);
            int deltaX = (int) (230 * menu.dp * currentProgress);

            int newX = menu.originalX - deltaX;
            int newY = menu.originalY - deltaY;

            int yellowX = newX + (int) (50 * menu.dp * currentProgress);
            int blueX = newX + (int) (100 * menu.dp * currentProgress);
            int greenX = newX + (int) (150 * menu.dp * currentProgress);
            int neW1X = newX + (int) (200 * menu.dp * currentProgress);
            int neW2X = newX + (int) (250 * menu.dp * currentProgress);
            int cancelX = newX + (int) (300 * menu.dp * currentProgress);

            int new1Y = menu.originalY - (int) (60 * menu.dp * currentProgress);

            menu.moveToPosition(newX, newY, menu.ivRed);
            menu.moveToPosition(yellowX, newY, menu.ivYellow);
            menu.moveToPosition(blueX, newY, menu.ivBlue);
            menu.moveToPosition(greenX, newY, menu.ivGreen);
            menu.moveToPosition(neW1X, newY, menu.ivNew1);
            menu.moveToPosition(neW2X, newY, menu.ivNew2);

            menu.moveToPosition(newX, new1Y, menu.ivNew3);
            menu.moveToPosition(yellowX, new1Y, menu.ivNew4);
            menu.moveToPosition(blueX, new1Y, menu.ivNew5);
            menu.moveToPosition(greenX, new1Y, menu.ivWhite);
            menu.moveToPosition(neW1X, new1Y, menu.ivNew6);
            menu.moveToPosition(neW2X, new1Y, menu.ivNew7);

            // At full progress, cancel ends 70 dp right of and 90 dp above the origin.
            int newCancel = menu.originalY - (int) (90 * menu.dp * currentProgress);
            menu.moveToPosition(cancelX, newCancel, menu.tvCancel);
        }


        menu.ivRed.setAlpha(currentProgress);
        menu.ivYellow.setAlpha(currentProgress);
        menu.ivBlue.setAlpha(currentProgress);
        menu.ivGreen.setAlpha(currentProgress);
        menu.tvCancel.setAlpha(currentProgress);

        menu.ivNew1.setAlpha(currentProgress);
        menu.ivNew2.setAlpha(currentProgress);
        menu.ivNew3.setAlpha(currentProgress);
        menu.ivNew4.setAlpha(currentProgress);
        menu.ivNew5.setAlpha(currentProgress);
        menu.ivWhite.setAlpha(currentProgress);
        menu.ivNew6.setAlpha(currentProgress);
        menu.ivNew7.setAlpha(currentProgress);

        menu.invalidate();
    }
}
