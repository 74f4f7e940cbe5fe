/*
 * Inflates one timetable row and fills it from a ClassData record. The constructor looks up each
 * child view once, and setDate derives the row's look from the class status, tool, type, comment,
 * homework and micro-lesson fields. canShowEnterClass decides whether the main button offers entry
 * to the class. Several steps in setDate read visibilities that earlier steps set, so the order of
 * its steps matters.
 */
package com.tordezo.student.project.ui.timetable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordezo.student.R;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.ui.view.CommentStarView;

public class TimetableItem {

    /**
     * Homework status codes; setDate compares classData.homework_status with the same literal
     * values.
     */
    public static final String HOMEWORK_STATUS_NOT_SEND="0";
    public static final String HOMEWORK_STATUS_NOT_FINISH="1";
    public static final String HOMEWORK_STATUS_FINISHED="2";

    View view;
    TextView tvTime;
    TextView tvClassType;
    ImageView ivClassType;
    TextView tvLessonName;
    TextView tvClassName;
    ImageView ivTime;
    TextView tvClassStaus;
    TextView tvTeacherName;
    ImageView ivClassTool;
    CommentStarView commentStarView;
    /**
     * Visible only in the playback mode of setDate; the micro-lesson step reads its visibility
     * afterwards.
     */
    View classNoteView;
    ClassData classData;
    TextView tvExcise;
    LinearLayout lvExciseContainer;
    LinearLayout lvMicroClassContainer;
    TextView tvBtn1;
    TextView tvBtn2;
    private final TextView tvMicroClass;
    RelativeLayout rlItemView;
    private final RelativeLayout rlExercise;

