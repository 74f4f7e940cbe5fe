/*
 * Displays one evaluation entry: a round avatar loaded through Glide, a name, a time, content
 * text, an optional material label and a LoveView rating. init inflates the layout into this view
 * and binds the fields, so every setter relies on init having run in a constructor.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.project.ui.view.GlideCircleTransform;

public class TeacherEvaluateView extends RelativeLayout {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.love_view)
    LoveView loveView;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_material)
    TextView tvMaterial;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    private Context context;

    public TeacherEvaluateView(Context context) {
        super(context);
        init(context);
    }

    public TeacherEvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TeacherEvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout and returns this view, which ButterKnife
        // then scans for the bound ids.
        View view = inflate(context, R.layout.view_item_evaluate, this);
        ButterKnife.bind(view);
    }

    public void setMaterialName(String materialName) {
        // Null or empty hides the label; the text is still set either way.
        if (TextUtils.isEmpty(materialName)) {
            tvMaterial.setVisibility(GONE);
        } else {
            tvMaterial.setVisibility(VISIBLE);
        }
        tvMaterial.setText(materialName);
    }

    public void setStudentName(String studentName) {
        tvTeacherName.setText(studentName);
    }

    public void setEvaluateContent(String evaluateContent) {
        tvContent.setText(evaluateContent);
    }

    public void setEvaluateNum(int num) {
        loveView.setNum(num);
    }

    /**
     * Only true has an effect: it hides the time and locks the hearts in big-love mode, while
     * false leaves the current state alone.
     */
    public void setEvaluateType(boolean isBigLove) {
        if (isBigLove) {
            tvTime.setVisibility(GONE);
            loveView.setBigLove(true);
        }
    }

    public void setTime(String time) {
        // The string is taken as seconds and scaled to milliseconds, so "120" becomes 120000
        // before formatting.
        String date = TimeUtil.getTimeFullTimeByTS(NumberUtil.toLong(time) * 1000);
        tvTime.setText(date);
    }

    public void setStudentImage(String imageUrl) {
        // Using the current drawable as both placeholder and error image keeps the previous
        // picture visible while loading and if the load fails.
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(context, 2, Color.WHITE, true);
        GlideApp.with(this).load(imageUrl).placeholder(ivHead.getDrawable()).transform(glideCircleTransform).error(ivHead.getDrawable()).into(ivHead);
    }

    public void setStudentImage(@DrawableRes int imageUrl) {
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(context, 2, Color.WHITE, true);
        // Boxing the id picks the load overload that treats it as a drawable resource.
        GlideApp.with(this).load(Integer.valueOf(imageUrl)).placeholder(ivHead.getDrawable()).transform(glideCircleTransform).error(ivHead.getDrawable()).into(ivHead);
    }
}
