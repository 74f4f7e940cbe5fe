/*
 * Specializes ExerciseClassifyTwoWithAudioFragment with its own layout, a prompt that highlights
 * the exercise's tip, and cleanup when the page is hidden. Everything else is inherited; this
 * class overrides only the prompt builder, onCreateView, release and setUserVisibleHint.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;

public class ExerciseClassifyTwoFragment extends ExerciseClassifyTwoWithAudioFragment {


    @Override
    public void reset() {
        super.reset();
    }

    public static ExerciseClassifyTwoFragment newInstance(LessonDetailEntity.Exercise ex) {
        ExerciseClassifyTwoFragment fragment = new ExerciseClassifyTwoFragment();
        Bundle args = new Bundle();
        args.putSerializable("exercise", ex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CharSequence getSpannableStringBuilder() {
        // The tip is inserted after a fixed three-character prefix, and the span colors exactly
        // the tip: for a tip of length 5 it covers characters 3 to 8.
        SpannableStringBuilder sp = new SpannableStringBuilder(
                "把属于" + mExercise.tip + "的单词放入框中");
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.btn_text_right)), 3,
                mExercise.tip.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return sp;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is chosen through inflate before delegating to the base onCreateView, which
        // returns the view.
        inflate(R.layout.fragment_exercise_classfy_two);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Removes every child of viewTransferLayer when that layer exists.
     */
    @Override
    protected void release() {
        if (viewTransferLayer != null) viewTransferLayer.removeAllViews();
    }

    /**
     * Each time the page becomes invisible, release clears the transfer layer; becoming visible
     * adds nothing beyond the base behaviour.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() == false) {
            release();
        }
    }

}
