/*
 * Hosts the teacher list as a single BookTeacherFragement page in a ViewPager, with back and
 * search buttons. onCreate binds views with ButterKnife before reading the "sType" extra and
 * building the pager, since setUpTeacherViewPager needs viewPager bound. Search forwards sType
 * unchanged to SearchTeacherActivity, and both the back button and the system back key go through
 * the check in onBackPressed.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.ui.textbook.BookTeacherFragement;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class TeacherListActivity extends BaseActivity<TeacherListPresenter> implements TeacherListView {

    @BindView(R.id.teacher_viewpager)
    ViewPager viewPager;

    @BindView(R.id.main_tabs)
    TabLayout tabLayout;

    /**
     * Kept in a field so onBackPressed queries the same instance the pager shows.
     */
    private BookTeacherFragement allTeacherFragment = new BookTeacherFragement();
    /**
     * Null when the starting intent has no "sType" extra; passed on as is.
     */
    public String sType;

    @Override
    protected TeacherListPresenter createPresenter() {
        return new TeacherListPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_list);
        ButterKnife.bind(this);
        sType = getIntent().getStringExtra("sType");
        setUpTeacherViewPager();
    }


    private void setUpTeacherViewPager() {
        final ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(allTeacherFragment);
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }
        };
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    @OnClick({R.id.iv_back, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_search:
                Intent intent = new Intent(this, SearchTeacherActivity.class);
                intent.putExtra("sType", sType);
                startActivity(intent);
                break;
        }
    }


    /**
     * Back only closes the screen when allTeacherFragment.hasWindow() returns true; otherwise the
     * press is consumed and nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (allTeacherFragment != null && allTeacherFragment.hasWindow()) {
            super.onBackPressed();
        }
    }
}
