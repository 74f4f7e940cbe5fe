/*
 * Picture-spelling exercise: the pieces in mExercise.answers become ordered slots, the texts in
 * mExercise.contents fill a grid of tiles, and the learner must tap the pieces in answer order.
 * cursor holds the index of the next expected piece. A right tap plays the right sound, flies the
 * tile into its slot through the activity's transfer layer and advances the cursor. A wrong tap
 * records the whole word as a wrong word once, marks the attempt wrong and shakes the tile. When
 * every piece is placed, the grid is disabled and faded out and the next button appears. Once the
 * last flight lands, the whole-word card replaces the slots and the word's local audio plays.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.widget.ViewTransferLayer;
import com.tordezo.student.project.prepare.widget.ViewTransferManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 【图片-拼写】类型练习
 */
public class ExercisePicTypingFragment extends ExerciseBaseFragment implements View.OnClickListener {

    private static final String TAG = ExercisePicTypingFragment.class.getName();
    private LinearLayout answerGroup;
    private GridLayout viewGroup;
    /**
     * Runs from 0 up to answers.size(); reaching the size means the word is complete.
     */
    private int cursor = 0;
    /**
     * Words already passed to addWrongWord, so repeated mistakes report a word once. It is created
     * in onCreate and not cleared by reset(), so a retry does not report the word again.
     */
    private List<String> wrongSet;
    private boolean isDownloading = false;
    private boolean shouldPlay = false;
    private View tvNext;
    /**
     * All pieces joined together, for example {"ap", "ple"} gives "apple". It serves as the card
     * text and as the wrong-word entry.
     */
    private StringBuilder answer;
    /**
     * Kept so that reset() can rebuild the views without inflating again.
     */
    private View root;
    private File mAudio;
    private TextView textViewAnswer;
    private View cdAnswer;
    private int exerciseScore;

    /**
     * 重置
     */
    @Override
    public void reset() {
        // Clearing isWrong lets a clean retry show the score again. The grid tiles are reused,
        // because initView adds a TextView only to an empty cell.
        this.isWrong = false;
        this.cursor = 0;
        this.isDownloading = false;
        this.shouldPlay = false;
        initView(root);
    }

    public static ExercisePicTypingFragment newInstance(LessonDetailEntity.Exercise miniExercise) {
        ExercisePicTypingFragment fragment = new ExercisePicTypingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", miniExercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrongSet = new ArrayList<String>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_pic_typing);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLayout(View view) {
        this.root = view;
        initView(view);
    }

    private void initView(final View view) {

        // With a null score, exerciseScore keeps its previous value, which is 0 on the first
        // build.
        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }

        answerGroup = (LinearLayout) view.findViewById(R.id.answers_layout);
        viewGroup = (GridLayout) view.findViewById(R.id.options_layout);
        tvNext = view.findViewById(R.id.tv_next);

        textViewAnswer = (TextView) view.findViewById(R.id.answers_tv);
        cdAnswer = view.findViewById(R.id.cd_answer);
        answer = new StringBuilder();
        for (String s : mExercise.answers) {
            answer.append(s);
        }
        textViewAnswer.setText(answer);
        TextView textView = (TextView) view.findViewById(R.id.tv_word);
        // Content may hold HTML markup, so it is parsed rather than shown as raw text.
        textView.setText(Html.fromHtml(mExercise.content));

