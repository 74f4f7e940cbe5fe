/*
 * Runs one exercise in which the learner picks, from five buttons, the one whose text equals the
 * exercise answer. initLayout fills the buttons from the shuffled exercise contents and wires one
 * shared click listener. A correct tap scores only if no wrong tap came first, plays the audio and
 * flies the button into the dustbin image. A wrong tap records the word once, sets isWrong and
 * shakes the button. setTransAnimator and setScaleAnimation chain through the two Runnable fields
 * and the two counters, sliding the buttons in one after another and then pulsing each, which
 * makes them clickable again.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseFindDiffFragment extends ExerciseBaseFragment {
    private static final String TAG = ExerciseFindDiffFragment.class.getName();
    /**
     * Index into btnList of the button being pulsed; scaleAnimationDelayed raises it until it
     * reaches 4, the fifth button.
     */
    private int scaleAnimCnt = 0;
    /**
     * Index into btnList of the button sliding in; raised by transAnimationDelayed up to 4.
     */
    private int transAnimCnt = 0;
    private boolean isDownloading = false;
    private boolean shouldPlay = false;
    private File mAudio;
    private int exerciseScore;
    private int minusScore;

    private View root;

    private Button btn1;
    private ImageView dustbin;
    private List<Button> btnList;


    /**
     * 答错的指令集合
     */
    private List<String> wrongSet;


    /**
     * Posted 125 ms after each pulse starts, so the pulses overlap: button 0 at 0 ms, button 1 at
     * about 125 ms, and so on. Once the counter is 4 it does nothing, ending the chain.
     */
    Runnable scaleAnimationDelayed = new Runnable() {
        @Override
        public void run() {
            if (scaleAnimCnt < 4) {
                ++scaleAnimCnt;
                setScaleAnimation(btnList);
            }
        }
    };

    /**
     * Posted 125 ms after each slide-in starts. It moves to the next button while the counter is
     * below 4. Once the fifth button has started, it waits another 200 ms and begins the pulse
     * chain at the index scaleAnimCnt holds.
     */
    Runnable transAnimationDelayed = new Runnable() {
        @Override
        public void run() {
            if (transAnimCnt < 4) {
                ++transAnimCnt;
                setTransAnimator(btnList);
            } else if (transAnimCnt == 4) {
                btnList.get(transAnimCnt).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setScaleAnimation(btnList);
                    }
                }, 200);
            }
        }
    };


    @Override
    public void reset() {
        // Clearing the flag lets a later correct tap show the score again.
        isWrong = false;
        initLayout(root);
    }

    public static ExerciseFindDiffFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseFindDiffFragment fragment = new ExerciseFindDiffFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, so it outlives reset and keeps a word from being reported
        // twice.
        wrongSet = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the layout through inflate before the base onCreateView builds the view.
        inflate(R.layout.fragment_exercise_find_diff);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initLayout(View root) {
        // Kept so reset can rebuild the same view.
        this.root = root;
        // With a null score, exerciseScore keeps its previous value, 0 if never set.
        if (mExercise.score != null) exerciseScore = NumberUtil.toInt(mExercise.score);
        btn1 = (Button) root.findViewById(R.id.btn_1);
        Button btn2 = (Button) root.findViewById(R.id.btn_2);
        Button btn3 = (Button) root.findViewById(R.id.btn_3);
        Button btn4 = (Button) root.findViewById(R.id.btn_4);
        Button btn5 = (Button) root.findViewById(R.id.btn_5);

        dustbin = (ImageView) root.findViewById(R.id.dustbin);
        dustbin.setImageResource(R.drawable.pre_exec_delete);
        // 一个控件放到集合里，方便取用
        btnList = new ArrayList<>();
        btnList.add(btn1);
        btnList.add(btn2);
        btnList.add(btn3);
        btnList.add(btn4);
        btnList.add(btn5);


        //防止答案位置一样，打乱
        Collections.shuffle(mExercise.contents);
        // 给每个按钮添加监听事件
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View v) {
                VdsAgent.onClick(this, v);
                // The equals check is exact, so any difference in case or spacing counts as wrong,
                // and a null answer never matches.
                Button button = (Button) v;
                // 如果按钮中的文字与答案一样，说明回答正确
                if (button.getText().toString().equals(mExercise.answer)) {
                    // 答案正确，没答错过就显示得分
                    if (!isWrong) {
                        showScore(hostActivity.totalScore, exerciseScore);
                    }
                    mHost.playSound(R.raw.right);
                    // 回答正确，先改按钮背景，关闭点击事件
                    button.setBackgroundResource(R.drawable.pre_exec_button_back_selected);
                    button.setClickable(false);
                    // 放音频
                    playAudio();
                    // The loop below disables every button, so no further tap is judged after the
                    // right one.
                    moveToDustbin(button);
                    // 回答正确，别管点哪个都不让点了，防止看着回答正确，点其他按钮，又报错
                    for (int i = 0; i < btnList.size(); i++) btnList.get(i).setClickable(false);
                } else {
                    // 如果没报过这个错误答案，就存入wrongSet集合并上报
                    if (!wrongSet.contains(button.getText().toString())) {
                        wrongSet.add(button.getText().toString());
                        addWrongWord(button.getText().toString());
                    }
                    // 标记本题答错过
                    isWrong = true;
                    // 回答错误的音效
                    mHost.playSound(R.raw.wrong);
                    //左右晃动一下
                    ShakeAnimator.shake(button);
                }
            }
        };

        // Contents must hold at least five items, or get(i) throws IndexOutOfBoundsException. The
        // shuffle reorders mExercise.contents in place, so each reset gives a new order.
        for (int i = 0; i < btnList.size(); i++) {
            Button button = btnList.get(i);
            button.setText(mExercise.contents.get(i));
            button.setOnClickListener(listener);
            button.setClickable(true);
            button.setVisibility(View.VISIBLE);
            // Undoes the alpha, rotation, scale, translation and background that moveToDustbin
            // changed, so reset brings an answered button back.
            button.setAlpha(1f);
            button.setRotation(0);
            button.setScaleY(1f);
            button.setScaleX(1f);
            button.setTranslationX(0);
            button.setTranslationY(0);
            button.setBackgroundResource(R.drawable.pre_exec_button_back);
        }
    }


    private void playAudio() {
        // Nothing plays when localAudio is null or empty.
        if (!TextUtils.isEmpty(mExercise.localAudio)) {
            mHost.play(mExercise.localAudio, null);
        }
    }

    /**
     * 设置入场动画
     */
    public void setTransAnimator(final List list) {
        // The start offset is btn1's left edge in the window plus its width. For example, btn1 at
        // x 40 and 200 wide makes each button start 240 px right of its place.
        int[] location = new int[2];
        btn1.getLocationInWindow(location);
        AnimatorSet set = new AnimatorSet();
        // Animates the button at transAnimCnt, fading in from 0 while sliding to translationX 0
        // over 500 ms with an accelerating curve.
        set.playTogether(
                ObjectAnimator.ofFloat(list.get(transAnimCnt), "alpha", 0, 1),
                ObjectAnimator.ofFloat(list.get(transAnimCnt), "translationX", location[0] + btn1.getWidth(), 0)
        );
        set.setInterpolator(new AccelerateInterpolator());
        set.setDuration(500);
        // On start the button is shown but stays unclickable until its pulse ends, and the next
        // slide-in is scheduled 125 ms later.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                ((Button) list.get(transAnimCnt)).setVisibility(View.VISIBLE);
                ((Button) list.get(transAnimCnt)).setClickable(false);
                ((Button) list.get(transAnimCnt)).postDelayed(transAnimationDelayed, 125);
            }
        });
        set.start();
    }

    public void setScaleAnimation(final List<Button> list) {
        // The button is fixed here, so the posted runnable keeps it even after the counter moves
        // on.
        final Button btn = list.get(scaleAnimCnt);
        btn.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(btn, "scaleX", 1f, 1.02f);
                ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(btn, "scaleY", 1f, 1.02f);
                AnimatorSet scaleUp = new AnimatorSet();
                scaleUp.playTogether(scaleUpX, scaleUpY);
                ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(btn, "scaleX", 1.02f, 1f);
                ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(btn, "scaleY", 1.02f, 1f);
                AnimatorSet scaleDown = new AnimatorSet();
                scaleDown.playTogether(scaleDownX, scaleDownY);
                AnimatorSet scalebox = new AnimatorSet();
                // Grows to 1.02 and back to 1. setDuration on the outer set gives each half 250
                // ms.
                scalebox.play(scaleUp).before(scaleDown);
                scalebox.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        btn.postDelayed(scaleAnimationDelayed, 125);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The only place a button becomes clickable again after the entrance.
                        btn.setClickable(true);
                    }
                });
                scalebox.setInterpolator(new AccelerateInterpolator());
                scalebox.setDuration(250);
                scalebox.start();
            }
        });
    }

    private void moveToDustbin(final View currentBtn) {
        int[] popLct = new int[2];
        int[] binLct = new int[2];
        currentBtn.getLocationInWindow(popLct);
        dustbin.getLocationInWindow(binLct);
        // Ratio of dustbin to button size; the button shrinks to half of it. An 80 px bin and a
        // 200 px button give 0.4, animated to 0.2.
        float scaleX = (float) dustbin.getWidth() / currentBtn.getWidth();
        float scaleY = (float) dustbin.getHeight() / currentBtn.getHeight();
        // Offset that puts the button's centre on the dustbin's centre, with int division for the
        // halves. A button at x 100 and 200 wide with a bin at x 600 and 80 wide gives
        // 600-100-100+40 = 440.
        float tX = binLct[0] - popLct[0] - currentBtn.getWidth() / 2 + dustbin.getWidth() / 2;
        float tY = binLct[1] - popLct[1] - currentBtn.getHeight() / 2 + dustbin.getHeight() / 2;
        // Tilt of the flight path in degrees: tY 440 over tX 440 gives 45. With tX 0 the float
        // division gives infinity, so atan gives plus or minus 90.
        float rotation = (float) (Math.atan(tY / tX) * 180 / Math.PI);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(currentBtn, "alpha", 1f, 0.5f),
                ObjectAnimator.ofFloat(currentBtn, "rotation", 0, rotation),
                ObjectAnimator.ofFloat(currentBtn, "scaleX", 1f, scaleX / 2),
                ObjectAnimator.ofFloat(currentBtn, "scaleY", 1f, scaleY / 2),

                ObjectAnimator.ofFloat(currentBtn, "translationX", 0, tX),
                ObjectAnimator.ofFloat(currentBtn, "translationY", 0, tY)
        );
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                currentBtn.setClickable(false);
                dustbin.setImageResource(R.drawable.pre_exec_delete);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After arrival the button fades from 0.5 to 0 in 500 ms, and adapter sets the
                // dustbin image when that fade ends.
                ObjectAnimator walk = ObjectAnimator.ofFloat(currentBtn, "alpha", 0.5f, 0f);
                walk.setDuration(500).addListener(adapter);
                walk.start();

                dustbin.setImageResource(R.drawable.pre_exec_delete);
                // Passes the dustbin and a 2000 ms delay, counted from the end of the 700 ms
                // flight, to postDelayNext.
                postDelayNext(dustbin, 2000);
            }
        });
        set.setDuration(700);
        set.start();
    }

    AnimatorListenerAdapter adapter = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            dustbin.setImageResource(R.drawable.pre_exec_delete);
        }
    };

}
