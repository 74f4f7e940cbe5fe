/*
 * Base class for the pages inside the tip pager. onCreate takes the parent fragment as the
 * ExerciseTipFragment host. onCreateView inflates the layout a subclass registered through
 * inflate() and passes the root to initLayout, so subclasses must call inflate before
 * super.onCreateView.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.fragment.RequestFragment;

public abstract class ExerciseTipAudioBaseFragment extends RequestFragment {

    protected ExerciseTipFragment mHost;

    protected LessonDetailEntity.Exercise mExercise;
    private int mLayoutId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the parent fragment is not an ExerciseTipFragment.
        mHost = (ExerciseTipFragment) getParentFragment();
        // This is a fresh, empty Exercise; nothing is read from the arguments here.
        mExercise = new LessonDetailEntity.Exercise();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(mLayoutId, container, false);
        initLayout(root);
        return root;
    }

    public void inflate(int resId) {
        mLayoutId = resId;
    }

    protected abstract void initLayout(View root);
}
