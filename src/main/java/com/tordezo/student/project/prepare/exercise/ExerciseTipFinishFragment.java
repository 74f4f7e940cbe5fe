/*
 * Final page of the tip pager: a single start button calls the parent tip fragment's finish, which
 * reports the outcome of the tip step to the exercise host.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;

public class ExerciseTipFinishFragment extends ExerciseTipAudioBaseFragment {

    protected PrepareActivity host;

    public static ExerciseTipFinishFragment newInstance(String data) {
        ExerciseTipFinishFragment fragment = new ExerciseTipFinishFragment();
        Bundle args = new Bundle();
        args.putString("tip", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() must be a PrepareActivity, or the cast throws.
        host = (PrepareActivity) getActivity();
        inflate(R.layout.fragment_exercise_tip_finish);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initLayout(View root) {
        root.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mHost is the parent ExerciseTipFragment taken in the base class's onCreate.
                mHost.finish();
            }
        });
    }
}
