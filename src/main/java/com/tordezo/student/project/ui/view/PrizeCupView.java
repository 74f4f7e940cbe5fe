/*
 * Plays a one-shot reward animation. prize looks up the resource set for the current incentive
 * type in the shared ClassPrizeManager map, flips the view's background through its frames from a
 * handler, plays the sound, shows the view and, after a delay, shrinks and slides it from a start
 * point to an end point before hiding it again. The isTweenAnimationFinish flag turns any prize
 * call that arrives while a run is in progress into a no-op until the move animation ends. CaiDai
 * and RandomGenerator model drifting ribbon bitmaps with randomised headings.
 */
package com.tordezo.student.project.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.common.global.ClassPrizeManager;
import com.tordezo.student.common.handler.VoicePlayerHandler;
import com.tordezo.student.common.util.VoicePlayerUtil;
import com.growingio.android.sdk.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 奖杯anim
 */


public class PrizeCupView extends View {
    /**
     * Message code for the frame-flip loop in mHandler; also used to cancel pending flips when the
     * move animation ends.
     */
    public static final int WHAT_CHANGE_BACKGROUND = 1;
    /**
     * Incentive type that turns prize into a no-op; any other value, including the default 0, is
     * looked up in prizeMap.
     */
    public static final int TYPE_PRIZE_TYPE_NOT_CORRECT = -1;
    /**
     * Index of the next frame mHandler will show; reset to 0 by setPrizeAnimation and when a pass
     * completes.
     */
    private int mBackgroundImageIndex = 0;
    private int height;
    private int width;
    private List<Integer> mCurrentDrawableAnimationList;
    /**
     * False from the start of prize until the move animation ends, so overlapping prize calls are
     * dropped.
     */
    private boolean isTweenAnimationFinish = true;
    private CaiDai[] mCaiDai;
    private final Map<Integer, ClassPrizeManager.PrizeSource> prizeMap;

    private int mIncentiveMeasuresType;

    /**
     * Sound resource from the last prize entry that was found; 0 means no sound.
     */
    private int mediaSource;
    private static final String TAG = "PrizeCupView";

