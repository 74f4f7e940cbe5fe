/*
 * Runs an accent-choice drill: each entry of mExercise.contents is split on ':' into tappable
 * parts, and the tapped part is checked against answers at the same index. A right tap plays a
 * sound, counts plusScore and plays a drop-and-grow flower animation before the next sentence; a
 * wrong tap reports the joined word once, marks isWrong, shows the right part and moves on after
 * one second. After the last sentence, finish grants the exercise score only when nothing was
 * wrong, then advances the host. Loading starts from onResume, which setUserVisibleHint also calls
 * once the view exists.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 重音选择
 */
public class ExerciseChoiceAccentFragment extends ExerciseBaseFragment implements View.OnClickListener {

    private static final String TAG = ExerciseChoiceAccentFragment.class.getName();
    private LinearLayout linearLayoutOptions;
    /**
     * 句子，带分割符 ：
     */
    private String content;

    /**
     * -1 means no sentence shown yet: next() increments before use, so the first sentence is index
     * 0, and onResume loads only while it is still -1.
     */
    private int mContentIndex = -1;

    /**
     * Parsed from mExercise.score in initLayout; stays 0 when that score is null.
     */
    private int exerciseScore;
    /**
     * Counts right taps since reset and picks the flower image, so the first right tap shows
     * flower_1.
     */
    private int plusScore;

    private ImageView ivFlower, ivDrop;

    private int[] mFlowerResIds;
    private int[] mDropResIds;

    /**
     * 已提交过的错词，避免同一个错词重复提交
     */
    private List<String> wrongSet;
    private ArrayList<File> mAudios;

    /**
     * 重置练习，从第一句重新开始
     */
    @Override
    public void reset() {
        isWrong = false;
        // Setting the index back to -1 makes next() open sentence 0 again; wrongSet is not
        // cleared, so words already reported are not sent twice.
        mContentIndex = -1;
        ivFlower.setImageResource(R.drawable.flower_0);
        mContentIndex = -1;
        plusScore = 0;
        next();
    }

    public static ExerciseChoiceAccentFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseChoiceAccentFragment fragment = new ExerciseChoiceAccentFragment();
        Bundle bundle = new Bundle();
        // Stored under the same "exercise" key that the base onCreate reads.
        bundle.putSerializable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFrist becomes true in onCreateView, so this forces onResume only once the view exists;
        // doing so also restarts the base timer.
        if (getUserVisibleHint() && isFrist) {
            onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrongSet = new ArrayList<>();
    }

