package com.tordezo.student.project.prepare.fragment;

import androidx.fragment.app.FragmentManager;

import com.tordezo.student.project.prepare.exercise.ExerciseBaseFragment;

import java.util.List;

/**
 * The exercise pages of a lesson, one fragment per page in the order given.
 */
public class ExercisePagerAdapter extends PreparePagerAdapter {

    public ExercisePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addAll(List<ExerciseBaseFragment> fragments) {
        for (ExerciseBaseFragment fragment : fragments) {
            add(fragment);
        }
    }
}
