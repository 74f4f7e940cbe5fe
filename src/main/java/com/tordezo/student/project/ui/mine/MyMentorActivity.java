/*
 * Shows a mentor's avatar and name, taken from a JSON "studentInfo" string in the launching
 * intent, and closes when the back icon is tapped.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.alibaba.fastjson.JSON;

public class MyMentorActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.iv_net)
    NetworkImageView ivNet;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_mentor);
        // Binding must come after setContentView so the annotated views can be found in the
        // layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String student = intent.getStringExtra("studentInfo");
        // ghs_avatar and ghs_name are read straight from the parsed object, so the extra must be
        // present and hold a StudentInfo JSON object.
        StudentInfo studentInfo = JSON.parseObject(student, StudentInfo.class);
        ivAvatar.setImage(studentInfo.ghs_avatar);
        tvNickName.setText(studentInfo.ghs_name);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // No presenter is created for this screen.
        return null;
    }
}