    private boolean isFrist = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_chioce_accent);
        isFrist = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLayout(View v) {
        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        linearLayoutOptions = (LinearLayout) v.findViewById(R.id.fm_e_ca_options_ll);
        ivFlower = (ImageView) v.findViewById(R.id.iv_flower);
        ivDrop = (ImageView) v.findViewById(R.id.iv_drop);
        mFlowerResIds = new int[]{R.drawable.flower_1, R.drawable.flower_2, R.drawable.flower_3,
                R.drawable.flower_4};
        mDropResIds = new int[]{R.drawable.flower_sunshine, R.drawable.flower_water};
        mAudios = new ArrayList<>(4);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while visible, not yet finished and not yet started; isEnd is set by nextExercise.
        if (getUserVisibleHint() && !isEnd && mContentIndex == -1) {
            loadData();
        }
    }

    private void next() {
        // The outgoing fade and slide start before the end check, so the last sentence also
        // animates out before finish.
        final ObjectAnimator a1 = ObjectAnimator.ofFloat(linearLayoutOptions, "alpha", 1f, 0f);
        final ObjectAnimator a2 = ObjectAnimator.ofFloat(linearLayoutOptions, "translationX", 0f, -200f);
        final AnimatorSet set = new AnimatorSet();

        set.playTogether(a1, a2);
        set.start();
        // With three sentences, index 2 meets 3 - 1 and finishes; with an empty list, -1 meets -1
        // and finishes at once.
        if (mContentIndex >= mExercise.contents.size() - 1) {
            finish();
            return;
        }
        // Incremented before the listener is added, so onAnimationEnd reads the new sentence.
        mContentIndex++;
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips the rebuild when the fragment has been detached by the time the animation
                // ends.
                if (getActivity() == null) {
                    return;
                }
                // The sentence text and its audio come from contents and localAudios at the same
                // index.
                content = mExercise.contents.get(mContentIndex);
                //  句子提示

                mHost.play(mExercise.localAudios[mContentIndex], null);

                linearLayoutOptions.removeAllViews();
                // Each ':'-separated part becomes one option, so "com:pu:ter" yields three views,
                // each using this fragment as click listener.
                String[] strings = content.split(":");
                for (String optionText : strings) {
                    TextView tv = (TextView) View.inflate(getActivity(), R.layout.tv_word_slice, null);
                    tv.setText(optionText);
                    tv.setOnClickListener(ExerciseChoiceAccentFragment.this);
                    linearLayoutOptions.addView(tv);
                }
                ObjectAnimator a1 = ObjectAnimator.ofFloat(linearLayoutOptions, "alpha", 0f, 1f);
                ObjectAnimator a2 = ObjectAnimator.ofFloat(linearLayoutOptions, "translationX", 200f, 0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(a1, a2);
                set.start();
            }
        });
    }

    private void finish() {
        /**
         * 全部答对才加分
         */
        if (!isWrong) {
            // isWrong covers every sentence since reset, so one wrong tap costs the whole exercise
            // score.
            showScore(hostActivity.totalScore, exerciseScore);
        }
        // postDelayNext calls nextExercise after one second, which saves the record and sets
        // isEnd.
        postDelayNext(linearLayoutOptions, 1000);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // All options are disabled so a second tap cannot be judged; next() replaces them with
        // new, enabled views.
        for (int i = 0; i < linearLayoutOptions.getChildCount(); i++) {
            linearLayoutOptions.getChildAt(i).setEnabled(false);
        }
        final TextView tv = (TextView) v;
        final boolean isRight = tv.getText().equals(mExercise.answers.get(mContentIndex));
        final String answer = mExercise.answers.get(mContentIndex);

        if (!isRight) {
            // mosaicWord joins the parts, so "com:pu:ter" is reported as "computer"; wrongSet
            // keeps each word to one report per fragment instance.
            String textWord = mosaicWord();
            if (!wrongSet.contains(textWord)) {
                wrongSet.add(textWord);
                addWrongWord(textWord);
            }
            isWrong = true;
            mHost.playSound(R.raw.wrong);
            tv.setTextColor(getResources().getColor(R.color.btn_text_wrong));
            // Marks only the first option whose text equals the answer.
            for (int i = 0; i < linearLayoutOptions.getChildCount(); i++) {
                TextView childAt = (TextView) linearLayoutOptions.getChildAt(i);
                if (childAt.getText().equals(answer)) {
                    childAt.setTextColor(getResources().getColor(R.color.btn_text_right));
                    break;
                }
            }
            // The wrong path goes straight to the next sentence after one second, with no flower
            // growth.
            linearLayoutOptions.postDelayed(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            }, 1000);
            return;
        }
        mHost.playSound(R.raw.right);
        plusScore++;
        tv.setTextColor(getResources().getColor(R.color.btn_text_right));
        drop();
    }

    private String mosaicWord() {
        StringBuilder sb = new StringBuilder();
        String word = mExercise.contents.get(mContentIndex);
        String[] strings = word.split(":");
        for (String s : strings) {
            sb.append(s);
        }
        return sb.toString();
    }

    private Random mRandom = new Random(System.currentTimeMillis());

    /**
     * 答对后，水滴落到花上，花长大一级，然后进入下一句
     */
    private void drop() {
        // nextInt(2) returns 0 or 1, picking one of the two drop images.
        ivDrop.setImageResource(mDropResIds[mRandom.nextInt(2)]);
        ivDrop.setVisibility(View.VISIBLE);
        // Posted so the layout has run and the drop's height and the flower's position are
        // measured.
        ivDrop.post(new Runnable() {
            @Override
            public void run() {
                float start = linearLayoutOptions.getBottom();
                float end = ivFlower.getY() - ivDrop.getHeight();
                ObjectAnimator a1 = ObjectAnimator.ofFloat(ivDrop, "translationY", start, end);
                // Alpha keyframes 1, 1, 0 keep the drop opaque for the first half of the
                // one-second fall, then fade it out.
                ObjectAnimator a2 = ObjectAnimator.ofFloat(ivDrop, "alpha", 1f, 1f, 0f);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(a1, a2);
                set.setDuration(1000);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ivDrop.setVisibility(View.GONE);
                        growFlower();
                    }
                });
                set.start();
            }
        });
    }


    /**
     * a2 fades the flower to half, swaps in the image at plusScore - 1 and starts a1 to fade back,
     * and only then does next() run; plusScore 2 shows flower_2.
     */
    private void growFlower() {
        ObjectAnimator a1 = ObjectAnimator.ofFloat(ivFlower, "alpha", 0.5f, 1f);
        a1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                next();
            }
        });
        ObjectAnimator a2 = ObjectAnimator.ofFloat(ivFlower, "alpha", 1f, 0.5f);
        a2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivFlower.setImageResource(mFlowerResIds[plusScore - 1]);
                a1.start();
            }
        });
        a2.start();
    }

    private void loadData() {
        // Starts the first sentence through the same path used between sentences.
        next();
    }

}
