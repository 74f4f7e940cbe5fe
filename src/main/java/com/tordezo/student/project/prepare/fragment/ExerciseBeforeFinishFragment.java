/*
 * Shows a single button before the exercise finishes. A tap disables the button and moves on
 * through nextExercise from the base fragment.
 */
package com.tordezo.student.project.prepare.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.exercise.ExerciseBaseFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ExerciseBeforeFinishFragment extends ExerciseBaseFragment {
    private ImageView beforefinishbtn;

    /**
     * Takes no arguments, unlike the other exercise fragments, which receive an exercise.
     */
    public static ExerciseBeforeFinishFragment newInstance() {
        return new ExerciseBeforeFinishFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_before_finish);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initLayout(View root) {
        beforefinishbtn = root.findViewById(R.id.beforefinishbtn);
        //点击事件
        beforefinishbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Disabling the button first stops a quick second tap from calling nextExercise
                // again; nothing in this class enables it again.
                beforefinishbtn.setClickable(false);
                nextExercise();
            }
        });
    }

    @Override
    public void reset() {

    }

}
