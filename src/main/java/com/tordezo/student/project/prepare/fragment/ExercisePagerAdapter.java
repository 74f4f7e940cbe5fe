package com.tordezo.student.project.prepare.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordezo.student.project.prepare.exercise.ExerciseBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The exercise pages of a lesson, one fragment per page in the order given.
 */
public class ExercisePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<ExerciseBaseFragment> mFragments = new ArrayList<>();

    public ExercisePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addAll(List<ExerciseBaseFragment> fragments) {
        mFragments.addAll(fragments);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
