/*
 * Runs a true/false listening exercise. It shows the prompt, plays the local audio while a pie
 * view tracks progress, and lets a flip of the text card swap the prompt for the audio transcript.
 * Each button carries a tag of "0" or "1", and the tag is compared with the answer. Any tap locks
 * both buttons, marks the result, may award the score and moves on after one second. reset
 * restores the toggle label and text before rebuilding the views through initLayout.
 */
package com.tordezo.student.project.prepare.exercise;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.widget.PieProgressView;
import com.nineoldandroids.animation.ValueAnimator;

public class ExerciseListenChooseTwoFragment extends ExerciseBaseFragment {

    private static final String TAG = ExerciseListenChooseTwoFragment.class.getName();

    private PieProgressView progressBar;
    /**
     * Gates setUserVisibleHint's call to onResume. Together with the progressBtn null check below,
     * it keeps onResume from running before the views are bound.
     */
    private boolean isFrist = true;
    private ValueAnimator valueAnimator;
    public MediaPlayer mMediaPlayer;
    private View btnFalse, btnTrue;
    private View progressBtn;
    private TextView tvContent;
    private TextView tv_chk;
    /**
     * The card that is flipped while tvContent switches between the prompt and the transcript.
     */
    private LinearLayout cardview_show;

    private View root;

    @Override
    public void reset() {
        tvContent.setText(mExercise.content);
        tv_chk.setText("显示原文");
        tv_chk.setTag("1");
        isWrong = false;
        initLayout(root);
        progressBtn.performClick();
    }

    public static ExerciseListenChooseTwoFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseListenChooseTwoFragment fragment = new ExerciseListenChooseTwoFragment();
        Bundle b = new Bundle();
        b.putSerializable("exercise", exercise);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFrist starts as true here, so this call can happen before onCreateView has run;
        // progressBtn is null until then, and onResume needs it.
        if (getUserVisibleHint() && isFrist && progressBtn != null) {
            onResume();
        }
        if (!getUserVisibleHint()) {//卸载
            if (!TextUtils.isEmpty(mPath)) {
                mMediaPlayer = mHost.getMediaPlayer(mPath, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_listen_choose_two);
        isFrist = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Set from the exercise's score in initLayout. It keeps its earlier value, 0 at first, when
     * score is null.
     */
    private int exerciseScore;

    @Override
    public void initLayout(View root) {
        this.root = root;
        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        tvContent = (TextView) root.findViewById(R.id.tv_content);
        tvContent.setText(mExercise.content);
        // Lets a long prompt or transcript scroll inside the TextView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        btnFalse = (View) root.findViewById(R.id.btn_false);
        btnTrue = (View) root.findViewById(R.id.btn_true);
        // The tags are what the click listener compares with answer: "0" for the false button and
        // "1" for the true button.
        btnFalse.setTag("0");
        btnTrue.setTag("1");
        btnFalse.setOnClickListener(onClickListener);
        btnTrue.setOnClickListener(onClickListener);
        btnFalse.setClickable(true);
        btnTrue.setClickable(true);
        // Restores the default background, which replaces the right-answer or wrong-answer
        // drawable left by a previous attempt.
        btnFalse.setBackgroundResource(R.drawable.pre_exec_button_back);
        btnTrue.setBackgroundResource(R.drawable.pre_exec_button_back);
        progressBar = (PieProgressView) root.findViewById(R.id.circle_progress_bar);
        progressBtn = root.findViewById(R.id.circle_progress_btn);
        cardview_show = (LinearLayout) root.findViewById(R.id.cardview_show);
        tv_chk = (TextView) root.findViewById(R.id.tv_chk);
        tv_chk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("rotationY", 0, -90);
                PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.5f);
                PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(cardview_show, pvh1, pvh2, pvh3);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The second half of the flip turns the card from 90 back to 0 degrees.
                        // The text swap below happens between the two halves, while the card is
                        // edge-on.
                        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("rotationY", 90, 0);
                        PropertyValuesHolder pvh5 = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f);
                        PropertyValuesHolder pvh6 = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
                        ObjectAnimator.ofPropertyValuesHolder(cardview_show, pvh4, pvh5, pvh6).start();
                        // A tag of "1" means the prompt is showing. With an empty audio_text, the
                        // label and tag still flip, but the prompt stays in place.
                        if (tv_chk.getTag().equals("1")) {
                            tv_chk.setText("隐藏原文");
                            tv_chk.setTag("0");
                            if (!TextUtils.isEmpty(mExercise.audio_text)) {
                                tvContent.setText(mExercise.audio_text);
                            }
                        } else {
                            tv_chk.setText("显示原文");
                            tv_chk.setTag("1");
                            tvContent.setText(mExercise.content);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        });

        // Must come after progressBtn is found, because initAudio attaches the playback click to
        // it.
        initAudio(mExercise.localAudio);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the audio 100 ms after resuming, but only while the page is visible and not yet
        // finished.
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
                if (!TextUtils.isEmpty(path)) {
                    playAudio(path);
                }
            }
        });

    }

    /**
     * Asks the host for a player; if none is returned, there is no playback and no pie sweep.
     * Otherwise the pie sweeps from 0 to 360, and its duration is set to the clip length once the
     * player is prepared.
     */
    private void playAudio(String mPath) {
        this.mPath = mPath;
        mMediaPlayer = mHost.getMediaPlayer(mPath, null);
        if (null == mMediaPlayer) {
            return;
        }
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                valueAnimator.setDuration(mp.getDuration());
                mp.start();
            }
        });

        // Cancels the earlier sweep so that a replay does not leave two animators updating
        // progressBar.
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
            // Both buttons lock on the first tap, so each exercise gets exactly one attempt until
            // reset.
            btnFalse.setClickable(false);
            btnTrue.setClickable(false);
            if (v.getTag().toString().equals(mExercise.answer)) {
                v.setBackgroundResource(R.drawable.pre_exec_select_world);
                mHost.playSound(R.raw.right);
                // Scores only when isWrong is still false. reset clears it, so a retried exercise
                // can score again.
                if (!isWrong) {
                    showScore(hostActivity.totalScore, exerciseScore);
                }
            } else {
                mHost.playSound(R.raw.wrong);
                ShakeAnimator.shake(v);
                v.setBackgroundResource(R.drawable.pre_exec_select_world_false);
                isWrong = true;
            }
            // The exercise advances after 1000 ms whether the answer was right or wrong.
            postDelayNext(v, 1000);
        }
    };
}
