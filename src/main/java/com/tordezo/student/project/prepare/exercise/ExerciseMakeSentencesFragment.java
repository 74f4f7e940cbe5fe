/*
 * Runs a sentence-ordering exercise: the sentence is split on spaces, its words appear as shuffled
 * tiles, and the learner taps them in sentence order. Each tap is checked on a later main-loop
 * pass against the word after activityPosition. A correct tile flies into the matching hidden slot
 * in llEnd, which addTextViewToEndView built in sentence order, and then fades out. When the faded
 * words add up to the full sentence length, the tiles are hidden, the slots are recolored and the
 * next button is shown. reset restores the counters and calls initLayout, which rebuilds all views
 * and reshuffles the tiles.
 */
package com.tordezo.student.project.prepare.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.widget.FlowLayout;
import com.tordezo.student.project.prepare.widget.ViewTransferLayer;
import com.tordezo.student.project.prepare.widget.ViewTransferManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 排句子
 * 将打乱的词语排列成正确答案
 */
public class ExerciseMakeSentencesFragment extends ExerciseBaseFragment {

    private FlowLayout llStart;//可选集合
    private FlowLayout llEnd;//答案展示集合
    private View vNext;//下一题
    private LayoutInflater mInflater;
    /**
     * Sentence words in their original order; index i matches llEnd child i, so activityPosition
     * indexes both.
     */
    private String[] contents;//答案拆分后的词语
    private ArrayList<String> contentList;//打乱后的词语
    private StringBuilder answer;//拼接后的答案
    private int activityPosition = -1;//位置,初始化为-1,第一次选对时++后为0
    private View root;//根布局
    private ViewTransferManager viewTransferManager;//移动动画管理器
    private ViewTransferManager.TransAnimation transAnimation;
    private ViewTransferLayer viewTransferLayer;
    /**
     * Words of accepted taps; a wrongly tapped word is removed again right after it is appended.
     */
    private StringBuilder stringBuilderCheck;
    /**
     * Grows only as correct tiles finish fading out, so completion waits for the last animation
     * rather than the last tap.
     */
    private StringBuilder stringBuilderResult;
    /**
     * Stays 0 when the exercise has no score.
     */
    private int exerciseScore;

    public static ExerciseMakeSentencesFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseMakeSentencesFragment fragment = new ExerciseMakeSentencesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void reset() {
        // llStart must be shown again because completion sets it GONE; initLayout then rebuilds
        // tiles, slots and both StringBuilders with a new shuffle.
        isWrong = false;
        activityPosition = -1;//重置答案位置
        llStart.setVisibility(View.VISIBLE);
        initLayout(root);
    }

