/*
 * Shows a screen with two modes switched by the nav buttons: a tabbed pager of textbook lists and
 * a single-page teacher pager, plus a search button that opens the search screen for the current
 * mode. onCreateView inflates the layout and binds the views, then onViewCreated builds both
 * pagers. Because of that order, setChangeTextBook must be called before the view is created to
 * have any effect. selectedTab is written by the two nav handlers and decides which search screen
 * opens. onDestroyView releases the bindings made in onCreateView.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ScreenUtils;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.ui.teacher.SearchTeacherActivity;
import com.google.android.material.tabs.TabLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class BookClassFragment extends BaseFragment {
    @BindView(R.id.main_tabs)
    TabLayout tabLayout;
    @BindView(R.id.teacher_viewpager)
    ViewPager teacherViewPager;
    @BindView(R.id.books_viewpager)
    ViewPager viewPager;
    Unbinder unbinder;
    @BindView(R.id.view_title)
    View viewTitle;
    @BindView(R.id.books_nav_lesson_line)
    View navLessonLineView;
    @BindView(R.id.books_nav_teacher_line)
    View navTeacherLineView;
    /**
     * Read only in onViewCreated; when true, the book pager holds a single AllBookFragment and the
     * title view is hidden.
     */
    boolean isChangeTextBook = false;
    /**
     * Starts at 0, so search opens SearchBookActivity until onNavTeacherClicked sets it to 1.
     */
    Integer selectedTab = 0;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_class, container, false);
        // The Unbinder is kept so onDestroyView can clear these bindings; the bound fields stay
        // null until this call returns.
        unbinder = ButterKnife.bind(this, view);
        // The listener only reports the click to VdsAgent, but setting any click listener makes
        // the view clickable, so touches on the title area are consumed there instead of reaching
        // its parent.
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Change mode builds a one-page list with AllBookFragment flagged through setChangeBook.
        // Normal mode builds three pages in recommend, favourite, all order, and getPageTitle
        // relies on that order.
        if (isChangeTextBook) {
            viewTitle.setVisibility(View.GONE);
            AllBookFragment allBookFragment = new AllBookFragment();
            allBookFragment.setChangeBook();
            fragments.add(allBookFragment);
        } else {
            fragments.add(new RecommendBookFragment());
            fragments.add(new FavouriteBookFragment());
            fragments.add(new AllBookFragment());
        }

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // The last position is checked first, so it always gets 更多教材. For example, in
                // change mode the only page is position 0 and gets that title, not 推荐教材. With
                // three pages, position 2 matches both branches and gets the same text either way.
                if (position == fragments.size() - 1) {
                    return "更多教材";
                } else if (position == 0) {
                    return "推荐教材";
                } else if (position == 1) {
                    return "收藏教材";
                } else if (position == 2) {
                    return "更多教材";
                }
                return super.getPageTitle(position);
            }
        };
        // A limit of 3 keeps every page of this list (at most three) alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(fragmentPagerAdapter);
        // The tabs take their labels from getPageTitle above.
        tabLayout.setupWithViewPager(viewPager);
        setUpTeacherViewPager();
    }

    /**
     * Builds the teacher pager with one BookTeacherFragement page. Its titles follow the same rule
     * as the book pager, so position 0 is also the last page and gets 更多教材.
     */
    private void setUpTeacherViewPager() {
        ArrayList<Fragment> teacherFragments = new ArrayList<>();
        teacherFragments.add(new BookTeacherFragement());

        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getActivity().getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return teacherFragments.get(position);
            }

            @Override
            public int getCount() {
                return teacherFragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                if (position == teacherFragments.size() - 1) {
                    return "更多教材";
                } else if (position == 0) {
                    return "推荐教材";
                } else if (position == 1) {
                    return "收藏教材";
                } else if (position == 2) {
                    return "更多教材";
                }
                return super.getPageTitle(position);
            }
        };
        // With a single page, a limit of 1 is enough to keep it alive.
        teacherViewPager.setOffscreenPageLimit(1);
        teacherViewPager.setAdapter(fragmentPagerAdapter);
    }


    /**
     * Only onViewCreated reads the flag, so calling this after the view is created does not change
     * the pages already built.
     */
    public void setChangeTextBook() {
        isChangeTextBook = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind would throw, so it must run
        // exactly once per onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        // Any value other than 0 opens the teacher search with an "sType" extra, which is passed
        // as the char '0' rather than a string or int.
        if (selectedTab == 0) {
            Intent intent = new Intent(getActivity(), SearchBookActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), SearchTeacherActivity.class);
            intent.putExtra("sType", '0');
            startActivity(intent);
        }
    }

    @OnClick(R.id.books_nav_lesson)
    public void onNavLessonClicked() {
        // Lesson mode shows the lesson underline, tab strip and book pager. INVISIBLE rather than
        // GONE keeps the hidden views' space in the layout.
        selectedTab = 0;
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) viewTitle.getLayoutParams();//取控件当前的布局参数
        relativeParams.height = ScreenUtils.dip2px(context, 90);// 控件的高强制设成90
        viewTitle.setLayoutParams(relativeParams);//使设置好的布局参数应用到控件
        navLessonLineView.setVisibility(View.VISIBLE);
        navTeacherLineView.setVisibility(View.INVISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        teacherViewPager.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.books_nav_teacher)
    public void onNavTeacherClicked() {
        // Mirrors onNavLessonClicked: a 50dp title area, the teacher underline and teacher pager
        // shown, and the tab strip and book pager made invisible.
        selectedTab = 1;
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) viewTitle.getLayoutParams();//取控件当前的布局参数
        relativeParams.height = ScreenUtils.dip2px(context, 50);// 控件的高强制设成50
        viewTitle.setLayoutParams(relativeParams);//使设置好的布局参数应用到控件
        navLessonLineView.setVisibility(View.INVISIBLE);
        navTeacherLineView.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        teacherViewPager.setVisibility(View.VISIBLE);
    }
}
