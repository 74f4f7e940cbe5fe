/*
 * Shows one teacher as a grid card. The constructor inflates item_teacher2, finds its child views
 * and makes the avatar square. setData then fills the card from a TeacherInfo: it loads the photo
 * with Glide, sets the name and rate text, picks one of two region icons by catalog, and shows up
 * to three label tags from tch_labels.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ScreenUtils;
import com.tordezo.student.project.entity.TeacherInfo;
import com.bumptech.glide.Glide;

public class BookTeacherItemView2 extends FrameLayout {

    public TextView name;
    public TextView tv_tag1;
    public TextView tv_tag2;
    public TextView tv_tag3;
    public    ImageView ivAvatar;
    public    RelativeLayout ivAvatarContainer;
    public TextView tvRate;
    public ImageView ivCountry;

    public BookTeacherItemView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.item_teacher2,this);
        name = findViewById(R.id.list_favorites_tv_name);
        tv_tag1 = findViewById(R.id.tv_tag1);
        tv_tag2 = findViewById(R.id.tv_tag2);
        tv_tag3 = findViewById(R.id.tv_tag3);
        ivAvatar = findViewById(R.id.list_favorites_iv_pic);
        ivAvatarContainer = findViewById(R.id.list_favorites_iv_pic_container);
        tvRate = findViewById(R.id.tvPercent);
        ivCountry = (ImageView)findViewById(R.id.iv_ou_fei);
        // Makes the avatar square, with each side half the screen width minus
        // ScreenUtils.dip2px(context, 20). For example, on a 1080px-wide screen where that call
        // gives 60, each side is 540 - 60 = 480px. The cast requires the avatar's parent in the
        // layout to be a RelativeLayout.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) ivAvatar.getLayoutParams();
        lp1.height = ScreenUtils.getScreenWidth(context)/2 - ScreenUtils.dip2px(context,20);
        lp1.width = ScreenUtils.getScreenWidth(context)/2 - ScreenUtils.dip2px(context,20);
        ivAvatar.setLayoutParams(lp1);
    }

    public void setData(TeacherInfo teacherInfo){
        // Glide.with(this) ties the image request to the lifecycle of the screen holding this
        // view.
        Glide.with(this).load(teacherInfo.pic).into(ivAvatar);
        name.setText(teacherInfo.nickname);
        tvRate.setText(teacherInfo.good_cmt_rate);
        // A null catalog falls to the else branch.
        if("1".equals(teacherInfo.catalog)){
            ivCountry.setImageResource(R.drawable.teacher_new_fei);
        }else {
            ivCountry.setImageResource(R.drawable.teacher_new_ou);
        }

        // A null or empty label list hides all three tags.
        if(teacherInfo.tch_labels == null || teacherInfo.tch_labels.size() == 0){
           tv_tag1.setVisibility(View.GONE);
           tv_tag2.setVisibility(View.GONE);
           tv_tag3.setVisibility(View.GONE);
        }else{
            // Lists with more than three labels show only the first three. The switch below has no
            // case for these sizes, so it leaves these settings alone.
            if(teacherInfo.tch_labels.size() >= 3){
                tv_tag1.setVisibility(View.VISIBLE);
                tv_tag2.setVisibility(View.VISIBLE);
                tv_tag3.setVisibility(View.VISIBLE);
                tv_tag1.setText(teacherInfo.tch_labels.get(0).label);
                tv_tag2.setText(teacherInfo.tch_labels.get(1).label);
                tv_tag3.setText(teacherInfo.tch_labels.get(2).label);
            }
            // With one label, the second tag goes INVISIBLE so its space stays reserved, and the
            // third is removed. With two labels, only the third is removed. Tags that are hidden
            // keep their old text.
            switch(teacherInfo.tch_labels.size()){
                case 1:
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag1.setText(teacherInfo.tch_labels.get(0).label);
                    tv_tag2.setVisibility(View.INVISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_tag1.setVisibility(View.VISIBLE);
                    tv_tag2.setVisibility(View.VISIBLE);
                    tv_tag3.setVisibility(View.GONE);
                    tv_tag1.setText(teacherInfo.tch_labels.get(0).label);
                    tv_tag2.setText(teacherInfo.tch_labels.get(1).label);
                    break;
            }
        }
    }
}
