/*
 * Hosts four evaluation pages (all, good, medium, bad) in a ViewPager under a row of four tab
 * labels. The presenter builds the page fragments and hands them back through fragmentMapData,
 * which installs the pager adapter. Tab clicks and pager swipes both change the selected page;
 * onPageSelected moves the highlight from the tab in lastPage to the new one. The pages report
 * evaluation counts back through setEvaluationTitle to fill the tab labels.
 */
package com.tordezo.student.project.ui.teacher;

import android.graphics.Color;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationCountPOJO;
import com.tordezo.student.project.ui.view.ScrollControllerViewPager;
import com.orhanobut.logger.Logger;

import java.util.List;

public class TeacherEvaluationDetailActivity extends BaseActivity<TeacherEvaluationDetailPresenter> implements TeacherEvaluationDetailView, ViewPager.OnPageChangeListener {

    private static final String TAG = "TeacherEvaluationDetailActivity";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_medium)
    TextView tvMedium;
    @BindView(R.id.tv_bad)
    TextView tvBad;
    @BindView(R.id.view_pager)
    ScrollControllerViewPager viewPager;

    /**
     * Maps page index to its tab label; indexes 0–3 match EvaluateType and the order in which the
     * presenter adds the fragments.
     */
    private ArrayMap<Integer, TextView> viewMap;
    /**
     * Index of the page whose tab is highlighted; starts at 0, matching the white background set
     * on tvAll in onCreate.
     */
    private  int lastPage = 0;

    private String teacherId;

    /**
     * Views must be bound before initFragment, because initFragment calls back into
     * fragmentMapData, which uses viewPager. A limit of 4 keeps all four pages alive, so switching
     * tabs does not recreate fragments.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_evaluation_detail);
        ButterKnife.bind(this);
        teacherId = getIntent().getStringExtra("teacher_id");
        mvpPresenter.initFragment(teacherId);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(4);
        createViewMap();
        viewMap.get(0).setBackgroundColor(Color.WHITE);
        GlideApp.with(this).load(R.drawable.bg_teacher_evaluation).into(ivBg);
    }

    /**
     * Builds the map only once; later calls are no-ops, so onPageSelected can call it without
     * checking.
     */
    private void createViewMap (){
        if (viewMap == null){
            viewMap = new ArrayMap<>();
            viewMap.put(0,tvAll);
            viewMap.put(1,tvGood);
            viewMap.put(2,tvMedium);
            viewMap.put(3,tvBad);
        }
    }
    @Override
    protected TeacherEvaluationDetailPresenter createPresenter() {
        return new TeacherEvaluationDetailPresenter(this,this);
    }

    /**
     * Clicking the tab that is already selected does nothing. lastPage is updated only after
     * setCurrentItem, so a page-selected callback raised by the switch still sees the old tab to
     * un-highlight.
     */
    @OnClick({R.id.iv_back, R.id.tv_all, R.id.tv_good, R.id.tv_medium, R.id.tv_bad})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all:
                if (lastPage == 0){
                    break;
                }
                setCurrentItem(0);
                lastPage = 0;
                break;
            case R.id.tv_good:
                if (lastPage == 1){
                    break;
                }
                setCurrentItem(1);
                lastPage = 1;
                break;
            case R.id.tv_medium:
                if (lastPage == 2){
                    break;
                }
                setCurrentItem(2);
                lastPage = 2;
                break;
            case R.id.tv_bad:
                if (lastPage == 3){
                    break;
                }
                setCurrentItem(3);
                lastPage = 3;
                break;
        }
    }


    public void setCurrentItem(int position){
        Logger.t(TAG).i("className:TeacherEvaluationDetailActivity methodName:setCurrentItem\tposition:" + position);
        viewPager.setCurrentItem(position);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Repaints the previous tab as unselected (gray border, black text) and the new one as
     * selected (white background, accent text). The early return keeps a repeated selection of the
     * current page from repainting the tabs.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == lastPage){
            Logger.t(TAG).i("className:TeacherEvaluationDetailActivity methodName:onPageSelected:\tisLastPage Do Nothing");
            return;
        }
        createViewMap();
        viewMap.get(lastPage).setBackgroundResource(R.drawable.shape_teacher_evaluation_border_gray);
        viewMap.get(lastPage).setTextColor(getResources().getColor(R.color.text_black));
        viewMap.get(position).setBackgroundColor(Color.WHITE);
        viewMap.get(position).setTextColor(getResources().getColor(R.color.colorAccent));
        setCurrentItem(position);
        lastPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * The page order in the list decides which tab index each fragment answers to.
     */
    @Override
    public void fragmentMapData(List<BaseFragment> lists) {
        TeacherEvaluateFragmentPageAdapter adapter = new TeacherEvaluateFragmentPageAdapter(
                getSupportFragmentManager(),lists);
        viewPager.setCanScroll(true);
        viewPager.setAdapter(adapter);
    }

    /**
     * The counts arrive as strings and are added to the labels as they are. For example, a
     * good_count of "8" turns the good tab into its label followed by "(8)".
     */
    public void setEvaluationTitle(TeacherEvaluationCountPOJO.Data data){
        String all_count = data.all_count;
        String good_count = data.good_count;
        String normal_count = data.normal_count;
        String bad_count = data.bad_count;
        Logger.t(TAG).i("className:TeacherEvaluationDetailActivity methodName:setEvaluationTitle\tallCount:" + all_count + "\tgoodCount:" + good_count
                + "\tnormalCount:" + normal_count + "\tbadCount:" + bad_count);
        tvAll.setText("全部(" + all_count + ")");
        tvGood.setText("好评(" + good_count + ")");
        tvMedium.setText("中评(" + normal_count + ")");
        tvBad.setText("差评(" + bad_count + ")");
    }
}
