package com.tordezo.student.project.ui.teaching.whiteboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordezo.student.R;

/**
 * 画笔颜色菜单：12种颜色和“取消”，展开时从右下角散开成两排（竖屏时为两列）
 * <p>
 * The buttons sit folded and transparent at the origin; PenMenuUpdateListener moves and fades
 * them as the animator runs from 0 (closed) to 1 (open). Taps pass through the view while it is
 * closed. Picking a colour (cancel picks none, i.e. stop drawing) goes to the listener.
 */
public class PenMenuView extends FrameLayout {

    private static final long ANIMATION_TIME = 300;
    private static final int BUTTON_SIZE_DP = 40;

    boolean isAnimating;
    boolean isOpen;
    /**
     * True when the view is taller than wide: the buttons then open in two columns.
     */
    boolean orientationV;
    float dp;
    /**
     * Where the folded buttons sit; see onSizeChanged.
     */
    int originalX;
    int originalY;

    View ivRed, ivYellow, ivBlue, ivGreen, ivNew1, ivNew2, ivNew3, ivNew4, ivNew5, ivNew6, ivNew7, ivWhite;
    View tvCancel;

    private DrawLineView.LineColor selectedColor;
    private OnColorSelectedListener onColorSelectedListener;

    public interface OnColorSelectedListener {
        /**
         * @param lineColor null when the student cancelled the pen
         */
        void onColorSelected(DrawLineView.LineColor lineColor);
    }

    public PenMenuView(Context context) {
        super(context);
        init();
    }

    public PenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dp = getResources().getDisplayMetrics().density;
        ivRed = addColorButton(R.drawable.icon_draw_red, DrawLineView.LineColor.red);
        ivYellow = addColorButton(R.drawable.icon_draw_yellow, DrawLineView.LineColor.yellow);
        ivBlue = addColorButton(R.drawable.icon_draw_blue, DrawLineView.LineColor.blue);
        ivGreen = addColorButton(R.drawable.icon_draw_green, DrawLineView.LineColor.green);
        ivNew1 = addColorButton(R.drawable.icon_draw_new1, DrawLineView.LineColor.new1);
        ivNew2 = addColorButton(R.drawable.icon_draw_new2, DrawLineView.LineColor.new2);
        ivNew3 = addColorButton(R.drawable.icon_draw_new3, DrawLineView.LineColor.new3);
        ivNew4 = addColorButton(R.drawable.icon_draw_new4, DrawLineView.LineColor.new4);
        ivNew5 = addColorButton(R.drawable.icon_draw_new5, DrawLineView.LineColor.new5);
        ivWhite = addColorButton(R.drawable.icon_draw_white, DrawLineView.LineColor.white);
        ivNew6 = addColorButton(R.drawable.icon_draw_new6, DrawLineView.LineColor.new6);
        ivNew7 = addColorButton(R.drawable.icon_draw_new7, DrawLineView.LineColor.new7);

        TextView cancel = new TextView(getContext());
        cancel.setText("取消");
        cancel.setTextColor(Color.WHITE);
        cancel.setGravity(Gravity.CENTER);
        cancel.setAlpha(0f);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(null);
            }
        });
        int size = (int) (BUTTON_SIZE_DP * dp);
        addView(cancel, new LayoutParams(size, size));
        tvCancel = cancel;
    }

    private View addColorButton(int resId, final DrawLineView.LineColor color) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(resId);
        button.setAlpha(0f);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(color);
            }
        });
        int size = (int) (BUTTON_SIZE_DP * dp);
        addView(button, new LayoutParams(size, size));
        return button;
    }

    /**
     * The origin is placed so that the opened buttons fit inside the view: in two columns at the
     * right edge, or in two rows at the bottom edge.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        orientationV = h > w;
        if (orientationV) {
            originalX = w;
            originalY = h - (int) (110 * dp);
        } else {
            originalX = w - (int) (110 * dp);
            originalY = h;
        }
        isOpen = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            moveToPosition(originalX, originalY, child);
            child.setAlpha(0f);
        }
    }

    void moveToPosition(int x, int y, View view) {
        view.setX(x);
        view.setY(y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Closed (or still opening) the menu lets touches reach the page below.
        if (!isOpen) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void select(DrawLineView.LineColor color) {
        selectedColor = color;
        if (onColorSelectedListener != null) {
            onColorSelectedListener.onColorSelected(color);
        } else {
            close();
        }
    }

    /**
     * Opens a closed menu and closes an open one.
     */
    public void menu() {
        if (isAnimating) {
            return;
        }
        if (isOpen) {
            animateTo(1f, 0f);
        } else {
            animateTo(0f, 1f);
        }
    }

    public void close() {
        if (isOpen && !isAnimating) {
            animateTo(1f, 0f);
        }
    }

    private void animateTo(float from, float to) {
        isAnimating = true;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(ANIMATION_TIME);
        animator.addUpdateListener(new PenMenuUpdateListener(this));
        animator.start();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.onColorSelectedListener = listener;
    }

    public void setSelectedColor(DrawLineView.LineColor color) {
        this.selectedColor = color;
    }

    public DrawLineView.LineColor getSelectedColor() {
        return selectedColor;
    }
}
