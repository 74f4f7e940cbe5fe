package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.tordezo.student.project.prepare.utils.soundfile.CheapSoundFile;

/**
 * The waveform of a sound as vertical bars. After start() the bars fill in colour from left to
 * right over the time set with setTime, following the playback.
 */
public class VisualizerView extends View {

    private static final int PLAYED_COLOR = Color.parseColor("#4FC3F7");
    private static final int WAITING_COLOR = Color.parseColor("#CFD8DC");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarWidth;
    private final float mBarGap;

    private int[] mGains;
    private int mMaxGain;
    private int mTime;
    private long mStartTime = -1;

    public VisualizerView(Context context) {
        this(context, null);
    }

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBarWidth = 2 * density;
        mBarGap = density;
        mPaint.setStrokeWidth(mBarWidth);
    }

    public void setCheapSoundFile(CheapSoundFile soundFile) {
        mGains = soundFile.getFrameGains();
        mMaxGain = 1;
        for (int gain : mGains) {
            mMaxGain = Math.max(mMaxGain, gain);
        }
        invalidate();
    }

    /**
     * The length of the sound in milliseconds.
     */
    public void setTime(int time) {
        mTime = time;
    }

    /**
     * Starts filling the bars from the left, the whole width taking the time set.
     */
    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGains == null || mGains.length == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - left - getPaddingRight();
        float middle = getHeight() / 2f;
        float maxHalf = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int bars = Math.max(1, (int) (width / (mBarWidth + mBarGap)));

        float played = 0;
        if (mStartTime >= 0 && mTime > 0) {
            played = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mTime);
        }

        for (int i = 0; i < bars; i++) {
            // Each bar shows the loudest frame of its share of the sound.
            int from = i * mGains.length / bars;
            int to = Math.max(from + 1, (i + 1) * mGains.length / bars);
            int gain = 0;
            for (int f = from; f < to && f < mGains.length; f++) {
                gain = Math.max(gain, mGains[f]);
            }
            float half = Math.max(mBarWidth / 2, maxHalf * gain / mMaxGain);
            float x = left + i * (mBarWidth + mBarGap) + mBarWidth / 2;
            mPaint.setColor(i < played * bars ? PLAYED_COLOR : WAITING_COLOR);
            canvas.drawLine(x, middle - half, x, middle + half, mPaint);
        }

        if (mStartTime >= 0 && played < 1f) {
            postInvalidateOnAnimation();
        }
    }
}