    public PrizeCupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.icon_prize_cup);
        // The map reference is taken once here, and every later lookup goes through it.
        prizeMap = ClassPrizeManager.getInstance().getPrizeMap();

    }

    public void setIncentiveMeasuresType(int incentiveMeasuresType) {
        this.mIncentiveMeasuresType = incentiveMeasuresType;
        LogUtil.i(TAG, "className:" + TAG + " methodName:setIncentiveMeasuresType\tincentiveMeasuresType:" + incentiveMeasuresType);
    }

    /**
     * Order matters: setPrizeAnimation sets mediaSource before playMusic reads it, and the view is
     * made visible before the delayed move starts.
     */
    public void prize(Point start, Point end) {
        if (mIncentiveMeasuresType == TYPE_PRIZE_TYPE_NOT_CORRECT) {
            Logger.t(TAG).i("className:" + TAG + " methodName:prize");
            return;
        }
        // A second call during the roughly 1.5 s run (900 ms delay plus 600 ms move) returns here.
        if (!isTweenAnimationFinish) {
            return;
        }
        isTweenAnimationFinish = false;

        setPrizeAnimation();
        playMusic();
        setVisibility(View.VISIBLE);
        moveAnimation(start, end);


    }

    private void playMusic() {
        Logger.t(TAG).i("className:" + TAG + " methodName:playMusic");
        // A zero id is skipped rather than handed to the player.
        if (mediaSource == 0) {
            Logger.t(TAG).e("className:" + TAG + " methodName:playMusic mediaSource is 0");
            return;
        }
        VoicePlayerUtil.getInstance(getContext()).play(mediaSource, new VoicePlayerHandler() {
            @Override
            public void onPrepareing() {
                Logger.t(TAG).i("className:" + TAG + " methodName:onPrepareing");
            }

            @Override
            public void onStart() {
                Logger.t(TAG).i("className:" + TAG + " methodName:onStart");
            }

            @Override
            public void onCompleted(int i) {
                LogUtil.i(TAG, "className:" + TAG + " methodName:onCompleted");
            }

            @Override
            public boolean onError(int what, String msg) {
                Logger.t(TAG).e("className:" + TAG + " methodName:onError what:" + what + "\t" + "msg:" + msg);
                // Returns whatever the base handler decides for the error; the callbacks here only
                // log.
                return super.onError(what, msg);
            }
        });
    }

    /**
     * Loads the sound and frames for the current type, shows the first frame and starts the flip
     * loop.
     */
    private void setPrizeAnimation() {
        ClassPrizeManager.PrizeSource prizeSource = prizeMap.get(mIncentiveMeasuresType);
        // On a missing entry, mediaSource and the frame list keep their previous values, so
        // playMusic can still play the sound of an earlier prize.
        if (prizeSource == null) {
            Logger.t(TAG).e("className:" + TAG + " methodName:setPrizeAnimation");
            return;
        }
        mediaSource = prizeSource.mediaSource;
        mCurrentDrawableAnimationList = prizeSource.imageList;
        // An empty or null list leaves the current background, such as the cup icon, and starts no
        // loop.
        if (mCurrentDrawableAnimationList == null || mCurrentDrawableAnimationList.size() == 0) {
            Logger.t(TAG).i("className:" + TAG + " methodName:setPrizeAnimation drawableList is empty");
            return;
        }
        setBackgroundResource(mCurrentDrawableAnimationList.get(0));
        mBackgroundImageIndex = 0;
        // The first message arrives without delay and shows frame 0 again; each later frame
        // follows 60 ms apart.
        mHandler.sendEmptyMessage(WHAT_CHANGE_BACKGROUND);
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that constructs the view,
     * and every frame change runs there.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CHANGE_BACKGROUND) {
                if (mCurrentDrawableAnimationList == null || mCurrentDrawableAnimationList.size() == 0) {
                    return;
                }

                // The loop stops after one pass. With 3 frames it shows indexes 0, 1 and 2 at 0,
                // 60 and 120 ms, sees index 3 at 180 ms, resets to 0 and posts nothing more.
                if (mBackgroundImageIndex == mCurrentDrawableAnimationList.size()) {
                    mBackgroundImageIndex = 0;
                    return;
                } else {


                    Integer currentResId = mCurrentDrawableAnimationList.get(mBackgroundImageIndex);

                    setBackgroundResource(currentResId);

                    mBackgroundImageIndex++;
                    // Lists longer than 15 frames are still flipping when the move starts at 900
                    // ms; onAnimationEnd removes the remaining messages.
                    sendEmptyMessageDelayed(WHAT_CHANGE_BACKGROUND, 60);
                }


            }
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Cancels queued frame flips and any running view animation; it removes only mHandler's queue,
     * not runnables posted through the view.
     */
    public void resetPrizeCpuView() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        clearAnimation();
    }

    /**
     * Deltas are in pixels. Start (100, 200) and end (400, 50) move the view 300 right and 150 up
     * while it scales to 20% about its centre.
     */
    private void moveAnimation(Point start, Point end) {
        TranslateAnimation translateAnimation;
        translateAnimation = new TranslateAnimation(0, end.x - start.x, 0, end.y - start.y);

        ScaleAnimation scaleAnimation;
        scaleAnimation = new ScaleAnimation(1, 0.2f, 1, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        // Passing true makes both child animations share the set's interpolator; setDuration on
        // the set applies 600 ms to each.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(600);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // No fill-after is set, so without this the view would snap back to full size at
                // its original spot.
                setVisibility(View.INVISIBLE);
                if (mHandler != null) {
                    mHandler.removeMessages(WHAT_CHANGE_BACKGROUND);
                }
                // The flag is released only here, allowing the next prize call.
                isTweenAnimationFinish = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // View.postDelayed starts the move 900 ms later, so the view first sits in place while the
        // frames flip.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation(animationSet);
            }
        }, 900);

    }

    private void initCaiDai(int width, int height) {
    }

    /**
     * Random helpers used by CaiDai, with one Random per instance.
     */
    public static class RandomGenerator {
        private final Random RANDOM = new Random();

        /**
         * Bounds may come in either order: (10, 5) gives lower 5 and range 5, so the result lies
         * in [5, 10).
         */
        public float getRandom(final float min, final float max) {
            float lower = Math.min(max, min);
            return getRandom(Math.max(max, min) - lower) + lower;
        }

        public float getRandom(final float range) {
            return RANDOM.nextFloat() * range;
        }

        /**
         * Returns a value in [0, range); Random.nextInt throws IllegalArgumentException when range
         * is 0 or negative.
         */
        public int getRandom(final int range) {
            return RANDOM.nextInt(range);
        }

        /**
         * Builds a new Random on each call and returns a value in [min, max); max must exceed min,
         * or nextInt throws.
         */
        public static int getIntRandom(int min, int max) {
            Random random = new Random();
            return random.nextInt(max - min) + min;
        }
    }

    /**
     * One drifting ribbon bitmap with a position, a heading in radians and a per-draw step length.
     */
    public static class CaiDai {

        private static final float ANGLE_DIVISOR = 10000.0f;
        private static final float INCREMENT_UPPER = 10.0f;
        private static final float INCREMENT_LOWER = 5.0f;
        private static final float ANGLE_SEED = 25.0f;
        private static final float ANGE_RANGE = 0.5f;
        private static final float HALF_ANGLE_RANGE = 0.5f / 2;
        private static final float HALF_PI = (float) Math.PI / 2f;
        private final RandomGenerator mRandom = new RandomGenerator();

        Paint paint;
        float x, y;
        float mAngle;
        float mIncrement;
        Bitmap bitmap;
        private int[] src = new int[]{
                R.drawable.icon_caidai0, R.drawable.icon_caidai1,
                R.drawable.icon_caidai2, R.drawable.icon_caidai3, R.drawable.icon_caidai4, R.drawable.icon_caidai5,
                R.drawable.icon_caidai6, R.drawable.icon_caidai7, R.drawable.icon_caidai8, R.drawable.icon_caidai9,
                R.drawable.icon_caidai10, R.drawable.icon_caidai11, R.drawable.icon_caidai12};

        /**
         * Picks one of the 13 drawables at random and decodes it, so each instance holds its own
         * Bitmap.
         */
        public CaiDai(Context context, float startX, float startY, float angle, float ic, Paint paint) {
            this.x = startX;
            this.y = startY;
            this.paint = paint;
            this.mAngle = angle;
            this.mIncrement = ic;
            int index = mRandom.getRandom(src.length);
            int source = src[index];
            bitmap = BitmapFactory.decodeResource(context.getResources(), source);

        }

        /**
         * width and height must be positive, since getRandom(int) rejects 0.
         */
        public static CaiDai create(Context context, int width, int height, Paint paint) {

            RandomGenerator random = new RandomGenerator();
            int startX = random.getRandom(width);
            int startY = random.getRandom(height);
            // r in [0, 25) maps to r / 25 * 0.5 + π/2 − 0.25, a heading in [π/2 − 0.25, π/2 +
            // 0.25). Near π/2 the cosine is about 0 and the sine about 1, so the ribbon moves
            // mostly down the canvas.
            float angle = random.getRandom(ANGLE_SEED)
                    / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;

            // Step length between 5 and 10 canvas units per draw.
            float increment = random.getRandom(INCREMENT_LOWER, INCREMENT_UPPER);
            return new CaiDai(context, startX, startY, angle, increment, paint);
        }

        /**
         * Moves before drawing: at angle π/2 and increment 8, x stays the same and y grows by 8.
         */
        public void draw(Canvas canvas) {
            x += mIncrement * Math.cos(mAngle);
            y += mIncrement * Math.sin(mAngle);
            // The heading wobbles by less than 25 / 10000 = 0.0025 radians on each draw.
            mAngle += mRandom.getRandom(-ANGLE_SEED, ANGLE_SEED) / ANGLE_DIVISOR;
            canvas.drawBitmap(bitmap, x, y, paint);
        }

        /**
         * Sends the ribbon back to the top edge with a fresh downward heading; x and the step
         * length are kept.
         */
        public void resert() {
            y = 0;
            mAngle = mRandom.getRandom(ANGLE_SEED)
                    / ANGLE_SEED * ANGE_RANGE + HALF_PI - HALF_ANGLE_RANGE;
        }
    }
}
