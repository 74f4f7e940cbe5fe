/*
 * Runs one unlock-pattern exercise. The expected answer string is built by joining the exercise's
 * content pieces in the order given by its answer indexes, and the LockView reports each finished
 * pattern back for comparison. A match shows the score if no wrong attempt happened since the last
 * reset, plays the right sound, advances after a delay and plays the unit audio. A mismatch
 * records the expected answer once as a wrong word, flags the attempt and marks the lock view as
 * wrong. reset clears the flag and rebuilds the layout on the saved root view, so initLayout must
 * have run once before reset is called.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.ImageLoaderUtil;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.widget.LockView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExerciseUnlockFragment extends ExerciseBaseFragment {
    private static final String TAG = ExerciseUnlockFragment.class.getName();
    private File mAudio;
    private boolean isDownloading = false;
    private List<String> wrongSet;
    /**
     * Saved by initLayout so that reset can rebuild the same view; it is null until the layout has
     * been built once.
     */
    private View root;
    private boolean shouldPlay = false;

    @Override
    public void reset() {
        isWrong = false;
        initLayout(root);
    }

    public static ExerciseUnlockFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseUnlockFragment fragment = new ExerciseUnlockFragment();
        Bundle args = new Bundle();
        args.putSerializable("exercise", exercise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance and not cleared by reset, so a word reported before a reset is
        // not reported again after it.
        wrongSet = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_unlock);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initLayout(View root) {
        this.root = root;
        // Cleared before joining so that a second initLayout call through reset does not append
        // the pieces twice. Answers are 1-based positions into contents: contents ["ca","t"] with
        // answers ["1","2"] give "cat", and answers ["2","1"] give "tca".
        mExercise.answer = "";
        for (String sid : mExercise.answers) {
            int id = NumberUtil.toInt(sid)-1;
            mExercise.answer += mExercise.contents.get(id);
        }
        final LockView lockView = (LockView) root.findViewById(R.id.lock_view);
        lockView.initAll();
        // The pager is looked up in the host activity and may be absent, so both callbacks check
        // for null. While a pattern is being drawn the pager is told not to intercept touches, so
        // a drag is not taken as a page swipe.
        final ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.ex_pager);
        lockView.setOnTouchUsingChangeListener(new LockView.OnTouchUsingChangeListener() {
            @Override
            public void onTouchUsing() {
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onTouchFinished() {
                if (viewPager != null) {
                    viewPager.requestDisallowInterceptTouchEvent(false);
                }
            }
        });
        lockView.setData(mExercise.contents, mExercise.answers);
        lockView.setOnCompleteListener(new LockView.OnCompleteListener() {
            @Override
            public void onComplete(String value) {
                if (mExercise.answer.equals(value)) {
                    if (!isWrong) {
                        showScore(hostActivity.totalScore, NumberUtil.toInt(mExercise.score));
                    }
                    mHost.playSound(R.raw.right);
                    // The right sound plays first; postDelayNext gets the lock view and a 2000
                    // delay, and the unit audio starts at once rather than after that delay.
                    postDelayNext(lockView, 2000);

                    playAudio();
                } else {
                    // Only the first mismatch per instance reaches addWrongWord, and what is
                    // recorded is the expected answer, not the value that was drawn.
                    if (!wrongSet.contains(mExercise.answer)) {
                        wrongSet.add(mExercise.answer);
                        addWrongWord(mExercise.answer);
                    }
                    isWrong = true;
                    mHost.playSound(R.raw.wrong);
                    lockView.markError();
                }
            }

            @Override
            public void onCheck(String value) {
                mHost.playSound(R.raw.right);
            }
        });
        ImageView iv_lesson = (ImageView) root.findViewById(R.id.iv_lesson);
        ImageLoader.getInstance().displayImage(mExercise.pic, iv_lesson, ImageLoaderUtil.getDefaultDisplayOptions(R.drawable.loading_default, R.drawable.loading_failed, R.drawable.loading_failed));
    }


    private void playAudio() {

        // Skipped when the exercise has no local audio path, so a missing file name is not passed
        // to the player.
        if (!TextUtils.isEmpty(mExercise.localAudio)) {
            //播放该单元音频
            mHost.play(mExercise.localAudio, null);
        }
    }
}
