/*
 * Shows one teacher in a list item. The constructor inflates the item_teacher layout into this
 * FrameLayout and keeps references to its child views. setData then copies a TeacherInfo onto
 * those views: text fields are set directly, while marks codes, tool codes and open-class entries
 * switch badges, icons and weekday labels between shown and hidden. setDateText and getWeek turn
 * each open-class entry into a styled weekday label. The fields are public, so callers can also
 * reach the child views.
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
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class BookTeacherItemView extends FrameLayout {

    public NetworkImageView ivAvatar;
    public RelativeLayout ivAvatarContainer;
    public View vTosel, vChinese, vLevel, vStar, vAuthentication;
    public TextView name;
    public ImageView ivRecommend;
    public ImageView ivFav;
    public TextView tvRate;
    public TextView tvCollectionNum;
    public TextView tvWeek1, tvWeek2, tvWeek3, tvWeek4,tvWeek5;
    /**
     * Holds the five weekday labels in order so setData can fill them by index; it is built in the
     * constructor only after all five lookups have run.
     */
    public TextView[] tvViews;
    public ImageView ivUpClass, ivQQ, ivSkype, ivOldPlatform,ivCountry;

    public BookTeacherItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        // Passing this view as the parent attaches the inflated layout to the FrameLayout, which
        // is why the findViewById calls below can find its children.
        LayoutInflater.from(context).inflate(R.layout.item_teacher,this);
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
        tvViews = new TextView[]{tvWeek1,tvWeek2,tvWeek3,tvWeek4,tvWeek5};
        ivCountry = (ImageView)findViewById(R.id.iv_ou_fei);
    }

    /**
     * Each call resets or sets every view, except the mark badges when marks is null; those keep
     * whatever visibility they had before. teacherInfo and its tool_allow must be non-null.
     */
    public void setData(TeacherInfo teacherInfo){
        ivAvatar.setAvatarResuces(teacherInfo.pic);
        name.setText(teacherInfo.nickname);
        tvCollectionNum.setText(teacherInfo.studentFaves);
        // A rate of 98 is shown as 98%.
        tvRate.setText(teacherInfo.good_cmt_rate + "%");
        // Calling equals on the literal sends a null catalog to the else branch instead of
        // throwing.
        if("1".equals(teacherInfo.catalog)){
            ivCountry.setImageResource(R.drawable.teacher_fei);
        }else {
            ivCountry.setImageResource(R.drawable.teacher_ou);
        }
        ivRecommend.setVisibility(teacherInfo.isRecommended ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
        // between favourite and non-favourite teachers.
        if(teacherInfo.isMyFave == 1){
            ivFav.setVisibility(View.VISIBLE);
        }else{
            ivFav.setVisibility(View.INVISIBLE);
        }
        // Each badge below is shown only when marks contains its code, and hidden otherwise.
        if(teacherInfo.marks != null){
            if(teacherInfo.marks.contains("14")){
                vLevel.setVisibility(VISIBLE);
            }else {
                vLevel.setVisibility(GONE);
            }
            if(teacherInfo.marks.contains("15")){
                vStar.setVisibility(VISIBLE);
            }else {
                vStar.setVisibility(GONE);
            }
            if(teacherInfo.marks.contains("13")){
                vChinese.setVisibility(VISIBLE);
            }else {
                vChinese.setVisibility(GONE);
            }
            if(teacherInfo.marks.contains("1")){
                vTosel.setVisibility(VISIBLE);
            }else {
                vTosel.setVisibility(GONE);
            }
            if(teacherInfo.marks.contains("12")){
                vAuthentication.setVisibility(VISIBLE);
            }else {
                vAuthentication.setVisibility(GONE);
            }

        }
        // Entry i fills tvViews[i], so the list can hold at most five entries. For example, with
        // three entries, slots 0 to 2 are filled and slots 3 and 4 are made INVISIBLE.
        if(teacherInfo.openClassCount != null && teacherInfo.openClassCount.size() > 0){
            for(int i = 0; i < teacherInfo.openClassCount.size(); i++){
                TeacherInfo.OpenClassInfo info = teacherInfo.openClassCount.get(i);
                setDateText(tvViews[i], info.date, info.total);
            }
            for (int i = teacherInfo.openClassCount.size(); i < 5; i++){
                tvViews[i].setVisibility(INVISIBLE);
            }
        }else {
            // With no entries, all five slots go INVISIBLE but keep their space in the row.
            for(TextView tem : tvViews) {
                tem.setVisibility(INVISIBLE);
            }
        }
        // All four tool icons are hidden first, so only the codes found in tool_allow turn icons
        // back on. Unknown codes are ignored, and repeated codes do no harm.
        ivUpClass.setVisibility(View.GONE);
        ivQQ.setVisibility(View.GONE);
        ivSkype.setVisibility(View.GONE);
        ivOldPlatform.setVisibility(View.GONE);
        for (String s : teacherInfo.tool_allow) {
            switch (s) {
                case "11":
                    ivUpClass.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ivQQ.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    ivSkype.setVisibility(View.VISIBLE);
                    break;
                case "9":
                    ivOldPlatform.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Type 0 hides the label, and types 1 and 2 show it with their own background. Any other type
     * leaves visibility and background as they were. The text is set in every case, and it is null
     * when week is not "1" to "7".
     */
    private void setDateText(TextView tv, String week, int type){
        String tem = getWeek(week);
        switch (type){
            case 0:
                tv.setVisibility(GONE);
                break;
            case 1:
                tv.setBackgroundResource(R.drawable.teacher_list_item_class_date_type_1);
                tv.setVisibility(VISIBLE);
                break;
            case 2:
                tv.setBackgroundResource(R.drawable.teacher_list_item_class_date_type_2);
                tv.setVisibility(VISIBLE);
                break;
        }
        tv.setText(tem);
    }

    /**
     * Maps "1" to "7" to weekday labels from Monday to Sunday and returns null for anything else.
     * week must be non-null, because switching on a null String throws.
     */
    @Nullable
    private String getWeek(String week){
        switch (week){
            case "1":
                return "周一";
            case "2":
                return "周二";
            case "3":
                return "周三";
            case "4":
                return "周四";
            case "5":
                return "周五";
            case "6":
                return "周六";
            case "7":
                return "周日";
        }
        return null;
    }

}
