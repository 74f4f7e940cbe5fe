/*
 * Runs a true/false drill that builds a six-piece picture: each statement in the exercise's
 * contents is shown in turn, and the learner taps the true or false card. A right answer plays
 * scaleAnim on the piece at the current index, and that animation's end calls addTextView to bring
 * in the next statement. A wrong answer records the statement once, sets isWrong and calls
 * addTextView at once, so that piece stays hidden. The index, isWrong and the cards' clickability
 * are shared across these callbacks. Past the last statement, the judge cards give way to the next
 * button, and the score is shown only if no answer was wrong.
 */
package com.tordezo.student.project.prepare.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图
 */
public class ExerciseJigsawFragment extends ExerciseBaseFragment {


    /**
     * Answer cards: the true card accepts a statement whose tag is "1", the false card one whose
     * tag is "0".
     */
    private CardView cardview_true;
    private CardView cardview_false;

    private TextView cardview_true_txt;
    private TextView cardview_false_txt;

    /**
     * Shows the current statement; its tag holds the matching entry of mExercise.answers, which
     * the card listeners compare.
     */
    private TextView activeTv;

    /**
     * Position in mExercise.contents and in views at once; -1 means nothing shown yet, so the
     * first addTextView moves it to 0, and contents.size() means the drill has ended.
     */
    private int index = -1;
    private ImageView ivJigsaw01, ivJigsaw02, ivJigsaw03, ivJigsaw04, ivJigsaw05, ivJigsaw06;
    private ArrayList<View> views;

    private View llJudge, llNext;

    /**
     * Statements already passed to addWrongWord, so a statement is reported once per fragment even
     * after reset, which does not clear this list.
     */
    private List<String> wrongSet;

    /**
     * Stays 0 when mExercise.score is null.
     */
    private int exerciseScore;

    @Override
    public void reset() {
        // Hides every piece and brings back the judge cards; the closing addTextView moves index
        // from -1 to 0 and shows the first statement again.
        isWrong = false;
        index = -1;
        ivJigsaw01.setVisibility(View.INVISIBLE);
        ivJigsaw02.setVisibility(View.INVISIBLE);
        ivJigsaw03.setVisibility(View.INVISIBLE);
        ivJigsaw04.setVisibility(View.INVISIBLE);
        ivJigsaw05.setVisibility(View.INVISIBLE);
        ivJigsaw06.setVisibility(View.INVISIBLE);
        llNext.setVisibility(View.INVISIBLE);
        llJudge.setVisibility(View.VISIBLE);
        activeTv.setVisibility(View.VISIBLE);
        addTextView();
    }

    public static ExerciseJigsawFragment newInstance(LessonDetailEntity.Exercise exercise) {

        Bundle args = new Bundle();
        // The exercise travels in the arguments Bundle as a Serializable under the key "exercise".
        args.putSerializable("exercise", exercise);
        ExerciseJigsawFragment fragment = new ExerciseJigsawFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onResume whenever the page becomes visible to the user, not only when the
        // framework resumes the fragment.
        if (getUserVisibleHint()) {
            onResume();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made here rather than in initLayout, so recorded wrong statements survive the view being
        // rebuilt.
        wrongSet = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is handed over before super.onCreateView runs.
        inflate(R.layout.fragment_exercise_jigsaw);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override

    public void initLayout(View view) {

        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }

        cardview_true = (CardView) view.findViewById(R.id.cardview_true);
        cardview_false = (CardView) view.findViewById(R.id.cardview_false);

        cardview_true_txt = (TextView) view.findViewById(R.id.cardview_true_txt);
        cardview_false_txt = (TextView) view.findViewById(R.id.cardview_false_txt);
        activeTv = (TextView) view.findViewById(R.id.tv_content);

        llJudge = view.findViewById(R.id.ll_judge);
        llNext = view.findViewById(R.id.ll_next);

        view.findViewById(R.id.iv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                nextExercise();
            }
        });

        TextView tvRemind = (TextView) view.findViewById(R.id.tv_remind);

        ivJigsaw01 = (ImageView) view.findViewById(R.id.iv_01);
        ivJigsaw02 = (ImageView) view.findViewById(R.id.iv_02);
        ivJigsaw03 = (ImageView) view.findViewById(R.id.iv_03);
        ivJigsaw04 = (ImageView) view.findViewById(R.id.iv_04);
        ivJigsaw05 = (ImageView) view.findViewById(R.id.iv_05);
        ivJigsaw06 = (ImageView) view.findViewById(R.id.iv_06);

        // pictures must hold at least six entries, one per piece, or get throws.
        setRoundImage(ivJigsaw01, mExercise.pictures.get(0));
        setRoundImage(ivJigsaw02, mExercise.pictures.get(1));
        setRoundImage(ivJigsaw03, mExercise.pictures.get(2));
        setRoundImage(ivJigsaw04, mExercise.pictures.get(3));
        setRoundImage(ivJigsaw05, mExercise.pictures.get(4));
        setRoundImage(ivJigsaw06, mExercise.pictures.get(5));

