package com.tordezo.student.project.prepare.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a fixed list of fragments; getItem returns the very fragment that was added.
 */
public class PreparePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments = new ArrayList<>();

    public PreparePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Add all pages before the adapter is given to the pager.
     */
    public void add(Fragment fragment) {
        mFragments.add(fragment);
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
