/*
 * Backs a pager with a list of fragments given by the caller, where page i is the fragment at
 * index i.
 */
package com.tordezo.student.project.ui.teacher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tordezo.student.project.base.BaseFragment;

import java.util.List;

/**
 * One page for each review fragment (all, good, ...) of a teacher.
 */
public class TeacherEvaluateFragmentPageAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments;

    public TeacherEvaluateFragmentPageAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        // The list is held as passed, so the caller's list decides both the pages and their order.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie within the list's bounds.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