        // The order here matches index, so statement 0 reveals piece 1, statement 1 piece 2, and
        // so on.
        views = new ArrayList<>();
        views.add(ivJigsaw01);
        views.add(ivJigsaw02);
        views.add(ivJigsaw03);
        views.add(ivJigsaw04);
        views.add(ivJigsaw05);
        views.add(ivJigsaw06);

        String tip = String.format(getString(R.string.tip_jigsaw), mExercise.tip);

        SpannableStringBuilder sp = new SpannableStringBuilder(tip);
        // The colour covers characters 10 to 10 plus the tip length, so the formatted tip_jigsaw
        // text must put the tip at offset 10; a 4-character tip colours offsets 10 to 13.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exercise_tip)), 10, 10 + mExercise.tip.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvRemind.setText(sp);


        cardview_true.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Both cards are locked at once so a second tap cannot be scored for the same
                // statement; they unlock when addTextView's fade-out ends.
                cardview_true.setClickable(false);
                cardview_false.setClickable(false);
                // After the last statement index equals contents.size(); returning here leaves
                // both cards locked.
                if (index == mExercise.contents.size()) {
                    return;
                }
                if ("1".equals(activeTv.getTag())) {
                    cardview_true.setCardBackgroundColor(Color.parseColor("#37b29d"));
                    cardview_true_txt.setTextColor(Color.WHITE);
                    // The green highlight shows the right answer and is cleared after 1000 ms.
                    cardview_true.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardview_true.setCardBackgroundColor(Color.WHITE);
                            cardview_true_txt.setTextColor(Color.parseColor("#4c4c4c"));
                        }
                    }, 1000);
                    mHost.playSound(R.raw.right);

                    // The next statement is not shown yet; scaleAnim's end listener calls
                    // addTextView once the piece has settled.
                    scaleAnim(views.get(index));
                } else {
                    // Keyed by the statement text, so two identical statements count as one wrong
                    // word.
                    if (!wrongSet.contains(activeTv.getText().toString())) {
                        wrongSet.add(activeTv.getText().toString());
                        addWrongWord(activeTv.getText().toString());
                    }


                    cardview_true.setCardBackgroundColor(Color.WHITE);
                    cardview_true_txt.setTextColor(Color.parseColor("#4c4c4c"));

                    // Any single wrong answer suppresses showScore when the drill ends.
                    isWrong = true;

                    mHost.playSound(R.raw.wrong);
                    ShakeAnimator.shake(cardview_true, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });

                    // Moves straight on, leaving this statement's piece invisible for the rest of
                    // the round.
                    addTextView();

                }
            }
        });

        // Mirrors the true card, but a statement counts as right when its tag is "0".
        cardview_false.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                cardview_true.setClickable(false);
                cardview_false.setClickable(false);
                if (index == mExercise.contents.size()) {
                    return;
                }
                if ("0".equals(activeTv.getTag())) {
                    cardview_false.setCardBackgroundColor(Color.parseColor("#37b29d"));
                    cardview_false_txt.setTextColor(Color.WHITE);
                    cardview_false.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            cardview_false.setCardBackgroundColor(Color.parseColor("#ffffff"));
                            cardview_false_txt.setTextColor(Color.parseColor("#4c4c4c"));
                        }
                    }, 1000);
                    mHost.playSound(R.raw.right);

                    // Reveals the piece for this statement, which chains to the next statement
                    // when the animation ends.
                    scaleAnim(views.get(index));
                } else {

                    if (!wrongSet.contains(activeTv.getText().toString())) {
                        wrongSet.add(activeTv.getText().toString());
                        addWrongWord(activeTv.getText().toString());
                    }

                    cardview_false.setCardBackgroundColor(Color.WHITE);
                    cardview_false_txt.setTextColor(Color.parseColor("#4c4c4c"));

                    isWrong = true;

                    mHost.playSound(R.raw.wrong);
                    ShakeAnimator.shake(cardview_false, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }
                    });

                    // As with the true card, a wrong answer skips the piece and shows the next
                    // statement.
                    addTextView();
                }
            }
        });

        addTextView();

    }

    private void setRoundImage(ImageView imageView, String s) {

        // Loads the picture from the given string into the view through the shared ImageLoader
        // instance.
        ImageLoader.getInstance().displayImage(s, imageView);
    }

    private void scaleAnim(final View view) {

        // COMPLEX_UNIT_DIP scales by screen density, so these are 6 and 2 dp in pixels.
        final float dp_6 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        final float dp_2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());

        final AnimatorSet scaleAnim;
        scaleAnim = new AnimatorSet();
        // Each piece starts 8 dp out on its outer side, passes 0, overshoots 6 dp inward and
        // settles at 0. Pieces 1–3 come from above, 4–6 from below, 1 and 4 from the left, 3 and 6
        // from the right. Pieces 2 and 5 move only vertically.
        if (view == ivJigsaw01) {
            Animator txAnim1 = ObjectAnimator.ofFloat(view, "translationX", -dp_6 - dp_2, 0f, dp_6, 0f);
            Animator tyAnim1 = ObjectAnimator.ofFloat(view, "translationY", -dp_6 - dp_2, 0f, dp_6, 0f);
            scaleAnim.playTogether(txAnim1, tyAnim1);

        } else if (view == ivJigsaw02) {
            Animator tyAnim1 = ObjectAnimator.ofFloat(view, "translationY", -dp_6 - dp_2, 0f, dp_6, 0f);
            scaleAnim.playTogether(tyAnim1);

        } else if (view == ivJigsaw03) {
            Animator txAnim1 = ObjectAnimator.ofFloat(view, "translationX", dp_6 + dp_2, 0f, -dp_6, 0f);
            Animator tyAnim1 = ObjectAnimator.ofFloat(view, "translationY", -dp_6 - dp_2, 0f, dp_6, 0f);
            scaleAnim.playTogether(txAnim1, tyAnim1);

        } else if (view == ivJigsaw04) {
            Animator txAnim1 = ObjectAnimator.ofFloat(view, "translationX", -dp_6 - dp_2, 0f, dp_6, 0f);
            Animator tyAnim1 = ObjectAnimator.ofFloat(view, "translationY", dp_6 + dp_2, 0f, -dp_6, 0f);
            scaleAnim.playTogether(txAnim1, tyAnim1);

        } else if (view == ivJigsaw05) {
            Animator txAnim1 = ObjectAnimator.ofFloat(view, "translationY", dp_6 + dp_2, 0f, -dp_6, 0f);
            scaleAnim.playTogether(txAnim1);

        } else if (view == ivJigsaw06) {
            Animator txAnim1 = ObjectAnimator.ofFloat(view, "translationX", dp_6 + dp_2, 0f, -dp_6, 0f);
            Animator tyAnim1 = ObjectAnimator.ofFloat(view, "translationY", dp_6 + dp_2, 0f, -dp_6, 0f);
            scaleAnim.playTogether(txAnim1, tyAnim1);

        }

        // The 200 ms is spread over all four keyframes of each path, so the piece overshoots and
        // settles within it.
        scaleAnim.setDuration(200);

        // Ending the reveal is what advances the drill after a right answer.
        scaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                addTextView();
            }
        });

        // The piece stays invisible until 100 ms after the tap, then appears at its offset start
        // point as the animation begins.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                scaleAnim.start();
            }
        }, 100);

    }

    private void addTextView() {
        // The increment comes first, so both the end check and the listener below use the new
        // index.
        index++;
        // Reached both after the last statement and when contents is empty; in the latter case no
        // statement is ever shown.
        if (index >= mExercise.contents.size()) {
            llJudge.setVisibility(View.GONE);
            llNext.setVisibility(View.VISIBLE);
            activeTv.setVisibility(View.INVISIBLE);
            // isEnd is set here rather than in the card listeners, so the drill counts as ended
            // even when the last answer was wrong.
            isEnd = true;
            if (!isWrong) {
                // The score only appears for a round without any wrong answer, passing the host's
                // running total along with this exercise's score.
                showScore(hostActivity.totalScore, exerciseScore);
            }
            return;
        }

        final AnimatorSet finalAnim;

        finalAnim = new AnimatorSet();
        // The old statement fades out while sliding left by its own width; before layout the width
        // is 0, so the first call only fades.
        Animator alphaInAnim = ObjectAnimator.ofFloat(activeTv, "alpha", 1f, 0f);
        Animator translationXInAnim = ObjectAnimator.ofFloat(activeTv, "translationX", 0, 0-activeTv.getWidth());

        finalAnim.playTogether(translationXInAnim, alphaInAnim);

        finalAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Unlocking happens only after the old statement has left, so a tap always applies
                // to the statement set just below.
                cardview_true.setClickable(true);
                cardview_false.setClickable(true);

                // Text and tag come from the same index, so answers must be at least as long as
                // contents.
                activeTv.setText(mExercise.contents.get(index));
                activeTv.setTag(mExercise.answers.get(index));

                final AnimatorSet animOut;
                animOut = new AnimatorSet();
                // The new statement slides in from one width to the right while fading back to
                // full opacity.
                Animator translationXOutAnim = ObjectAnimator.ofFloat(activeTv, "translationX", activeTv.getWidth(), 0f);

                Animator alphaOutAnim = ObjectAnimator.ofFloat(activeTv, "alpha", 0f, 1f);
                animOut.playTogether(translationXOutAnim, alphaOutAnim);

                animOut.start();
            }
        });

        finalAnim.start();
    }


}
