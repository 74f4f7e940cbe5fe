/*
 * Runs a memory card-matching exercise on eight cards. The exercise's contents and answers are
 * pooled, shuffled and written onto the word faces, and each face is tagged with its partner's
 * text. The cards show their words during an eight-second countdown, then flip to their click
 * faces. Tapping a click face reveals its word: the first reveal of a pair is held as the active
 * selection and the second is compared against it. Matches stay face up, mismatches flip both
 * cards back after a pause, and every second reveal adds to a flip count that sets the score once
 * all pairs are found. Views are bound lazily on the first visible resume, and reset replays the
 * preview and flip without reshuffling.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Collections;

public class ExerciseTurnMatchFragment extends ExerciseBaseFragment implements View.OnClickListener {
    private View root;
    private TextView tvRemind;
    private View vNext;
    private TextView tvCountDown;
    private TextView tvContentRemind;

    /**
     * The eight click faces. Each is paired by number with the word face tvWordNN at the same
     * position, and setTurnAnimation swaps the two. They start non-clickable, so nothing can be
     * judged during the preview.
     */
    private TextView tvClick01;
    private TextView tvClick02;
    private TextView tvClick03;
    private TextView tvClick04;
    private TextView tvClick05;
    private TextView tvClick06;
    private TextView tvClick07;
    private TextView tvClick08;

    /**
     * Word faces, filled in order from wordSet. Each carries its partner's text as its tag.
     */
    private TextView tvWord01;
    private TextView tvWord02;
    private TextView tvWord03;
    private TextView tvWord04;
    private TextView tvWord05;
    private TextView tvWord06;
    private TextView tvWord07;
    private TextView tvWord08;

    /** 内容+答案 */
    private ArrayList<String> wordSet;
    /** 当前激活的Tag */
    private String activeTag = null;
    /** 单词被错 */
    private ArrayList<String> wrongSet;
    /**
     * Click face and word face of the first card of the pending pair. They are not cleared once a
     * pair is decided, so a mismatch's delayed flip-back can still reach the first card; the next
     * first reveal overwrites them.
     */
    private TextView activeClickTv, activeJudgeTv;
    /**
     * Completed pair attempts, right or wrong. After the preview it is shown in tvCountDown, and
     * it decides the score.
     */
    private int count = 0;
    /**
     * Matched pairs; reaching mExercise.contents.size() ends the exercise.
     */
    private int rightCount;
    /**
     * Full score taken from the exercise; it stays 0 when the exercise has no score.
     */
    private int exerciseScore;
    /**
     * Set once onCreateView has run, so setUserVisibleHint only calls onResume when there is a
     * view to bind.
     */
    private boolean isFrist = false;
    /**
     * True until initView has run; clearing it stops later resumes from rebinding views and
     * reshuffling words.
     */
    private boolean isFirstIn = true;

    /**
     * The exercise travels in the arguments bundle under the key "exercise".
     */
    public static ExerciseTurnMatchFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseTurnMatchFragment fragment = new ExerciseTurnMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A page created while hidden becomes visible here, and routing through onResume lets its
        // one-time initialisation run then.
        if (getUserVisibleHint() && isFrist) {
            onResume();
        }
    }

    /**
     * 重做
     */
    @Override
    public void reset() {
        // Counters, the selection and index are rewound, but wordSet, the card texts and tags, and
        // wrongSet are kept. The same layout replays, and a word already recorded as wrong is not
        // recorded again. The same 8000 ms countdown and delayed flip as initView then follow.
        isWrong = false;
        count = 0;
        rightCount = 0;
        activeTag = null;
        activeClickTv = null;
        activeJudgeTv = null;
        index = 0;
        vNext.setVisibility(View.GONE);
        tvContentRemind.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.VISIBLE);
        tvContentRemind.setText("倒计时:");
        setCountDown(tvCountDown);
        tvWord08.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTurnAnimation(tvWord01, tvClick01, false);
                setTurnAnimation(tvWord02, tvClick02, false);
                setTurnAnimation(tvWord03, tvClick03, false);
                setTurnAnimation(tvWord04, tvClick04, false);
                setTurnAnimation(tvWord05, tvClick05, false);
                setTurnAnimation(tvWord06, tvClick06, false);
                setTurnAnimation(tvWord07, tvClick07, false);
                setTurnAnimation(tvWord08, tvClick08, false);
                tvRemind.setText("根据单词和词义翻面");
                tvContentRemind.setText("翻牌次数:");
            }
        }, 8000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrongSet = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_turn_match);
        isFrist = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLayout(View root) {
        this.root = root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds views only on the first resume while visible, and not after the exercise has
        // ended.
        if (isFirstIn && getUserVisibleHint()) {
            if (!isEnd) {
                initView(root);
            }
        }
    }

    private void initView(View view) {
        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        tvRemind = view.findViewById(R.id.tv_remind);
        vNext = view.findViewById(R.id.tv_next);
        vNext.setOnClickListener(this);
        // Must run before the setTextForTextView calls below, which read wordSet.
        setData();
        tvCountDown = view.findViewById(R.id.tv_count_down);
        tvContentRemind = view.findViewById(R.id.tv_content_remind);
        tvContentRemind.setVisibility(View.VISIBLE);
        tvContentRemind.setText("倒计时:");
        setCountDown(tvCountDown);

        tvClick01 = view.findViewById(R.id.tv_click_turn_01);
        tvClick01.setOnClickListener(this);
        // Listeners are registered now, but the click faces stay disabled until the first half of
        // a flip animation re-enables them.
        tvClick01.setClickable(false);
        tvClick02 = view.findViewById(R.id.tv_click_turn_02);
        tvClick02.setOnClickListener(this);
        tvClick02.setClickable(false);
        tvClick03 = view.findViewById(R.id.tv_click_turn_03);
        tvClick03.setOnClickListener(this);
        tvClick03.setClickable(false);
        tvClick04 = view.findViewById(R.id.tv_click_turn_04);
        tvClick04.setOnClickListener(this);
        tvClick04.setClickable(false);
        tvClick05 = view.findViewById(R.id.tv_click_turn_05);
        tvClick05.setOnClickListener(this);
        tvClick05.setClickable(false);
        tvClick06 = view.findViewById(R.id.tv_click_turn_06);
        tvClick06.setOnClickListener(this);
        tvClick06.setClickable(false);
        tvClick07 = view.findViewById(R.id.tv_click_turn_07);
        tvClick07.setOnClickListener(this);
        tvClick07.setClickable(false);
        tvClick08 = view.findViewById(R.id.tv_click_turn_08);
        tvClick08.setOnClickListener(this);
        tvClick08.setClickable(false);

        tvWord01 = view.findViewById(R.id.tv_01);
        tvWord01.setOnClickListener(this);
        tvWord02 = view.findViewById(R.id.tv_02);
        tvWord02.setOnClickListener(this);
        tvWord03 = view.findViewById(R.id.tv_03);
        tvWord03.setOnClickListener(this);
        tvWord04 = view.findViewById(R.id.tv_04);
        tvWord04.setOnClickListener(this);
        tvWord05 = view.findViewById(R.id.tv_05);
        tvWord05.setOnClickListener(this);
        tvWord06 = view.findViewById(R.id.tv_06);
        tvWord06.setOnClickListener(this);
        tvWord07 = view.findViewById(R.id.tv_07);
        tvWord07.setOnClickListener(this);
        tvWord08 = view.findViewById(R.id.tv_08);
        tvWord08.setOnClickListener(this);
        // Consumes wordSet entries 0 to 7 in layout order; if there are fewer than eight entries,
        // the remaining faces keep their layout text and get no tag.
        setTextForTextView(tvWord01);
        setTextForTextView(tvWord02);
        setTextForTextView(tvWord03);
        setTextForTextView(tvWord04);
        setTextForTextView(tvWord05);
        setTextForTextView(tvWord06);
        setTextForTextView(tvWord07);
        setTextForTextView(tvWord08);
        isFirstIn = false;
        // After 8000 ms, matching the countdown, every word face flips to its click face and the
        // labels switch from countdown to flip count.
        tvWord08.postDelayed(new Runnable() {
            @Override
            public void run() {
                setTurnAnimation(tvWord01, tvClick01, false);
                setTurnAnimation(tvWord02, tvClick02, false);
                setTurnAnimation(tvWord03, tvClick03, false);
                setTurnAnimation(tvWord04, tvClick04, false);
                setTurnAnimation(tvWord05, tvClick05, false);
                setTurnAnimation(tvWord06, tvClick06, false);
                setTurnAnimation(tvWord07, tvClick07, false);
                setTurnAnimation(tvWord08, tvClick08, false);
                tvRemind.setText("根据单词和词义翻面");
                tvContentRemind.setText("翻牌次数:");
            }
        }, 8000);
    }

    /**
     * @param isCallSetViewClickable 翻回去时时候是否调setViewClickable(true);
     */
    private void setTurnAnimation(TextView tvStart, final TextView tvEnd, final boolean isCallSetViewClickable) {
        // Two-stage flip: the start view turns from 0 to -90 degrees, edge-on, then the end view
        // turns from 90 to 0. Both views are disabled during the first half, so a tap can't land
        // mid-turn.
        ObjectAnimator tvStartAnim = ObjectAnimator.ofFloat(tvStart, "rotationY", 0f, -90f);
        final TextView finalTvStart = tvStart;
        tvStartAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                finalTvStart.setClickable(false);
                tvEnd.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The end view is shown and both views are re-enabled before the second half
                // starts.
                tvEnd.setVisibility(View.VISIBLE);
                finalTvStart.setClickable(true);
                tvEnd.setClickable(true);
                ObjectAnimator tvEndAnim = ObjectAnimator.ofFloat(tvEnd, "rotationY", 90f, 0f);
                tvEndAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE hides the start view but keeps its layout space, so the card
                        // doesn't move. With the flag set, all click faces that were disabled at a
                        // mismatch are re-enabled.
                        finalTvStart.setVisibility(View.INVISIBLE);
                        if (isCallSetViewClickable) {
                            setViewClickable(true);
                        }
                    }
                });
                tvEndAnim.start();
            }
        });
        tvStartAnim.start();
    }

    /**
     * 倒计时
     */
    private void setCountDown(final TextView textView) {
        // Counts 8 down to 0 over 8000 ms, about one step per second. Each update writes a value
        // such as "5s", and the final 0 is written as "0" with no suffix.
        ValueAnimator countDownAnim = ValueAnimator.ofInt(8, 0);
        countDownAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int s = (int) animation.getAnimatedValue();
                textView.setText(s + "s");

                if (s == 0) {
                    textView.setText("0");
                }
            }
        });
        countDownAnim.setDuration(8000);
        countDownAnim.start();
    }

    private void setData() {
        // Contents are added first, then answers, and the list is shuffled; for example, contents
        // [cat, dog] and answers [猫, 狗] give four entries in random order.
        wordSet = new ArrayList<>();
        for (String word : mExercise.contents) {
            wordSet.add(word);
        }
        for (String answer : mExercise.answers) {
            wordSet.add(answer);
        }
        Collections.shuffle(wordSet);
    }

    private int index = 0;

    private void setTextForTextView(final TextView textView) {
        // Once wordSet is used up, the view keeps its current text and tag.
        if (wordSet.size() <= index) return;
        textView.setText(wordSet.get(index));
        index++;
        // With contents [cat, dog] and answers [猫, 狗], a face showing "dog" matches index 1 and
        // gets the tag "狗", and a face showing "狗" gets "dog". A text found in neither list leaves
        // the tag as it was, and if a text occurs more than once, the last matching index wins.
        for (int i = 0; i < mExercise.contents.size(); i++) {
            if (textView.getText().equals(mExercise.contents.get(i))) {
                textView.setTag(mExercise.answers.get(i));
            } else if (textView.getText().equals(mExercise.answers.get(i))) {
                textView.setTag(mExercise.contents.get(i));
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to VdsAgent before it is dispatched.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_next:
                nextExercise();
                break;
            // Taps on word faces go to cancelSelected(word face, its click face); taps on click
            // faces go to executeJudge(click face, its word face).
            case R.id.tv_01:
                cancelSelected(tvWord01, tvClick01);
                break;
            case R.id.tv_02:
                cancelSelected(tvWord02, tvClick02);
                break;
            case R.id.tv_03:
                cancelSelected(tvWord03, tvClick03);
                break;
            case R.id.tv_04:
                cancelSelected(tvWord04, tvClick04);
                break;
            case R.id.tv_05:
                cancelSelected(tvWord05, tvClick05);
                break;
            case R.id.tv_06:
                cancelSelected(tvWord06, tvClick06);
                break;
            case R.id.tv_07:
                cancelSelected(tvWord07, tvClick07);
                break;
            case R.id.tv_08:
                cancelSelected(tvWord08, tvClick08);
                break;
            case R.id.tv_click_turn_01:
                executeJudge(tvClick01, tvWord01);
                break;
            case R.id.tv_click_turn_02:
                executeJudge(tvClick02, tvWord02);
                break;
            case R.id.tv_click_turn_03:
                executeJudge(tvClick03, tvWord03);
                break;
            case R.id.tv_click_turn_04:
                executeJudge(tvClick04, tvWord04);
                break;
            case R.id.tv_click_turn_05:
                executeJudge(tvClick05, tvWord05);
                break;
            case R.id.tv_click_turn_06:
                executeJudge(tvClick06, tvWord06);
                break;
            case R.id.tv_click_turn_07:
                executeJudge(tvClick07, tvWord07);
                break;
            case R.id.tv_click_turn_08:
                executeJudge(tvClick08, tvWord08);
                break;
        }
    }

    private void cancelSelected(TextView tvClicked, TextView tvJudge) {
        // Only undoes a pending first reveal. activeTag holds the partner of the first revealed
        // word, so it equals the tapped face's tag when that face is the first card, or another
        // face with the same partner. The card flips back and the selection clears, and count is
        // unchanged. While no selection is pending, taps on revealed faces, matched ones included,
        // do nothing.
        if (activeTag != null && tvClicked.getTag() != null && activeTag.equals(tvClicked.getTag().toString())) {
            // 触发动画
            setTurnAnimation(tvClicked, tvJudge, false);
            activeTag = null;
            activeJudgeTv = null;
            activeClickTv = null;
        }
    }

    /**
     * 核心代码
     * 点击做判断
     */
    private void executeJudge(final TextView tvClicked, final TextView tvJudge) {
        // 触发动画
        tvClicked.setClickable(false);
        setTurnAnimation(tvClicked, tvJudge, false);

        // A card with no tag flips over but never joins a pair.
        if (tvJudge.getTag() == null) return;

        // First reveal of a pair: it stores the partner text this card is waiting for.
        if (activeTag == null) {
            activeTag = tvJudge.getTag().toString();
            activeClickTv = tvClicked;
            activeJudgeTv = tvJudge;
        } else if (tvJudge.getText().toString().equals(activeTag)) {
            // 配对正确
            activeTag = null;
            setTurnAnimation(tvClicked, tvJudge, false);
            count++;
            rightCount++;
            mHost.playSound(R.raw.right);
            // Last pair found: after 500 ms the countdown labels give way to the next button, and
            // the score follows count. A count of 4 to 10 earns the full score, 11 to 15 earns
            // exerciseScore / 2 by integer division (5 gives 2), and any other count sets isWrong
            // with no score. isEnd then stops onResume from initialising again.
            if (rightCount == mExercise.contents.size()) {
                tvCountDown.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCountDown.setVisibility(View.GONE);
                        tvContentRemind.setVisibility(View.GONE);
                        vNext.setVisibility(View.VISIBLE);
                        if (count > 3 && count <= 10) {
                            showScore(hostActivity.totalScore, exerciseScore);
                            isWrong = false;
                        } else if (count > 10 && count <= 15){
                            showScore(hostActivity.totalScore, exerciseScore / 2);
                            isWrong = false;
                        } else {
                            isWrong = true;
                        }
                        isEnd = true;
                    }
                }, 500);
            }
        } else {
            // 配对错误
            activeTag = null;
            // 不让用户点击屏幕
            setViewClickable(false);
            setTurnAnimation(tvClicked, tvJudge, false);
            // Both cards flip back from word face to click face. Only activeTag was cleared, so
            // activeJudgeTv and activeClickTv still point at the first card. The true flag
            // re-enables all click faces when each flip-back ends.
            tvClicked.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setTurnAnimation(activeJudgeTv, activeClickTv, true);
                    setTurnAnimation(tvJudge, tvClicked, true);
                    tvClicked.setClickable(true);
                }
            }, 1500);
            // c is the second card's text and a is its partner. The pair's content-side word is
            // recorded once: c when it is a content, otherwise a. For example, a second reveal of
            // "猫" whose partner is "cat" records "cat".
            count++;
            String c = tvJudge.getText().toString();
            String a = tvJudge.getTag().toString();
            if (!wrongSet.contains(c) && !wrongSet.contains(a)) {
                if (mExercise.contents.contains(c)) {
                    wrongSet.add(c);
                    addWrongWord(c);
                } else {
                    wrongSet.add(a);
                    addWrongWord(a);
                }
            }
            mHost.playSound(R.raw.wrong);
        }
        // Runs after every judged tap, first reveals included, but count rises only on a second
        // reveal; an untagged card returns before reaching this line.
        tvCountDown.setText(count + "");
    }

    /**
     * Changes only the click faces; the word faces keep their own clickable state.
     */
    private void setViewClickable(boolean clickable) {
        if (clickable) {
            tvClick01.setClickable(true);
            tvClick02.setClickable(true);
            tvClick03.setClickable(true);
            tvClick04.setClickable(true);
            tvClick05.setClickable(true);
            tvClick06.setClickable(true);
            tvClick07.setClickable(true);
            tvClick08.setClickable(true);
        } else {
            tvClick01.setClickable(false);
            tvClick02.setClickable(false);
            tvClick03.setClickable(false);
            tvClick04.setClickable(false);
            tvClick05.setClickable(false);
            tvClick06.setClickable(false);
            tvClick07.setClickable(false);
            tvClick08.setClickable(false);
        }
    }
}
