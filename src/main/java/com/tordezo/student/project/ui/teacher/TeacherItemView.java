/*
 * Fills one teacher entry inflated from item_teacher: the constructor looks up each child view
 * once into public fields, and setData then copies a TeacherInfo into them. setData sets or hides
 * most views on each call, so the same view can be filled again for another teacher. Weekday slots
 * go through setDateText and getWeek, which turn a day code and a class count into a label text
 * and background.
 */
package com.tordezo.student.project.ui.teacher;

import android.annotation.SuppressLint;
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
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class TeacherItemView extends FrameLayout {

    public NetworkImageView ivAvatar;
    public TextView         name;

    public RelativeLayout ivAvatarContainer;
    public View vLevel;
    public View vStar;
    public View vTosel;
    public View vChinese;
    public ImageView ivRecommend;
    public View vAuthentication;

    public TextView tvCollectionNum;
    public TextView tvRate;
    public ImageView ivFav;

    public TextView tvWeek1;
    public TextView tvWeek2;
    public TextView tvWeek3;
    public TextView tvWeek4;
    public TextView tvWeek5;

    public ImageView ivUpClass;
    public ImageView ivSkype;
    public ImageView ivQQ;
    public ImageView ivOldPlatform;


    /**
     * The five weekday labels in order, so entry i of openClassCount is shown in tvViews[i].
     */
    public TextView[] tvViews;
    public ImageView ivCountry;

    /**
     * Inflating with this view as parent attaches the layout as children of the FrameLayout, so
     * the findViewById calls below can reach them straight away.
     */
    public TeacherItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_teacher, this);
        name = findViewById(R.id.list_favorites_tv_name);
        ivAvatar = findViewById(R.id.list_favorites_iv_pic);
        ivAvatarContainer = findViewById(R.id.list_favorites_iv_pic_container);
        vLevel = findViewById(R.id.iv_50_20);
        vStar = findViewById(R.id.iv_level_star);
        vTosel = findViewById(R.id.iv_tosel);
        vChinese = findViewById(R.id.iv_cn);
        ivRecommend = findViewById(R.id.iv_recommend);
        vAuthentication = findViewById(R.id.iv_authentication);
        tvCollectionNum = findViewById(R.id.tvNumber);
        tvRate = findViewById(R.id.tvPercent);
        ivFav = findViewById(R.id.ivFav);

        tvWeek1 = findViewById(R.id.tvWeek1);
        tvWeek2 = findViewById(R.id.tvWeek2);
        tvWeek3 = findViewById(R.id.tvWeek3);
        tvWeek4 = findViewById(R.id.tvWeek4);
        tvWeek5 = findViewById(R.id.tvWeek5);

        ivUpClass = findViewById(R.id.iv_upclass);
        ivSkype = findViewById(R.id.iv_skype);
        ivQQ = findViewById(R.id.iv_qq);
        ivOldPlatform = findViewById(R.id.iv_oldPlatform);


        // Built after the five lookups so the array holds the found views rather than nulls.
        tvViews = new TextView[]{tvWeek1, tvWeek2, tvWeek3, tvWeek4, tvWeek5};

        ivCountry = findViewById(R.id.iv_ou_fei);

    }

    @SuppressLint("SetTextI18n")
    public void setData(TeacherInfo data) {
        ivAvatar.setAvatarResuces(data.pic);
        name.setText(data.nickname);

        tvCollectionNum.setText(data.studentFaves);
        // Appends a percent sign, e.g. a rate of 98 shows as "98%".
        tvRate.setText(data.good_cmt_rate + "%");

        // catalog "1" picks teacher_fei; any other value, null included, picks teacher_ou, since
        // "1".equals(null) is false.
        if ("1".equals(data.catalog)) {
            ivCountry.setImageResource(R.drawable.teacher_fei);
        } else {
            ivCountry.setImageResource(R.drawable.teacher_ou);
        }

        ivRecommend.setVisibility(data.isRecommended ? View.VISIBLE : View.GONE);

        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between favourite and non-favourite teachers.
        if (data.isMyFave == 1) {
            ivFav.setVisibility(View.VISIBLE);
        } else {
            ivFav.setVisibility(View.INVISIBLE);
        }


        // Each badge shows only if marks contains its code; a null marks hides all five.
        if (data.marks != null) {
            if (data.marks.contains("14")) {
                vLevel.setVisibility(View.VISIBLE);
            } else {
                vLevel.setVisibility(View.GONE);
            }

            if (data.marks.contains("15")) {
                vStar.setVisibility(View.VISIBLE);
            } else {
                vStar.setVisibility(View.GONE);
            }

            if (data.marks.contains("13")) {
                vChinese.setVisibility(View.VISIBLE);
            } else {
                vChinese.setVisibility(View.GONE);
            }

            if (data.marks.contains("1")) {
                vTosel.setVisibility(View.VISIBLE);
            } else {
                vTosel.setVisibility(View.GONE);
            }

            if (data.marks.contains("12")){
                vAuthentication.setVisibility(View.VISIBLE);
            }else {
                vAuthentication.setVisibility(View.GONE);
            }
        } else {
            vLevel.setVisibility(View.GONE);
            vStar.setVisibility(View.GONE);
            vChinese.setVisibility(View.GONE);
            vTosel.setVisibility(View.GONE);
            vAuthentication.setVisibility(View.GONE);
        }


        // Fills one label per openClassCount entry and hides the rest: with 3 entries,
        // tvViews[0..2] are filled and tvViews[3] and tvViews[4] become INVISIBLE. tvViews has
        // five slots, so the list must hold at most five entries.
        if (data.openClassCount != null && data.openClassCount.size() > 0) {
            for (int i = 0; i < data.openClassCount.size(); i++) {
                TeacherInfo.OpenClassInfo openClassInfo = data.openClassCount.get(i);
                setDateText(tvViews[i], openClassInfo.date, openClassInfo.total);
            }
            for (int i = data.openClassCount.size(); i < 5; i++) {
                tvViews[i].setVisibility(View.INVISIBLE);
            }
        } else {
            for (TextView tvView : tvViews) {
                tvView.setVisibility(View.INVISIBLE);
            }
        }

        // All four tool icons are hidden first so only tools listed in tool_allow end up shown;
        // otherwise icons from an earlier setData call on this view would stay visible. tool_allow
        // must be non-null here, and codes not matched below are ignored.
        ivUpClass.setVisibility(GONE);
        ivQQ.setVisibility(GONE);
        ivSkype.setVisibility(GONE);
        ivOldPlatform.setVisibility(GONE);
        for (String tool : data.tool_allow) {
            switch (tool) {
                case "1"://skype
                    ivSkype.setVisibility(VISIBLE);
                    break;
                case "2"://QQ
                    ivQQ.setVisibility(VISIBLE);
                    break;
                case "9"://旧平台
                    ivOldPlatform.setVisibility(VISIBLE);
                    break;
                case "11"://upclass
                    ivUpClass.setVisibility(VISIBLE);
                    break;
            }
        }

    }

    /**
     * Type 0 hides the label with GONE, while 1 and 2 pick a background and show it; any other
     * type keeps the label's earlier background and visibility. The text is set in every case.
     */
    private void setDateText(TextView tvView, String date, int type) {
        String week = getWeek(date);

        switch (type) {
            case 0:
                tvView.setVisibility(GONE);
                break;
            case 1:
                tvView.setBackgroundResource(R.drawable.teacher_list_item_class_date_type_1);
                tvView.setVisibility(VISIBLE);
                break;
            case 2:
                tvView.setBackgroundResource(R.drawable.teacher_list_item_class_date_type_2);
                tvView.setVisibility(VISIBLE);
                break;
        }
        tvView.setText(week);
    }

    @Nullable
    private String getWeek(String date) {
        String week = null;

        switch (date) {
            case "1":
                week = "周一";
                break;
            case "2":
                week = "周二";
                break;
            case "3":
                week = "周三";
                break;
            case "4":
                week = "周四";
                break;
            case "5":
                week = "周五";
                break;
            case "6":
                week = "周六";
                break;
            case "7":
                week = "周日";
                break;

        }
        return week;
    }
}
