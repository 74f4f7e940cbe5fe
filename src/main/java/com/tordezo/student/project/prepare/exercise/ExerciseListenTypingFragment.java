/*
 * Runs a listen-and-pick exercise: the lesson audio plays while a pie progress view sweeps, and
 * the learner taps option tiles in the order of the expected answer words. initView builds the
 * answer slots and the option grid and attaches the play handler. onClick checks each tap against
 * the answer at cursor, flies a correct tile into its slot through doTransAnimation, and shakes a
 * wrong one. Once cursor passes the last answer, the options are disabled and faded, the combined
 * answer circle replaces the slots, and the next button appears. Playback is started from onResume
 * or a visibility change only after the view exists and while the exercise has not ended, and
 * reset rebuilds everything from the saved root.
 */
package com.tordezo.student.project.prepare.exercise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.widget.PieProgressView;
import com.tordezo.student.project.prepare.widget.ViewTransferLayer;
import com.tordezo.student.project.prepare.widget.ViewTransferManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 听打单词
 * 听音频后,用户按顺序选出正确答案
 */
public class ExerciseListenTypingFragment extends ExerciseBaseFragment implements View.OnClickListener {
    private static final String TAG = ExerciseListenTypingFragment.class.getCanonicalName();//唯一标记
    public MediaPlayer mMediaPlayer;//播放音频对象
    private ValueAnimator valueAnimator;//圆形内转圈的动画
    private View progressBtn;//圆形内转圈
    private PieProgressView progressBar;//圆形进度条
    private View tvNext;//下一题
    private GridLayout viewGroup;//答案选项
    /**
     * Index into mExercise.answers of the word the next correct tap must match; it runs from 0 up
     * to answers.size(), and reaching that size ends the exercise.
     */
    private int cursor = 0;//当前要选的答案位置
    private View cdAnswer;//答案结果圆形(下一题)
    private TextView textViewAnswer;//答案结果圆形内容
    private LinearLayout answerGroup;//答案集合的线性布局
    /**
     * All answer words joined without separators, e.g. answers ["I","am"] give "Iam"; it is shown
     * in the summary circle and is what gets recorded as the wrong word.
     */
    private StringBuilder answer;//本题所有答案拼接的结果

