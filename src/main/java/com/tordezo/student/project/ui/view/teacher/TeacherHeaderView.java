/*
 * Shows a teacher's image-text header as a ViewPager with a row of dot indicators, or a single
 * fallback image when there is nothing to show. setData fills the adapter and, in a posted task,
 * rebuilds the dots from the adapter's list. Page selection then stores the position and
 * highlights the matching dot. count and position are shared between these steps, and setDot
 * relies on initDot having added count dot views first.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordezo.student.R;
import com.tordezo.student.project.db.tablewindow.Utility;
import com.tordezo.student.project.entity.TeacherInfoHeadEntity;
import com.tordezo.student.project.ui.teacher.TeacherHeadDetailActivity;
import com.tordezo.student.project.ui.teacher.TeacherHeadInformationAdapter;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师主页头部
 */
public class TeacherHeaderView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private static final String TAG = "TeacherHeaderView";
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_no_view_pager)
    ImageView ivNoViewPager;
    @BindView(R.id.ll_dot)
    LinearLayout llDot;
    private Context context;
    /**
     * Created in init with no data and reused for every setData call.
     */
    private TeacherHeadInformationAdapter adapter;
    private List<TeacherInfoHeadEntity> list;
    /**
     * Number of dots built by the last initDot that found data; stays 0 until then.
     */
    private int count;
    /**
     * Last selected page, 0 until a page is selected; it is also sent to the fallback detail
     * screen.
     */
    private int position;

    public TeacherHeaderView(Context context) {
        super(context);
        init(context);
    }

    public TeacherHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 无图文介绍
     */
    public void setNoneData() {
        viewPager.setVisibility(GONE);
        llDot.setVisibility(GONE);
        ivNoViewPager.setVisibility(VISIBLE);
        ivNoViewPager.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only reacts when no data has arrived: it serialises a one-entry list with the
                // default head drawable to JSON and opens TeacherHeadDetailActivity with it and
                // the current position. The local list below shadows the field.
                if (list == null || list.size() == 0) {
                    List<TeacherInfoHeadEntity> list = new ArrayList<>();
                    list.add(new TeacherInfoHeadEntity("", R.drawable.bg_teacher_infomation_head, 3));
                    String data = JSON.toJSONString(list);
                    Intent intent = new Intent(v.getContext(), TeacherHeadDetailActivity.class);
                    intent.putExtra("teacher_head_information_data", data);
                    intent.putExtra("teacher_head_information_data_position", position);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    public void setHasData() {
        viewPager.setVisibility(VISIBLE);
        llDot.setVisibility(VISIBLE);
        ivNoViewPager.setVisibility(GONE);
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_teacher_head, this);
        ButterKnife.bind(view);
        adapter = new TeacherHeadInformationAdapter(null);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void initDot() {
        // With no data the old dots and count are kept, so an empty setData leaves the previous
        // indicators in place.
        if (list == null || list.size() == 0) {
            return;
        }

        count = this.list.size();
        llDot.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // Each dot is 12dp square with 6dp on both sides, so three pages take 72dp of the row;
            // only the first starts at level 1.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    Utility.dp2px(context, 12), Utility.dp2px(context, 12));
            layoutParams.leftMargin = Utility.dp2px(context, 6);
            imageView.setImageResource(R.drawable.level_list_teacher_head_dot);
            layoutParams.rightMargin = Utility.dp2px(context, 6);
            if (i == 0) {
                imageView.setImageLevel(1);
            }
            imageView.setLayoutParams(layoutParams);
            llDot.addView(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        setDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setDot(int position) {
        // count is 0 before the first initDot, so a page change in that window is only logged.
        if (count == 0) {
            Logger.t(TAG).e("className:" + TAG + " methodName:setDot:" + "\tcount is zero");
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView childAt = (ImageView) llDot.getChildAt(i);
            if (i == position) {
                childAt.setImageLevel(1);
            } else {
                childAt.setImageLevel(0);
            }
        }
    }

    public void setData(List<TeacherInfoHeadEntity> data) {
        setHasData();
        adapter.setData(data);
        // The list is read back and the dots are built in a posted task, so they appear only after
        // the pager's queue runs; selections before then hit the zero-count guard in setDot.
        viewPager.post(() -> {
            list = adapter.getList();
            initDot();
        });
    }

    public int getCurrentPosition() {
        return position;
    }
}