        ImageView background = (ImageView) view.findViewById(R.id.iv_background);

        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, getResources()
                .getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 162, getResources()
                .getDisplayMetrics());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                .getDisplayMetrics());
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_exercise_pic, background);

        // Cleared first so that a rebuild from reset() does not add a second row of slots.
        answerGroup.removeAllViews();

        for (String s : mExercise.answers) {

	        ViewGroup answerItem = (ViewGroup) LayoutInflater.from(getActivity())
			        .inflate(R.layout.item_prepare_fm_e_lt_optionview, answerGroup, false);

	        TextView answerTextView = (TextView) answerItem.findViewById(R.id.tv);
	        View cdItemAnswer = answerItem.findViewById(R.id.cd_item_answer);

	        answerTextView.setText(s);
	        // INVISIBLE keeps the slot's space so the flying tile has a measured target; onStage1
	        // later makes it visible.
	        cdItemAnswer.setVisibility(View.INVISIBLE);

	        answerGroup.addView(answerItem);
        }

        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            // Every grid child must be a FrameLayout whose first child, if there is one, is a
            // TextView.
            FrameLayout frameLayout = (FrameLayout) viewGroup.getChildAt(i);
            TextView textView1 = (TextView) frameLayout.getChildAt(0);

            if (textView1 == null) {

                textView1 = new TextView(getActivity());
                textView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView1.setBackgroundResource(R.drawable.selector_prepare_fm_e_lt);
                textView1.setGravity(Gravity.CENTER);
                textView1.setTextSize(18);
                textView1.setTextColor(getResources().getColor(R.color.prepare_tip_content_text_color));
                frameLayout.addView(textView1);
            }

            // Cells beyond the option count get no text or listener. For example, with 9 cells and
            // 6 options, cells 6 to 8 stay blank and cannot be tapped.
            if (i < mExercise.contents.size()) {
                textView1.setText(mExercise.contents.get(i));
                textView1.setOnClickListener(this);
            }
        }

        ObjectAnimator showOptions = ObjectAnimator.ofFloat(viewGroup, "alpha", 0f, 1f);
        ObjectAnimator hideCdAnswer = ObjectAnimator.ofFloat(cdAnswer, "alpha", 1f, 0f);
        ObjectAnimator showAnswerGroup = ObjectAnimator.ofFloat(answerGroup, "alpha", 0f, 1f);
        ObjectAnimator cdAnswerScaleX = ObjectAnimator.ofFloat(cdAnswer, "scaleX", 1f, 1f);
        ObjectAnimator answerGroupScaleX = ObjectAnimator.ofFloat(answerGroup, "scaleX", 0.1f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        // setDuration on the set gives each of the five steps 1200 ms, about 6000 ms in all. The
        // 1-to-1 scale step only holds for one step as a pause before the slots stretch from 0.1
        // to full width.
        animatorSet.playSequentially(showOptions,cdAnswerScaleX, answerGroupScaleX, hideCdAnswer,showAnswerGroup);

        animatorSet.start();

        // Hidden at once, so the card's alpha fade in the sequence does not show. The next button
        // stays hidden until completion.
        cdAnswer.setVisibility(View.GONE);
        tvNext.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        // Only grid tiles register this listener, so v is always a TextView.
        TextView textView = (TextView) v;

        // Matches on text alone, so any tile showing the expected piece is accepted, including
        // duplicates.
        if (textView.getText().equals(mExercise.answers.get(cursor))) {

            // Removing the listener keeps a placed tile from being used twice.
            v.setOnClickListener(null);
            View cdItemAnswer = answerGroup.getChildAt(cursor).findViewById(R.id.cd_item_answer);

            mHost.playSound(R.raw.right);
            doTransAnimation(textView, cdItemAnswer);

            cursor++;

        } else {

            // The whole word is recorded, not the tapped piece, and only on its first mistake.
            if (!wrongSet.contains(answer.toString())) {
                wrongSet.add(answer.toString());
                addWrongWord(answer.toString());
            }

            mHost.playSound(R.raw.wrong);
            // Stays true until reset(), so any mistake keeps the score from being shown at
            // completion.
            isWrong = true;
            ShakeAnimator.shake((ViewGroup) textView.getParent(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    textView.setBackgroundResource(R.drawable.selector_prepare_fm_e_lt);
                }
            });
        }

        // Checked after both branches, but it can only first become true right after the last
        // correct tap, because wrong taps never advance the cursor.
        if (cursor >= mExercise.answers.size()) {

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                FrameLayout frameLayout1 = (FrameLayout) viewGroup.getChildAt(i);

                if (frameLayout1.getChildAt(0) != null) {
                    ((TextView) frameLayout1.getChildAt(0)).setClickable(false);
                }
            }

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewGroup, "alpha", 1f, 0f);
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(tvNext, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1200);
            // 1200 ms delay, a 1200 ms grid fade-out, then the next button fades in, about 2400 ms
            // after the final tap.
            animatorSet.setStartDelay(1200);
            animatorSet.playSequentially(objectAnimator, objectAnimator1);

            objectAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tvNext.setVisibility(View.VISIBLE);
                    // isEnd is set and the next button's click handler is added only when its
                    // fade-in starts, not when the word is completed.
                    isEnd = true;
                    if (!isWrong) {
                        showScore(hostActivity.totalScore, exerciseScore);
                    }
                    tvNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            nextExercise();
                        }
                    });
                }
            });

            animatorSet.start();
        }
    }


    /**
     * 图片移动动画
     *
     * @param v      要移动的视图
     * @param fm_pic 填充目的
     */
    private void doTransAnimation(View v, final View fm_pic) {
        int[] imgLocation = new int[2];
        v.getLocationInWindow(imgLocation);

        int[] picLocation = new int[2];
        // Both positions are in window coordinates, so the flight runs from the tile to its target
        // slot across the shared transfer layer.
        fm_pic.getLocationInWindow(picLocation);
        //包含动画的view
        final ViewTransferLayer viewTransferLayer = ((PrepareActivity) getActivity()).getViewTransferLayer();
        //创建视图动画的管理类
        ViewTransferManager viewTranManager = ViewTransferManager.getInstance();
        //创建动画,除了view还需要位置
        final ViewTransferManager.TransAnimation animation = new ViewTransferManager.TransAnimation(v, imgLocation[0], imgLocation[1], v.getWidth(), v.getHeight(), picLocation[0], picLocation[1], fm_pic.getMeasuredWidth(), fm_pic.getMeasuredHeight());
        //设置动画时间
        animation.setFinishDuration(1);
        //执行动画,参数:图片动画的控制view,动画实体,是否支持过渡的动画
        viewTranManager.startAnimiton(viewTransferLayer, animation, true, new ViewTransferManager.TransAnimationListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onStage1() {

                fm_pic.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {

                // Several flights can overlap, so the reveal waits until the last piece is placed
                // and the transfer layer holds no more moving views.
                if (cursor >= mExercise.answers.size() && viewTransferLayer.getChildCount() <= 0) {

                    cdAnswer.setVisibility(View.VISIBLE);
                    playAudio();

                    ObjectAnimator showCdAnswer = ObjectAnimator.ofFloat(cdAnswer, "alpha", 0f, 1f);
                    ObjectAnimator hideAnswerGroup = ObjectAnimator.ofFloat(answerGroup, "alpha", 1f, 0f);
                    ObjectAnimator cdAnswerScaleX = ObjectAnimator.ofFloat(cdAnswer, "scaleX", 2f, 1f);
                    ObjectAnimator answerGroupScaleX = ObjectAnimator.ofFloat(answerGroup, "scaleX", 1f, 0.1f);
                    AnimatorSet tempSet = new AnimatorSet();
                    // The four run together: the card fades in while shrinking from double width,
                    // and the slots fade out while collapsing to a tenth of their width.
                    tempSet.playTogether(hideAnswerGroup, cdAnswerScaleX, answerGroupScaleX, showCdAnswer);
                    tempSet.start();
                }
            }
        });
    }

    /**
     * 播放下载的音频
     */
    private void playAudio() {
        // 播放单词音频
        if (!TextUtils.isEmpty(mExercise.localAudio)) {
            // No end listener is passed, and a null or empty path skips playback. play() still
            // needs audio focus to start.
            mHost.play(mExercise.localAudio, null);
        }
    }


}
