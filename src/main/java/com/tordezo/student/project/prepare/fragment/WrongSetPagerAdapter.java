/*
 * Pages a growing list of wrong-answer item fragments; delete removes one, and
 * notifyDataSetChanged together with POSITION_NONE from getItemPosition makes the pager rebuild
 * every page.
 */
package com.tordezo.student.project.prepare.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class WrongSetPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<WrongTitleSetItemFragment> mFragments;
    FragmentManager fm;

    public WrongSetPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
        mFragments = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);

    }

    /** A page's fragment is found by this id, so it stays with its fragment when a delete moves it. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getCount() {
        return mFragments.size();

    }

    /**
     * add and addAll do not call notifyDataSetChanged, so pages added after the adapter is set
     * appear only once it is called.
     */
    public void add(WrongTitleSetItemFragment fragment) {
        mFragments.add(fragment);

    }

    public void addAll(ArrayList<WrongTitleSetItemFragment> fragments) {
        mFragments.addAll(fragments);

    }

    public void delete(int position) {
        // position must be a valid index when the list is not empty; an empty list or a null entry
        // leaves everything unchanged.
        if (mFragments.size() == 0 || mFragments.get(position) == null) {
            return;
        }
        mFragments.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }
}
