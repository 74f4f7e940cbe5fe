/*
 * Runs one listening exercise with four answer buttons. It fills the buttons and prompt from the
 * exercise, plays its local audio while a pie view sweeps once over the clip's length, and can
 * flip a card to show or hide the tip text. A correct tap locks the buttons, may award the score
 * and moves on after a delay. A wrong tap marks the exercise as missed but leaves the buttons open
 * for retries. reset and onResume replay the audio by clicking progressBtn, so initLayout must
 * have bound that click first.
 */
package com.tordezo.student.project.prepare.exercise;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.widget.PieProgressView;
import com.growingio.android.sdk.utils.LogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 听力选择 四个
 */
public class ExerciseListenChooseFourFragment extends ExerciseBaseFragment {

    private static final String TAG = ExerciseListenChooseFourFragment.class.getName();
    /**
     * Stays false until onCreateView has run. setUserVisibleHint checks it so that it only calls
     * onResume, which uses progressBtn, after the view has been created.
     */
    private boolean isFrist = false;
    /**
     * Drives the pie from 0 to 360. It is kept in a field so a new playback can cancel the
     * previous sweep, and so the prepared callback can set its duration.
     */
    private ValueAnimator valueAnimator;
    private PieProgressView progressBar;
    /**
     * Holds the player the host returned for the most recent path; it is null if the host returned
     * none.
     */
    public MediaPlayer mMediaPlayer;
    private Button btn01, btn02, btn03, btn04 ;
    private View progressBtn;

    private View llTurn;
    private TextView tvShowTip;
    /**
     * Saved by initLayout so that reset can rebuild the same view tree without inflating it again.
     */
    private View root;

    @Override
    public void reset() {
        isWrong = false;
        initLayout(root);
        progressBtn.performClick();
    }

    public static ExerciseListenChooseFourFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseListenChooseFourFragment fragment = new ExerciseListenChooseFourFragment();
        Bundle b = new Bundle();
        b.putSerializable("exercise", exercise);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isFrist) {
            onResume();
        }
        if (!getUserVisibleHint()) {//卸载
            if (!TextUtils.isEmpty(mPath)) {
                mMediaPlayer = mHost.getMediaPlayer(mPath, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_listen_choose_four);
        isFrist = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initLayout(View root) {
        this.root = root;
        progressBar = (PieProgressView) root.findViewById(R.id.circle_progress_bar);
        btn01 = (Button) root.findViewById(R.id.btn_01);
        // The exercise needs at least four contents entries: entry 0 labels btn01, entry 1 labels
        // btn02, and so on. The answer listener later compares these labels with the answer.
        btn01.setText(mExercise.contents.get(0));
        btn01.setOnClickListener(onClickListener);
        btn02 = (Button) root.findViewById(R.id.btn_02);
        btn02.setText(mExercise.contents.get(1));
        btn02.setOnClickListener(onClickListener);
        btn03 = (Button) root.findViewById(R.id.btn_03);
        btn03.setText(mExercise.contents.get(2));
        btn03.setOnClickListener(onClickListener);
        btn04 = (Button) root.findViewById(R.id.btn_04);
        btn04.setText(mExercise.contents.get(3));
        btn04.setOnClickListener(onClickListener);
        // The correct-answer path turns off clickability and bolds the chosen button. Restoring
        // clickability, the typeface and the colour here is what lets reset start from fresh
        // buttons.
        btn01.setClickable(true);
        btn02.setClickable(true);
        btn03.setClickable(true);
        btn04.setClickable(true);
        btn01.setTypeface(Typeface.DEFAULT);
        btn02.setTypeface(Typeface.DEFAULT);
        btn03.setTypeface(Typeface.DEFAULT);
        btn04.setTypeface(Typeface.DEFAULT);
        btn01.setTextColor(Color.parseColor("#37b29d"));
        btn02.setTextColor(Color.parseColor("#37b29d"));
        btn03.setTextColor(Color.parseColor("#37b29d"));
        btn04.setTextColor(Color.parseColor("#37b29d"));
        progressBtn = root.findViewById(R.id.circle_progress_btn);
        TextView textViewContent = (TextView) root.findViewById(R.id.tv_content);
        textViewContent.setText(mExercise.content);
        final TextView textViewTip = (TextView) root.findViewById(R.id.tip);
        // When audio_text is empty, the tip keeps whatever text it already has.
        if(!TextUtils.isEmpty(mExercise.audio_text)){
            textViewTip.setText(mExercise.audio_text);
        }
        llTurn = root.findViewById(R.id.ll_turn);
        tvShowTip = (TextView) root.findViewById(R.id.tv_show_tip);
        tvShowTip.setText("显示原文");
        tvShowTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First half of a card flip: llTurn turns edge-on (rotationY 0 to -90) and shrinks
                // to half width. scaleY stays at 1.
                PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("rotationY", 0, -90);
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.5f);
                PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(llTurn,
                        pvh1, pvh2, pvh3);
                animator.addListener(new android.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(android.animation.Animator animation) {

                    }


                    @Override
                    public void onAnimationEnd(android.animation.Animator animation) {
                        // The visibility toggles at the edge-on midpoint, so the change is hidden
                        // by the flip. The second animator then turns the card from 90 back to 0
                        // degrees and restores its width.
                        if(textViewTip.getVisibility() == View.GONE){
                            textViewTip.setVisibility(View.VISIBLE);
                        }else{
                            textViewTip.setVisibility(View.GONE);
                        }
                        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("rotationY", 90, 0);
                        PropertyValuesHolder pvh5 = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
                        PropertyValuesHolder pvh6 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
                        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(llTurn,
                                pvh4, pvh5, pvh6);
                        animator2.start();

                        // The label alternates with each flip, so it always names the next action:
                        // show when the tip is hidden, hide when it is shown.
                        if(tvShowTip.getText().equals("显示原文")){
                            tvShowTip.setText("隐藏原文");
                        }else{
                            tvShowTip.setText("显示原文");
                        }
                    }

                    @Override
                    public void onAnimationCancel(android.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(android.animation.Animator animation) {

                    }
                });
                animator.start();
            }
        });

        // Must come after progressBtn is found, because initAudio sets progressBtn's click
        // listener.
        initAudio(mExercise.localAudio);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-plays only while the page is visible and the exercise is not finished. The click is
        // posted with a 100 ms delay instead of being performed at once.
        if (getUserVisibleHint() && !isEnd) {
            progressBtn.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBtn.performClick();
                }
            }, 100);
        }
    }

    private void initAudio(final String path) {
        progressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty or null path, a tap on progressBtn does nothing.
                if (!TextUtils.isEmpty(path)) {
                    playAudio(path);
                }
            }
        });

    }

    private void playAudio(String mPath) {
        LogUtil.d(TAG, "playAudio  path=" + mPath);
        // Stored in the shared mPath so that setUserVisibleHint can ask for this player again when
        // the page is hidden.
        this.mPath = mPath;
        mMediaPlayer = mHost.getMediaPlayer(mPath, null);
        if (null == mMediaPlayer) {
            return;
        }
        // The callback reads valueAnimator when the player becomes prepared, which happens after
        // the assignment below. Example: a 12000 ms clip makes the pie sweep from 0 to 360 over 12
        // seconds.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                valueAnimator.setDuration(mp.getDuration());
                mp.start();
            }
        });

        // Cancelling the previous sweep stops two animators from writing to progressBar when the
        // audio is replayed.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofInt(0, 360);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                progressBar.setScale(value);
            }
        });
        valueAnimator.start();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Button btn = (Button) v;
            // Finds the correct choice by comparing the tapped button's label with the answer
            // text.
            if (btn.getText().equals(mExercise.answer)) {
                btn01.setClickable(false);
                btn02.setClickable(false);
                btn03.setClickable(false);
                btn04.setClickable(false);
                btn.setTypeface(Typeface.DEFAULT_BOLD);
                // The score is shown only if no wrong tap happened first. Example: a wrong tap
                // sets isWrong, and a later correct tap still plays the right sound and moves on,
                // but awards nothing.
                if (!isWrong) {
                    showScore(hostActivity.totalScore, NumberUtil.toInt(mExercise.score));
                }
                mHost.playSound(R.raw.right);
                postDelayNext(v, 2000);
            }else {
                isWrong = true;
                mHost.playSound(R.raw.wrong);
                // The buttons stay clickable after a wrong tap, so the learner can keep trying
                // until they pick the correct one.
                ShakeAnimator.shake(btn, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                });
            }
        }
    };

}
