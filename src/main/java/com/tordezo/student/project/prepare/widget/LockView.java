/*
 * Shows a 3×3 grid of touchable points, each labelled with an entry of mTexts, and checks the path
 * a user drags through them against an expected answer. setData builds that answer by joining the
 * texts named by 1-based indices. After each gesture that added a point, onActionFinish tests the
 * joined texts of the selected points as a prefix of it and reports through OnCompleteListener.
 * markError and clearError then colour the unconfirmed points and roll the path back to the last
 * confirmed index, mPosition. The grid is laid out on the first draw, and drawing reads mTexts for
 * every label, so setData must run before the view is drawn.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class LockView extends View {
    public final int POINT_STATE_NORMAL = 0;
    public final int POINT_STATE_CHECK = 1;
    public final int POINT_STATE_ERROR = 2;
    private final int COLOR_NORMAL = Color.parseColor("#4c4c4c");
    private final int COLOR_SELECT = Color.parseColor("#37b29d");
    private final int COLOR_ERROR = Color.parseColor("#fe6c6d");
    private float STROKE_WIDTH = 1.5f;
    private float RADIUS = 25f;
    private float PADDING = 3f;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point[] mPoints = new Point[9];
    private List<Point> mSelectedPoints = new ArrayList<>();
    private ArrayList<String> mTexts, mAnswers;
    private boolean touchable = true;
    private Runnable task = null;
    private OnCompleteListener mCompleteListener;
    private OnTouchUsingChangeListener onTouchUsingChangeListener;
    boolean movingNoPoint = false;
    private boolean isCache = false;
    private String mAnswer = "";
    float movingX, movingY;
    private float mFontHeight;
    /**当前点的索引*/
    private int mPosition = -1;
    private boolean isNewPoint = false;

    public LockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        STROKE_WIDTH = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, STROKE_WIDTH, getResources().getDisplayMetrics());
        RADIUS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RADIUS, getResources().getDisplayMetrics());
        PADDING = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(lineWidth);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        // Full font height, top to bottom; drawToCanvas shifts each label down by a quarter of it
        // to sit near the point's centre.
        mFontHeight = fontMetrics.bottom - fontMetrics.top;
    }

    /**
     * Returns the view to its initial state. mPoints becomes an array of nulls and isCache false,
     * so the next onDraw rebuilds the grid. mTexts is emptied, so setData has to be called again
     * before the next draw.
     */
    public void initAll() {
        mTexts = new ArrayList<>();
        mAnswers = new ArrayList<>();
        mSelectedPoints = new ArrayList<>();
        isNewPoint = false;
        mAnswer = "";
        touchable = true;
        mPoints = new Point[9];
        isCache = false;
        movingNoPoint = false;
        movingX = 0;
        movingY = 0;
        mPosition = -1;
        invalidate();
    }

    /**
     * Each answer is a 1-based index into texts. Example: answers ["2","1"] with texts
     * ["a","b",...] appends "ba". mAnswer is appended to rather than replaced, so a second call
     * without initAll adds to the first answer.
     */
    public void setData(ArrayList<String> texts, ArrayList<String> answers) {
        mAnswers = answers;
        mTexts = texts;
        for (String m : answers) {
            mAnswer += mTexts.get(NumberUtil.toInt(m) - 1);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The grid depends on getWidth/getHeight, which are only known after layout, so it is
        // built at the first draw.
        if (!isCache) {
            initCache();
        }
        drawToCanvas(canvas);
    }

    private void drawToCanvas(Canvas canvas) {
        Bitmap bitmap;
        Point start;
        // Connecting lines are drawn before the point bitmaps so the points cover the line ends.
        // The extra segment to the finger appears only while the last move hit no new point.
        if (mSelectedPoints.size() > 0) {
            Point tp = mSelectedPoints.get(0);
            for (int i = 1; i < mSelectedPoints.size(); i++) {
                start = mSelectedPoints.get(i);
                drawLine(canvas, tp, start);
                tp = start;
            }
            if (movingNoPoint) {
                drawLine(canvas, tp, new Point(movingX, movingY));
            }
        }
        for (Point p : mPoints) {
            if (p.state == POINT_STATE_CHECK) {
                mPaint.setColor(COLOR_SELECT);
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_select);

                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2, p.y - bitmap.getHeight() / 2, mPaint);

            } else if (p.state == POINT_STATE_ERROR) {
                mPaint.setColor(COLOR_ERROR);
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_error);
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2, p.y - bitmap.getHeight() / 2, mPaint);
            } else {
                mPaint.setColor(COLOR_NORMAL);
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_normal);
                canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2, p.y - bitmap.getHeight() / 2, mPaint);
            }
            // The label reuses the paint colour just set, so its colour follows the point's state.
            // Labels are skipped in edit mode, where no texts are set.
            if (!isInEditMode()) {
                canvas.drawText(mTexts.get(p.index).toLowerCase(), p.x, p.y + mFontHeight / 4, mPaint);
            }
        }
    }

    private void initCache() {
        float width = getWidth();
        float height = getHeight();
        // The radius is capped at one eighth of the padded width. Example: width 300 with padding
        // 9 gives (300−18)/8 = 35.25, so a larger radius shrinks to 35.25. Columns sit at
        // padding+radius, width/2 and width−radius−padding; rows use the height the same way.
        float miniWidth = (width - PADDING * 2) / 8;
        if (RADIUS > miniWidth) {
            RADIUS = miniWidth;
        }
        mPoints[0] = new Point(0 + PADDING + RADIUS, 0 + PADDING + RADIUS);
        mPoints[1] = new Point(0 + width / 2, 0 + PADDING + RADIUS);
        mPoints[2] = new Point(0 + width - RADIUS - PADDING, 0 + PADDING + RADIUS);
        mPoints[3] = new Point(0 + PADDING + RADIUS, 0 + height / 2);
        mPoints[4] = new Point(0 + width / 2, 0 + height / 2);
        mPoints[5] = new Point(0 + width - RADIUS - PADDING, 0 + height / 2);
        mPoints[6] = new Point(0 + PADDING + RADIUS, 0 + height - RADIUS - PADDING);
        mPoints[7] = new Point(0 + width / 2, 0 + height - RADIUS - PADDING);
        mPoints[8] = new Point(0 + width - RADIUS - PADDING, 0 + height - RADIUS - PADDING);
        // The index links each point to its label in mTexts and to its character run in getAnswer.
        for (int i = 0; i < 9; i++) {
            mPoints[i].index = i;
        }
        isCache = true;
    }

    private void drawLine(Canvas canvas, Point start, Point end) {
        // Each segment takes the state of the point it ends at, so a line into an error point is
        // drawn in the error colour.
        if (end.state == POINT_STATE_ERROR) {
            mPaint.setColor(COLOR_ERROR);
        } else {
            mPaint.setColor(COLOR_SELECT);
        }
        canvas.drawLine(start.x, start.y, end.x, end.y, mPaint);
    }

    private boolean checkInRound(float ox, float oy, float r, float tx, float ty) {
        // Compares squared distances, so no square root is needed; a touch exactly on the circle's
        // edge is not a hit.
        return (ox - tx) * (ox - tx) + (oy - ty) * (oy - ty) < r * r;
    }

    /**
     * Returns the first point in array order whose circle contains the touch, or null if there is
     * none.
     */
    private Point checkSelectPoint(float x, float y) {
        for (Point p : mPoints) {
            if (checkInRound(p.x, p.y, RADIUS, x, y)) {
                return p;
            }
        }
        return null;
    }

    private void reset() {
        // Walks backward from the end down to index mPosition+1, so removing items does not shift
        // the ones still to visit and the confirmed prefix stays. With mPosition −1 the whole path
        // is cleared.
        for (int i = mSelectedPoints.size() - 1; i > mPosition; i--) {
            Point p = mSelectedPoints.get(i);
            p.state = POINT_STATE_NORMAL;
            mSelectedPoints.remove(p);
        }
        enableTouch();
    }


    private boolean isNewPoint(Point p) {
        // Point does not override equals, so this is an identity check; it keeps each point from
        // being added twice.
        return !mSelectedPoints.contains(p);
    }

    /**
     * 增加选中点
     */
    private void addPoint(Point p) {
        mSelectedPoints.add(p);
    }

    /**
     * 得到现在的答案
     */
    private String getAnswer() {
        StringBuilder result = new StringBuilder();
        for (Point p : mSelectedPoints) {
            result.append(mTexts.get(p.index));
        }
        return result.toString();
    }

    /**
     * 各种事件的触发
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isFinish = false;
        // While touch is disabled the gesture is not consumed. movingNoPoint is cleared on every
        // event, so the trailing line lasts only while moves miss new points.
        if (!touchable) return false;
        movingNoPoint = false;
        float x = event.getX();
        float y = event.getY();
        Point p;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (null != onTouchUsingChangeListener) {
                    onTouchUsingChangeListener.onTouchUsing();
                }
                // Starting a new gesture cancels any pending delayed clear.
                if (task != null) {
                    removeCallbacks(task);
                    task = null;
                }
                p = checkSelectPoint(x, y);
                if (p != null && isNewPoint(p)) {
                    p.state = POINT_STATE_CHECK;
                    addPoint(p);
                    isNewPoint = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                p = checkSelectPoint(x, y);
                if (p != null && isNewPoint(p)) {
                    p.state = POINT_STATE_CHECK;
                    addPoint(p);
                    isNewPoint = true;
                } else {
                    movingNoPoint = true;
                    movingX = x;
                    movingY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != onTouchUsingChangeListener) {
                    onTouchUsingChangeListener.onTouchFinished();
                }
                isFinish = true;
                break;
        }
        // Only a gesture that added at least one point is evaluated; a gesture that touches
        // nothing new reports nothing.
        if (isFinish && isNewPoint) {
            isNewPoint = false;
            onActionFinish();
        }
        postInvalidate();
        return true;
    }

    /**
     * 判断正确答案
     */
    private void onActionFinish() {
        // Example: mAnswer "bad" from three answers. Selecting "ba" is a prefix, so mPosition
        // becomes 1; since 1 ≠ 2, onCheck("ba") is called. Selecting "bad" makes mPosition 2 and
        // calls onComplete with touch disabled. The count is compared with mAnswers.size(), not
        // the string length. The listener is called directly, so it must be set before the first
        // gesture finishes.
        if (mSelectedPoints.isEmpty()) return;
        String answer = getAnswer();
        if (mAnswer.startsWith(answer)) {
            mPosition = mSelectedPoints.size() - 1;
            if (mPosition == mAnswers.size() - 1) {
                disableTouch();
                mCompleteListener.onComplete(answer);
            } else {
                mCompleteListener.onCheck(answer);
            }
        } else {
            // On a wrong path mPosition is left as it was, so markError marks only the points
            // added after the last confirmed prefix.
            disableTouch();
            mCompleteListener.onComplete(answer);
        }
    }

    /**
     * 显示错误,0.1s后错误消失
     */
    public void markError() {
        markError(100);
    }

    /**
     * 标记错误，并设置消失时间
     */
    public void markError(long time) {
        // Example: mPosition 1 with four selected points marks indices 2 and 3 as errors.
        for (int i = mPosition + 1; i < mSelectedPoints.size(); i++) {
            mSelectedPoints.get(i).state = POINT_STATE_ERROR;
        }
        invalidate();
        clearError(time);
    }

    /**
     * 开启可触摸
     */
    public void enableTouch() {
        touchable = true;
    }

    /**
     * 禁止接触
     */
    public void disableTouch() {
        touchable = false;
    }

    /**
     * 清除错误
     *
     * @param time 毫秒
     */
    public void clearError(long time) {
        // The delayed reset is posted to the UI thread, which also draws the points. A time of 1 ms
        // or less resets at once. A pending clear is replaced.
        if (time > 1) {
            if (null != task) {
                removeCallbacks(task);
            }
            postInvalidate();
            task = new Runnable() {
                @Override
                public void run() {
                    // reset also re-enables touch, so after a wrong path the user can retry from
                    // the confirmed prefix.
                    reset();
                    postInvalidate();
                }
            };
            postDelayed(task, time);
        } else {
            reset();
            postInvalidate();
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }

    public void setOnTouchUsingChangeListener(OnTouchUsingChangeListener listener) {
        onTouchUsingChangeListener = listener;
    }

    /**
     * 代表点
     */
    private class Point {
        /**
         * x and y are the centre in view pixels. state holds one of the POINT_STATE_* values.
         * index is the point's slot in mPoints, set by initCache.
         */
        public float x, y;
        public int state = POINT_STATE_NORMAL;
        public int index = 0;

        public Point(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * onCheck gets a correct partial path. onComplete gets the final path, which is either the
     * full match or a wrong path; touch is disabled in both cases.
     */
    public interface OnCompleteListener {
        void onComplete(String answer);

        void onCheck(String answer);
    }

    /**
     * onTouchUsing fires on ACTION_DOWN and onTouchFinished on ACTION_UP, and only while touch is
     * enabled.
     */
    public interface OnTouchUsingChangeListener {
        void onTouchUsing();

        void onTouchFinished();
    }
}