    /**
     * Inflates with attachToRoot false, so the caller adds getView() to a parent itself; every
     * child lookup is done once here for reuse by setDate.
     */
    public TimetableItem(@NonNull ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable, parent, false);
        tvTime = view.findViewById(R.id.tv_time);
        tvLessonName = view.findViewById(R.id.tv_lesson_name);
        tvClassName = view.findViewById(R.id.tv_class_name);
        tvBtn1 = view.findViewById(R.id.tv_btn1);
        tvBtn2 = view.findViewById(R.id.tv_btn2);
        tvClassType = view.findViewById(R.id.tv_class_type);
        tvTeacherName = view.findViewById(R.id.tv_teacher_name);
        ivClassType = view.findViewById(R.id.iv_class_type);
        ivTime = view.findViewById(R.id.iv_time);
        tvClassStaus = view.findViewById(R.id.tv_class_status);
        ivClassTool = view.findViewById(R.id.iv_classTool_type);
        commentStarView = view.findViewById(R.id.view_comment_star);
        classNoteView = view.findViewById(R.id.view_class_note);
        tvExcise = view.findViewById(R.id.tv_excise);
        lvExciseContainer = view.findViewById(R.id.lv_excise_container);
        lvMicroClassContainer= view.findViewById(R.id.lv_micro_class_container);
        tvMicroClass = view.findViewById(R.id.tv_micro_class);
        rlItemView = view.findViewById(R.id.lv_micro_class_2);
        rlExercise = view.findViewById(R.id.rl_exercise);
    }
    public View getView(){
        return view;
    }
    /**
     * Precondition: status, materials and teacher must be non-null, since switching on a null
     * String throws NullPointerException and the other two are read by field access.
     */
    public void setDate(ClassData classData) {
        this.classData = classData;
        String status = classData.status;
        int tvClassStaustColor;
        int tvTimeColor;
        // Status "1" is not started, "2" in class, "3" ended and "5" absent; any other value, such
        // as "4", gets the same label, icon and colours as "1". In-class and absent rows use one
        // colour for both texts.
        switch (status) {
            //未开始
            case "1":
                tvClassStaus.setText("未开始");
                ivTime.setImageResource(R.drawable.ico_time_pass);
                tvTimeColor = Color.parseColor("#343434");
                tvClassStaustColor = view.getResources().getColor(R.color.text_gray);
                break;
            //上课中
            case "2":
                tvClassStaus.setText("上课中");
                ivTime.setImageResource(R.drawable.ico_time);
                tvTimeColor = view.getResources().getColor(R.color.text_pinkk);
                tvClassStaustColor = tvTimeColor;
                break;
            //已结束
            case "3":
                tvClassStaus.setText("已结束");
                ivTime.setImageResource(R.drawable.ico_time_pass);
                tvTimeColor = Color.parseColor("#343434");
                tvClassStaustColor = view.getResources().getColor(R.color.text_gray);
                break;
            //缺课
            case "5":
                tvClassStaus.setText("缺席");
                ivTime.setImageResource(R.drawable.ico_time_miss);
                tvTimeColor = Color.parseColor("#FC5900");
                tvClassStaustColor = tvTimeColor;
                break;
            default:
                tvClassStaus.setText("未开始");
                ivTime.setImageResource(R.drawable.ico_time_pass);
                tvTimeColor = Color.parseColor("#343434");
                tvClassStaustColor = view.getResources().getColor(R.color.text_gray);
                break;
        }
        // Every branch, default included, assigns both colours, so they can be applied once after
        // the switch.
        tvTime.setTextColor(tvTimeColor);
        tvClassStaus.setTextColor(tvClassStaustColor);
        tvTime.setText(DateUtil.getTime(classData.begin_time));
        tvClassName.setText(classData.materials.tname);
        String mname = classData.materials.mname;
        // A missing textbook name shows a placeholder that reads "no textbook selected".
        if (mname == null) {
            tvLessonName.setText("未选教材");
        } else {
            tvLessonName.setText(mname);
        }
        tvTeacherName.setText(classData.teacher.nickname);
        // Four tool codes each choose an icon and a label; any other code leaves both as they
        // were.
        String use_tool = classData.use_tool;
        if ("11".equals(use_tool)){
            ivClassTool.setImageResource(R.drawable.icon_upclass);
            tvClassType.setText("abc360");
        }else if ("9".equals(use_tool)){
            ivClassTool.setImageResource(R.drawable.icon_old_platform);
            tvClassType.setText("oldPlatform");
        }else if ("1".equals(use_tool)){
            tvClassType.setText("SKYPE");
            ivClassTool.setImageResource(R.drawable.icon_skype);
        }else if ("2".equals(use_tool)){
            tvClassType.setText("QQ");
            ivClassTool.setImageResource(R.drawable.icon_qq);
        }
        // The main button has three modes, checked in order: enter class when canShowEnterClass
        // allows it, otherwise preview for a not-started or in-class lesson, otherwise playback,
        // which alone shows classNoteView. For example, status "1" two days ahead gets preview,
        // and status "3" gets playback.
        if (canShowEnterClass(classData)){
            classNoteView.setVisibility(View.GONE);
            tvBtn2.setText("进入课堂");
            Drawable drawable = view.getResources().getDrawable(R.drawable.icon_enter_class);
            // setCompoundDrawables draws with the bounds already on the drawable, so they must be
            // set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBtn2.setCompoundDrawables(drawable, null, null, null);
        }else if("1".equals(status)||"2".equals(status)){
            classNoteView.setVisibility(View.GONE);
            tvBtn2.setText("课前预习");
            Drawable drawable = view.getResources().getDrawable(R.drawable.icon_preview);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBtn2.setCompoundDrawables(drawable, null, null, null);
        }else{
            classNoteView.setVisibility(View.VISIBLE);
            tvBtn2.setText("课程回放");
            Drawable drawable = view.getResources().getDrawable(R.drawable.icon_see_playback);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvBtn2.setCompoundDrawables(drawable, null, null, null);
        }
        // class_type 0 takes priority over free_try and shows the network-test tag; otherwise
        // free_try 0 to 3 picks the normal, trial, free or test tag, and other values leave the
        // image unchanged.
        if (classData.class_type==0){
            ivClassType.setImageResource(R.drawable.tag_classtype_networktest);
        }else {
            switch (classData.free_try) {
                //普通课
                case 0:
                    ivClassType.setImageResource(R.drawable.tag_classtype_normal);
                    break;
                //体验课
                case 1:
                    ivClassType.setImageResource(R.drawable.tag_classtype_tiyan);
                    break;
                //免费课
                case 2:
                    ivClassType.setImageResource(R.drawable.tag_classtype_free);
                    break;
                //测试课
                case 3:
                    ivClassType.setImageResource(R.drawable.tag_classtype_test);
                    break;
            }
        }
        // Stars are hidden only for not-started lessons; every other status, unknown ones
        // included, shows the comment data.
        if ("1".equals(status)){
            commentStarView.setVisibility(View.GONE);
        }else {
            commentStarView.setVisibility(View.VISIBLE);
            commentStarView.setData(classData.class_comment);
        }
        if (!classData.has_micro_lesson){
            tvMicroClass.setVisibility(View.GONE);
        }else {
            tvMicroClass.setVisibility(View.VISIBLE);
            // Depends on the button step above: in the enter and preview modes classNoteView is
            // GONE, so rlItemView is hidden as well.
            if (classNoteView.getVisibility()==View.GONE){
                rlItemView.setVisibility(View.GONE);
            }
        }
        String homework_status = classData.homework_status;
        // Shown for codes equal to HOMEWORK_STATUS_NOT_FINISH and HOMEWORK_STATUS_FINISHED; "0",
        // null or any other code hides it.
        if (("1".equals(homework_status))||("2".equals(homework_status))){
            tvExcise.setVisibility(View.VISIBLE);
        }else {
            tvExcise.setVisibility(View.GONE);
        }
        // Must follow the two steps above, because the container collapses only when both the
        // exercise and micro-lesson labels are GONE.
        if (tvExcise.getVisibility() == View.GONE && tvMicroClass.getVisibility() == View.GONE) {
            lvMicroClassContainer.setVisibility(View.GONE);
        } else {
            lvMicroClassContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when the class begins at most one day after DateUtil.getStartTimeOfDay(),
     * entry is allowed, and status is "1" or "2". Status "2" passes the entry check even when
     * allow_enter_before_class_begin is false.
     */
    public static boolean canShowEnterClass(ClassData data) {
        // The millisecond day start is divided by 1000 so both sides are in seconds, like 60 * 60
        // * 24. With a day start of 1000000 s, begin_time "1090000" gives 90000 > 86400 and
        // returns false, while "1050000" gives 50000 and goes on. Past classes give a negative gap
        // and also go on. Long.valueOf throws NumberFormatException for null or non-numeric text.
        long i = Long.valueOf(data.begin_time) - (DateUtil.getStartTimeOfDay() / 1000);
        // The window is measured from the start of the day, not from the current time.
        if (i > (60 * 60 * 24)) {
            //距离上课还有一天，不允许显示进入课堂
            return false;
        }else{
            // This flag applies only before the class begins; a class already in progress
            // (status 2) can be entered whatever the flag says.
            if (!data.allow_enter_before_class_begin && !"2".equals(data.status)){
                //不允许在上课前进入课堂
                return false;
            }
            String status = data.status;
            //仅未开始或上课中的课程
            if ("1".equals(status)|| "2".equals(status))
                return true;
        }
        // Reached for statuses "3", "5" or any other code inside the window.
        return false;
    }

}