    private int exerciseScore;//本题的分数
    /**
     * Keeps addWrongWord from being called twice with the same answer string; it is created once
     * in onCreate and reset() does not clear it.
     */
    private List<String> wrongSet;//本题做错的答案
    private View root;//本题根布局
    /**
     * Set in onCreateView; until then setUserVisibleHint must not call onResume, which would touch
     * progressBtn before initView has assigned it.
     */
    private boolean isFrist = false;//布局是否已创建
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//切换可见性时处理音频播放
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after the layout exists reuses onResume's delayed auto-play; onResume
        // itself still checks the hint and isEnd.
        if (getUserVisibleHint() && isFrist){
            onResume();
        }
        // When hidden, the player for the last played path is requested again from the host with a
        // null second argument; this only happens once playAudio has stored mPath.
        if (!getUserVisibleHint() && !TextUtils.isEmpty(mPath)){
            mMediaPlayer = mHost.getMediaPlayer(mPath,null);
        }
    }

    /**
     * The exercise travels in the arguments bundle under the key "exercise" rather than only in a
     * field.
     */
    public static ExerciseListenTypingFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseListenTypingFragment mfrag = new ExerciseListenTypingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", exercise);
        mfrag.setArguments(bundle);
        return mfrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initView, so the record of already reported wrong answers
        // survives reset().
        wrongSet = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_listen_typing);
        isFrist = true;//第一次初始化布局
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLayout(View contentView) {
        // Kept so reset() can rebuild the same view tree through initView.
        this.root = contentView;
        initView(contentView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play simulates a tap on the play button 100 ms later through the view's message
        // queue, and only while the page is visible and isEnd is not set; once the exercise has
        // ended, returning to the page stays silent.
        if (getUserVisibleHint() && !isEnd){
            progressBtn.postDelayed(new Runnable() {//自动播放
                @Override
                public void run() {
                    progressBtn.performClick();
                }
            },100);
        }
    }
    /**
     * 初始化布局
     * @param contentView
     */
    private void initView(View contentView) {
        // A null score leaves exerciseScore at its default 0, which is what showScore then
        // receives.
        if (mExercise.score !=null){
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        answerGroup = (LinearLayout) contentView.findViewById(R.id.answers_layout);//答案集合
        viewGroup = ((GridLayout) contentView.findViewById(R.id.options_layout));//答案选项集合
        progressBar = (PieProgressView) contentView.findViewById(R.id.circle_progress_bar);//圆形进度条
        tvNext = contentView.findViewById(R.id.tv_next);//下一题
        progressBtn = contentView.findViewById(R.id.circle_progress_btn);//圆形内转圈
        cdAnswer = contentView.findViewById(R.id.cd_answer);//答案结果圆形(下一题)
        textViewAnswer = (TextView) contentView.findViewById(R.id.answers_tv);//答案结果圆形内容
        answer = new StringBuilder();
        for (String s : mExercise.answers){
            answer.append(s);
        }

        textViewAnswer.setText(answer);

        // Slots are cleared before being re-added, so reset() does not double them; each slot
        // holds one answer word and a marker that stays INVISIBLE, keeping its space, until that
        // word's tile lands.
        answerGroup.removeAllViews();

        for (String s : mExercise.answers){
            ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.item_prepare_fm_e_lt_optionview,answerGroup,false);
            TextView tv = (TextView) viewGroup.findViewById(R.id.tv);
            View vCd = viewGroup.findViewById(R.id.cd_item_answer);
            tv.setText(s);
            vCd.setVisibility(View.INVISIBLE);
            answerGroup.addView(viewGroup);
        }

        // The grid cells come from the layout, not from contents: a cell without a TextView gets
        // one, and on reset the existing one is reused. Only the first contents.size() cells get
        // text and this fragment as listener; e.g. 6 cells with 4 contents leave the last 2 blank
        // with no listener.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {//初始化选项
            FrameLayout frameLayout = (FrameLayout) viewGroup.getChildAt(i);
            TextView tv = (TextView) frameLayout.getChildAt(0);
            if (tv == null) {
                tv = new TextView(getActivity());
                tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tv.setBackgroundResource(R.drawable.selector_prepare_fm_e_lt);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(18);
                tv.setTextColor(getResources().getColor(R.color.prepare_tip_content_text_color));
                frameLayout.addView(tv);
            }
            if (i < mExercise.contents.size()) {
                tv.setText(mExercise.contents.get(i));
                tv.setOnClickListener(this);
            }
        }

        ObjectAnimator optionAlphaObjAnimator = ObjectAnimator.ofFloat(viewGroup, "alpha", 0f, 1f);
        ObjectAnimator cdAnswerAlphaObjAnimator = ObjectAnimator.ofFloat(cdAnswer, "alpha", 1f, 0f);
        ObjectAnimator answersAlphaObjAnimator = ObjectAnimator.ofFloat(answerGroup, "alpha", 0f, 1f);

        ObjectAnimator cdAnswerScaleXObjAnimator = ObjectAnimator.ofFloat(cdAnswer, "scaleX", 1f, 1f);
        ObjectAnimator answersScaleXObjAnimator = ObjectAnimator.ofFloat(answerGroup, "scaleX", 0.1f, 1f);

        // setDuration gives each of the five child animators 1200 ms and playSequentially chains
        // them, so the intro lasts about 6 s: options fade in, a scaleX 1 to 1 step only holds
        // time, slots widen from 0.1, the summary circle fades out, then the slots fade in.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1200);
        animatorSet.playSequentially(optionAlphaObjAnimator, cdAnswerScaleXObjAnimator,answersScaleXObjAnimator, cdAnswerAlphaObjAnimator,answersAlphaObjAnimator);
        animatorSet.start();

        // cdAnswer and the next button start hidden; doTransAnimation shows cdAnswer again after
        // the last correct tap, and onClick reveals tvNext.
        cdAnswer.setVisibility(View.GONE);
        tvNext.setVisibility(View.GONE);
        initAudio(mExercise.localAudio);
    }
    private void initAudio(final String path){
        LogUtil.e(TAG,"initAudio path="+path);
        // The path is captured per call, so each initView, including one from reset, installs a
        // fresh handler for mExercise.localAudio; an empty or null path makes taps do nothing.
        progressBtn.setOnClickListener(new View.OnClickListener() {//点击圆形进度条播放音频
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LogUtil.e(TAG,"initAudio onClick=");
                if (!TextUtils.isEmpty(path)) {
                    playAudio(path);
                }
            }
        });
    }

    /**
     * 播放音频
     * @param path
     */
    private void playAudio(String path) {
        LogUtil.e(TAG, "playAudio");
        // Stored so setUserVisibleHint can request the same player when the page is hidden.
        mPath = path;
        mMediaPlayer = mHost.getMediaPlayer(path,null);
        // Without a player the method returns before touching valueAnimator, so the progress pie
        // does not move.
        if (mMediaPlayer == null){
            LogUtil.e(TAG, "playAudio mMediaPlayer == null return;");
            return;
        }
        // The listener reads the valueAnimator field when preparation completes, so it stretches
        // the animator created below to the audio length before starting playback.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                valueAnimator.setDuration(mp.getDuration());
                mp.start();
            }
        });

        // Cancelling the previous animator stops an earlier tap's sweep from still writing to
        // progressBar.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Values 0 to 360 go to progressBar.setScale on each frame; e.g. halfway through a 4000 ms
        // clip the default easing gives exactly 180.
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

    /**
     * 点击正确错误选项,以及选项的展示
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        final TextView tv = (TextView) v;
        // A tap is correct only if its text equals the answer at cursor, and any tile with that
        // text qualifies, so with answers ["a","b","a"] either "a" tile can fill slot 0 or slot 2.
        if (tv.getText().toString().equals(mExercise.answers.get(cursor))) {
            // Removing the listener keeps an accepted tile from counting again; the slot for this
            // word is looked up before cursor moves on.
            v.setOnClickListener(null);
            final View cdItemAnswer = answerGroup.getChildAt(cursor).findViewById(R.id.cd_item_answer);
            mHost.playSound(R.raw.right);//播放正确音效
            doTransAnimation(tv,cdItemAnswer);//移动到圆圈中
            cursor++;
        } else {
            // The full joined answer is recorded, not the tapped word, and it is reported only on
            // the first wrong tap in the fragment's life.
            if (!wrongSet.contains(answer.toString())){
                wrongSet.add(answer.toString());
                addWrongWord(answer.toString());
            }
            // isWrong stays set until reset(), so one mistake withholds the score for this
            // attempt.
            isWrong = true;
            mHost.playSound(R.raw.wrong);//播放错误音效
            // The shake runs on the tile's FrameLayout cell, and the tile's background is
            // reassigned when the shake ends.
            ShakeAnimator.shake((ViewGroup) tv.getParent(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tv.setBackgroundResource(R.drawable.selector_prepare_fm_e_lt);
                }
            });
        }//点击选项

        // Reached in the same call as the last correct tap; every option tile is disabled before
        // the closing animation, so answers.get(cursor) is not reached with cursor at the end.
        if (cursor >= mExercise.answers.size()) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                FrameLayout frameLayout = (FrameLayout) viewGroup.getChildAt(i);
                if (frameLayout.getChildAt(0) != null) {
                    TextView textView = (TextView) frameLayout.getChildAt(0);
                    textView.setOnClickListener(null);
                    textView.setClickable(false);
                }
            }
            ObjectAnimator optionsAlphaAnimator = ObjectAnimator.ofFloat(viewGroup, "alpha", 1f, 0f);
            ObjectAnimator tvAlphaAnimator = ObjectAnimator.ofFloat(tvNext, "alpha", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(1200);
            // The 1200 ms start delay leaves time for the last tile's flight; then the options
            // fade out and tvNext fades in, 1200 ms each.
            animatorSet.setStartDelay(1200);
            animatorSet.playSequentially(optionsAlphaAnimator, tvAlphaAnimator);
            // The next button becomes visible and clickable when its fade starts. The same
            // callback sets isEnd and, if no wrong tap happened, passes the running total and this
            // exercise's score to showScore.
            tvAlphaAnimator.addListener(new AnimatorListenerAdapter() {//下一题
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    tvNext.setVisibility(View.VISIBLE);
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
     * Flies the tapped tile from its window position and size to the slot marker's window position
     * and measured size on the activity's transfer layer; window coordinates give both views one
     * frame of reference although they have different parents.
     */
    private void doTransAnimation(TextView tv,View cdItemAnswer) {
        int[] location = new int[2];
        tv.getLocationInWindow(location);

        int[] location1 = new int[2];
        cdItemAnswer.getLocationInWindow(location1);

        final ViewTransferLayer viewTransferLayer = ((PrepareActivity) getActivity()).getViewTransferLayer();
        ViewTransferManager viewTransferManager = ViewTransferManager.getInstance();//移动到圆圈中
        ViewTransferManager.TransAnimation transAnimation = new ViewTransferManager.TransAnimation(tv,
                location[0],
                location[1],
                tv.getWidth(),
                tv.getHeight(),
                location1[0],
                location1[1],
                cdItemAnswer.getMeasuredWidth(),
                cdItemAnswer.getMeasuredHeight());
        transAnimation.setFinishDuration(1);
        viewTransferManager.startAnimiton(viewTransferLayer, transAnimation, true, new ViewTransferManager.TransAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStage1() {
                // The slot marker, INVISIBLE since initView, is shown at the flight's first stage.
                cdItemAnswer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // The summary plays only after the last answer and once the transfer layer holds
                // no views. The audio restarts through the play button, and together the slots
                // fade and shrink to 0.1 width while cdAnswer fades in and narrows from 2x to 1x.
                if (cursor >= mExercise.answers.size() && viewTransferLayer.getChildCount() <= 0) {
                    progressBtn.performClick();
                    cdAnswer.setVisibility(View.VISIBLE);
                    ObjectAnimator cdAnswerAlphaObjAnimator = ObjectAnimator.ofFloat(cdAnswer, "alpha", 0f, 1f);
                    ObjectAnimator answerLayoutAlphaObjAnimator = ObjectAnimator.ofFloat(answerGroup, "alpha", 1f, 0f);
                    ObjectAnimator cdAnswerScaleXObjAnimator = ObjectAnimator.ofFloat(cdAnswer, "scaleX", 2f, 1f);
                    ObjectAnimator answersScaleXObjAnimator = ObjectAnimator.ofFloat(answerGroup, "scaleX", 1f, 0.1f);

                    AnimatorSet cdAnswerAnimatorSet = new AnimatorSet();
                    cdAnswerAnimatorSet.playTogether(answerLayoutAlphaObjAnimator, cdAnswerScaleXObjAnimator,answersScaleXObjAnimator, cdAnswerAlphaObjAnimator);
                    cdAnswerAnimatorSet.start();
                }
            }
        });
    }

    @Override
    public void reset() {
        // Clears the state for a new attempt and rebuilds through initView, which replays the
        // intro and re-enables the option tiles; the play tap restarts the audio at once instead
        // of waiting for onResume, and wrongSet is kept.
        isWrong = false;
        cursor = 0;
        initView(root);
        progressBtn.performClick();
    }
}
