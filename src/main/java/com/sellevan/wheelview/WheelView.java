package com.sellevan.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It shows seven rows with the selected row in the middle, between two
 * lines. Dragging and flinging scroll it. When it comes to rest it snaps to the nearest row
 * (MessageHandler what 2000) and then reports that row to the listener (what 3000). By default the
 * list wraps around; after setNotLoop it stops at the first and last entry. Lists set by code do
 * not notify the listener.
 */
public class WheelView extends View {

    static final int WHAT_INVALIDATE = 1000;
    static final int WHAT_SMOOTH_SCROLL = 2000;
    static final int WHAT_ITEM_SELECTED = 3000;

    private static final int ITEMS_VISIBLE = 7;
    private static final long FRAME_MS = 10;
    // Fling speed in px/s below which the wheel stops and snaps.
    private static final float MIN_FLING_VELOCITY = 100;
    private static final float FLING_DECAY_PER_FRAME = 0.95f;

    private final MessageHandler handler = new MessageHandler(this);
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private final float itemHeight;

    private List<KeyValue> items = new ArrayList<>();
    private boolean loop = true;
    // Row shown in the middle when totalScrollY is 0; may lie outside the list until it is read.
    private int initPosition;
    // Pixels scrolled away from initPosition; positive values move towards later entries.
    private float totalScrollY;
    private float flingVelocity;
    private float snapTarget;
    private float lastY;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemHeight = textSize * 2.4f;
        paintOuter.setTextSize(textSize);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setColor(0xFFAFAFAF);
        paintCenter.setTextSize(textSize);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setColor(0xFF313131);
        paintLine.setColor(0xFFD5D5D5);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingVelocity = -velocityY;
                handler.post(flingStep);
                return true;
            }
        });
    }

    public void setListData(List<KeyValue> list) {
        cancelScroll();
        items = list;
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int initPosition) {
        cancelScroll();
        this.initPosition = initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        loop = false;
        clampScroll();
        invalidate();
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    /**
     * Returns -1 when the list is empty.
     */
    public int getSelectedPosition() {
        return listIndex(startPosition() + Math.round(totalScrollY / itemHeight));
    }

    /**
     * Returns null when the list is empty.
     */
    public KeyValue getSelectKeyValue() {
        int position = getSelectedPosition();
        return position < 0 ? null : items.get(position);
    }

    static void smoothScroll(WheelView wheelView) {
        wheelView.handler.removeCallbacks(wheelView.flingStep);
        wheelView.handler.removeCallbacks(wheelView.snapStep);
        wheelView.snapTarget = Math.round(wheelView.totalScrollY / wheelView.itemHeight) * wheelView.itemHeight;
        wheelView.handler.post(wheelView.snapStep);
    }

    void itemSelected() {
        if (onWheelViewListener != null && !items.isEmpty()) {
            onWheelViewListener.onItemSelect(getSelectedPosition(), getSelectKeyValue());
        }
    }

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            totalScrollY += flingVelocity * FRAME_MS / 1000f;
            flingVelocity *= FLING_DECAY_PER_FRAME;
            boolean atEnd = clampScroll();
            if (atEnd || Math.abs(flingVelocity) < MIN_FLING_VELOCITY) {
                flingVelocity = 0;
                handler.sendEmptyMessage(WHAT_SMOOTH_SCROLL);
            } else {
                handler.sendEmptyMessage(WHAT_INVALIDATE);
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private final Runnable snapStep = new Runnable() {
        @Override
        public void run() {
            float diff = snapTarget - totalScrollY;
            if (Math.abs(diff) <= 1) {
                // At rest the selected row becomes the new start, so the offset does not grow
                // without end in loop mode.
                totalScrollY = snapTarget;
                initPosition = Math.max(0, getSelectedPosition());
                totalScrollY = 0;
                handler.sendEmptyMessage(WHAT_INVALIDATE);
                handler.sendEmptyMessage(WHAT_ITEM_SELECTED);
            } else {
                float step = diff * 0.3f;
                totalScrollY += Math.abs(step) < 1 ? Math.signum(diff) : step;
                handler.sendEmptyMessage(WHAT_INVALIDATE);
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    private void cancelScroll() {
        flingVelocity = 0;
        handler.removeCallbacks(flingStep);
        handler.removeCallbacks(snapStep);
        handler.removeMessages(WHAT_SMOOTH_SCROLL);
    }

    /**
     * Keeps a non-looping wheel between its first and last entry. Returns true if it had to.
     */
    private boolean clampScroll() {
        if (loop || items.isEmpty()) {
            return false;
        }
        float min = -startPosition() * itemHeight;
        float max = (items.size() - 1 - startPosition()) * itemHeight;
        float clamped = Math.max(min, Math.min(max, totalScrollY));
        boolean changed = clamped != totalScrollY;
        totalScrollY = clamped;
        return changed;
    }

    private int startPosition() {
        return Math.max(0, Math.min(items.size() - 1, initPosition));
    }

    /**
     * Maps a row number to a list index: wrapped in loop mode, otherwise -1 outside the list.
     */
    private int listIndex(int row) {
        int n = items.size();
        if (n == 0) {
            return -1;
        }
        if (loop) {
            return ((row % n) + n) % n;
        }
        return row >= 0 && row < n ? row : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += lastY - event.getY();
                lastY = event.getY();
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (flingVelocity == 0) {
                    handler.sendEmptyMessage(WHAT_SMOOTH_SCROLL);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (KeyValue item : items) {
            textWidth = Math.max(textWidth, paintCenter.measureText(item.getValue()));
        }
        int width = (int) (textWidth + 2 * paintCenter.getTextSize()) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        if (!items.isEmpty()) {
            float offset = totalScrollY / itemHeight;
            int base = (int) Math.floor(offset);
            float fraction = offset - base;
            Paint.FontMetrics fm = paintCenter.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2;
            int half = ITEMS_VISIBLE / 2 + 1;
            for (int k = -half; k <= half; k++) {
                int position = listIndex(startPosition() + base + k);
                if (position < 0) {
                    continue;
                }
                float y = centerY + (k - fraction) * itemHeight;
                Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
                canvas.drawText(items.get(position).getValue(), centerX, y + baselineShift, paint);
            }
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
    }
}
