/*
 * Shows a fixed screen whose background image is loaded through Glide from a bundled drawable, and
 * a back button that finishes the activity. ButterKnife must bind before the load, because
 * into(ivBg) needs the field set.
 */
package com.tordezo.student.project.ui.teacher;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;

public class TeacherNoEvaluationActivity extends BaseActivity {
    @BindView(R.id.iv_bg)
    ImageView ivBg;


    /**
     * This screen uses no presenter.
     */
    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_no_evaluation);
        ButterKnife.bind(this);
        GlideApp.with(this).load(R.drawable.bg_teacher_evaluation).into(ivBg);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