    private void setTestData() {//数据来源
        // split(" ") treats each single space as a separator, so two spaces in a row produce an
        // empty word that still gets a tile and a slot.
        contents = mExercise.content.split(" ");
        contentList = new ArrayList<>();
        answer = new StringBuilder();
        for (String s : contents) {
            contentList.add(s);
            answer.append(s);
        }
        // Only the tile order is shuffled; contents keeps sentence order for checking and for the
        // slots.
        Collections.shuffle(contentList);//随机显示文字,打散数组
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for inflating the tiles in initLayout.
        mInflater = inflater;
        inflate(R.layout.fragment_exercise_make_sentences);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initLayout(View contentView) {
        this.root = contentView;
        if (mExercise.score !=null){
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        stringBuilderCheck = new StringBuilder();
        stringBuilderResult = new StringBuilder();
        // The transfer layer comes from the host activity, so the cast requires this fragment to
        // be attached to PrepareActivity.
        viewTransferLayer = ((PrepareActivity) getActivity()).getViewTransferLayer();
        viewTransferManager = ViewTransferManager.getInstance();
        setTestData();
        llStart = (FlowLayout) contentView.findViewById(R.id.ll_start);//可选集合
        // Tiles are cleared before rebuilding so reset does not add a second set.
        llStart.removeAllViews();
        llEnd = (FlowLayout) contentView.findViewById(R.id.ll_end);//答案展示集合
        vNext = contentView.findViewById(R.id.tv_next);//下一题
        vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                nextExercise();
            }
        });
        for (String s : contentList){//点击可选集合
            RelativeLayout rl = (RelativeLayout) mInflater.inflate(R.layout.tv_sentence, llStart, false);
            final TextView tv = (TextView) rl.findViewById(R.id.tv_item);
            final TextView tv01 = (TextView) rl.findViewById(R.id.tv_item01);//选中后进度条
            tv.setText(s);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(final View v) {
                    VdsAgent.onClick(this, v);
                    // The overlay appears at once on any tap, before the check that runs in the
                    // post below.
                    tv01.setVisibility(View.VISIBLE);//点中后进度条显示

                    final int[] location = new int[2];
                    final int[] location1 = new int[2];
                    // Posted so positions are read and the check runs on a later pass of the main
                    // loop; a tile that was already accepted is rejected here by its clickable
                    // flag.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            v.getLocationInWindow(location);
                            llEnd.getLocationInWindow(location1);

                            if (!v.isClickable()) {
                                return;
                            }
                            final String text = ((TextView) v).getText().toString();
                            // The word is appended first, then compared with the next word of the
                            // answer. Tiles with the same text are therefore interchangeable.
                            // E.g. "I" then "like" gives "Ilike", matching "I like cats" word by word.
                            stringBuilderCheck.append(text);
                            // A pick is correct when the tile's text equals the word after the
                            // last placed one, e.g. with ["I","like","cats"] and activityPosition
                            // 0 only a "like" tile passes; the bounds check stops contents being
                            // indexed past its end once all words are placed.
                            if (activityPosition + 1 < contents.length && contents[activityPosition + 1].equals(text)){
                                v.setClickable(false);
                                mHost.playSound(R.raw.right);//播放正确音效
                                tv01.setBackgroundResource(R.drawable.lt_tv_white_pressed);
                                activityPosition++;
                                // The slot is the hidden TextView at the new position, which holds
                                // the same word.
                                final TextView activityTv = (TextView) llEnd.getChildAt(activityPosition);
                                // Posted so the slot's window position is read after layout.
                                activityTv.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int[] location2 = new int[2];
                                        activityTv.getLocationInWindow(location2);//移动到:答案展示集合位置
                                        final int x = location2[0];
                                        final int y = location2[1];

                                        // The flight targets the slot's position but keeps the
                                        // tile's own measured size.
                                        transAnimation = new ViewTransferManager.TransAnimation(v,
                                                location[0],
                                                location[1],
                                                v.getWidth(),
                                                v.getHeight(),
                                                x,
                                                y,
                                                v.getMeasuredWidth(),
                                                v.getMeasuredHeight());
                                        transAnimation.setUseFade(false);
                                        viewTransferManager.startAnimiton(viewTransferLayer, transAnimation, true, new ViewTransferManager.TransAnimationListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onStage1() {
                                                // On the first stage the slot word appears and the
                                                // tile fades to transparent; its text counts toward
                                                // completion only when that fade ends.
                                                activityTv.setVisibility(View.VISIBLE);//点中的词语显示到:答案展示集合
                                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f);
                                                objectAnimator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                        // The tile became unclickable when it was accepted.
                                                        stringBuilderResult.append(text);
                                                        if (stringBuilderResult.toString().length() == answer.toString().length()){//长度相等,全对
                                                            llStart.setVisibility(View.GONE);//可选集合隐藏
                                                            for (int i=0;i<llEnd.getChildCount();i++){
                                                                TextView textView = (TextView) llEnd.getChildAt(i);
                                                                textView.setTextColor(Color.parseColor("#37B29D"));
                                                            }
                                                            vNext.setVisibility(View.VISIBLE);//显示下一题
                                                            // isEnd is set and, when no wrong pick happened,
                                                            // showScore runs together with the reveal of the
                                                            // next button.
                                                            isEnd = true;
                                                            if (!isWrong) {
                                                                showScore(hostActivity.totalScore, exerciseScore);
                                                            }
                                                        }
                                                    }
                                                });
                                                objectAnimator.start();
                                            }

                                            @Override
                                            public void onFinish() {

                                            }
                                        });
                                    }
                                });
                            } else {
                                // Removes the characters just appended, leaving stringBuilderCheck
                                // as it was before the tap.
                                stringBuilderCheck.delete(stringBuilderCheck.length()-text.length(),stringBuilderCheck.length());//选错时撤销本次拼接
                                // Called on every wrong pick with the full joined sentence;
                                // isWrong then withholds the score until reset.
                                addWrongWord(answer.toString());
                                isWrong = true;
                                mHost.playSound(R.raw.wrong);//播放错误音效
                                ShakeAnimator.shake((ViewGroup) v.getParent());
                            }
                        }
                    });
                }
            });
            // Margins are converted from dp to pixels; at a density of 2.0 the 5 dp side margins
            // become 10 px and the 20 dp top margin 40 px, while tile width and height come from
            // dimension resources.
            int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics());
            int marginVirtical = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, getResources().getDisplayMetrics());
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) getActivity().getResources().getDimension(R.dimen.item_make_sentences_width), (int) getActivity().getResources().getDimension(R.dimen.item_make_sentences_height));
            layoutParams.setMargins(margin, marginVirtical, margin, 0);
            llStart.addView(rl, layoutParams);
        }
        // Slots are rebuilt after the tiles, so llEnd holds exactly one hidden view per word of
        // this round.
        llEnd.removeAllViews();
        addTextViewToEndView();
    }

    /**
     * Adds one INVISIBLE TextView per sentence word in contents order; INVISIBLE keeps each slot's
     * space, so a revealed word does not reflow the others. All slots share one params object with
     * left and top margins of voice_stroke_width pixels.
     */
    private void addTextViewToEndView(){//向答案展示集合添加隐藏的词语
        ViewGroup.MarginLayoutParams tvLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int voiceStrokeWidth = getResources().getDimensionPixelSize(R.dimen.voice_stroke_width);
        tvLayoutParams.setMargins(voiceStrokeWidth, voiceStrokeWidth, 0, 0);

        for (String s : contents){
            TextView tv = new TextView(getActivity());
            tv.setText(s);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(getResources().getColor(R.color.txt_main_color));
            tv.setVisibility(View.INVISIBLE);
            llEnd.addView(tv,tvLayoutParams);
        }
    }
}
