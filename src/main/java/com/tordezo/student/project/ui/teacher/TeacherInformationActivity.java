/*
 * Shows a teacher's profile. It reads a JSON teacher record from the launching Intent, asks the
 * presenter for full details, and fills the screen when the presenter calls
 * teacherInformationBack: labels, intro, class times, basic info, banner media, favourite count,
 * latest comment and certificate rows. All bound taps go through onViewClicked. From there a tap
 * can open a zoomed image, toggle the favourite through the presenter, play or pause the voice
 * intro, open a review screen, or either close the screen or open the booking detail screen. Voice
 * state is shared by setVoiceTime and the click handler through voice, getDuration and
 * isVoiceFinished. The favourite count is kept in collectedNum: it is set from the response and
 * then stepped by one on each toggle result.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.GlideApp;
import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.handler.VoicePlayerHandler;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.common.util.SpanUtil;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.common.util.VoicePlayerUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.CertificatesInfo;
import com.tordezo.student.project.entity.TeacherEvaluateEntity;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.entity.TeacherInfoHeadEntity;
import com.tordezo.student.project.retrofit.pojo.TeacherInformationPOJO;
import com.tordezo.student.project.ui.view.ExpandableTextView;
import com.tordezo.student.project.ui.view.GlideCircleTransform;
import com.tordezo.student.project.ui.view.teacher.TeacherEvaluateView;
import com.tordezo.student.project.ui.view.teacher.TeacherHeaderView;
import com.alibaba.fastjson.JSON;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师信息界面
 */

public class TeacherInformationActivity extends BaseActivity<TeacherInformationPresenter> implements TeacherInformationView, ExpandableTextView.OnExpandStateChangeListener {

    /**
     * Tag passed to Logger.t for every log line in this class.
     */
    private static final String TAG = "TeacherInformationActivity";
    /**
     * Raw JSON from the "teacherInfo" extra. It is kept so it can be forwarded unchanged to
     * TeacherDetailActivity when booking is enabled.
     */
    private String teacherInfoStr;
    /**
     * Parsed form of teacherInfoStr. It is handed to the presenter for loading and favourite
     * toggling, and its id is sent to the evaluation detail screen.
     */
    TeacherInfo teacherInfo;
    /** 头部图 */
    List<TeacherInfoHeadEntity> headEntityList;
    /** 老师头像 点击跳转到大图界面*/
    @BindView(R.id.iv_head)
    ImageView ivHead;
    /**
     * Drawable resource picked from the gender in setTeacherInfo. It serves as Glide's placeholder
     * and error image and is passed to ImageZoomInActivity. It stays 0 until a response with a
     * non-empty gender arrives.
     */
    private int drawableErrorAndPlaceholder;
    /**
     * Its background is swapped between the animated volume list while audio plays and the static
     * horn icon otherwise.
     */
    @BindView(R.id.iv_horn)
    ImageView ivHorn;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Tap target for play and pause. setVoiceTime makes it visible only after the voice probe
     * reports a non-zero duration.
     */
    @BindView(R.id.rl_volume)
    RelativeLayout rlVolume;
    @BindView(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    /** 性别 男/女 **/
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.teacher_head_view)
    TeacherHeaderView teacherHeadView;
    /**
     * Looked up by hand in initView rather than bound. It is scrolled back to the top after each
     * response is applied.
     */
    private NestedScrollView nestedScrollView;
    @BindView(R.id.ll_intro)
    LinearLayout llIntro;
    @BindView(R.id.expand_text_view)
    ExpandableTextView expandTextView;
    @BindView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @BindView(R.id.expandable_text)
    TextView expandableText;
    @BindView(R.id.tv_open_class_time)
    TextView tvOpenClassTime;
    @BindView(R.id.tv_bind_time)
    TextView tvBindTime;
    @BindView(R.id.tv_teacher_direction)
    TextView tvTeacherDirection;
    /** 收藏数 **/
    @BindView(R.id.tv_collected_num)
    TextView tvCollectedNum;
    /** 好评分 */
    @BindView(R.id.tv_evaluation_num)
    TextView tvEvaluationNum;
    /** 点击查看评价详情 */
    @BindView(R.id.rl_evaluation)
    RelativeLayout rlEvaluation;
    /**
     * Hidden together with tvEvaluateAll whenever the teacher has no comments.
     */
    @BindView(R.id.tv_name_num)
    TextView tvNameNum;

    @BindView(R.id.tv_name_eva)
    TextView tvNameEva;
    @BindView(R.id.tv_evaluate_all)
    TextView tvEvaluateAll;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /** 系统标签rv ll */
    @BindView(R.id.rv_system)
    RecyclerView rvSystem;
    @BindView(R.id.ll_system_label)
    LinearLayout llSystemLabel;
    /** 特点标签 rv ll */
    @BindView(R.id.rv_personality)
    RecyclerView rvPersonality;
    @BindView(R.id.ll_personality_label)
    LinearLayout llPersonalityLabel;
    /**
     * Both label adapters are created in labelRecyclerView before any response arrives, so
     * setTeacherLabel can always hand them data.
     */
    private TeacherRVLabelAdapter sysLabelAdapter;
    private TeacherRVLabelAdapter personalityLabelAdapter;
    /** 最新的老师评价 */
    @BindView(R.id.teacher_evaluate_view)
    TeacherEvaluateView teacherEvaluateView;

    @BindView(R.id.tv_highest_level_of_education)
    TextView tvEducation;
    @BindView(R.id.tv_highest_level_of_education_line)
    View tvEducationLine;
    @BindView(R.id.tv_tefl_cert)
    TextView tvTeflCert;
    @BindView(R.id.tv_tefl_cert_line)
    View tvTeflCertLine;
    @BindView(R.id.tv_tesol_cert)
    TextView tvTesolCert;
    @BindView(R.id.tv_tesol_cert_line)
    View tvTesolCertLine;
    @BindView(R.id.tv_celta_cert)
    TextView tvCeltaCert;
    @BindView(R.id.tv_celta_cert_line)
    View tvCeltaCertLine;
    @BindView(R.id.tv_others_cert)
    TextView tvOthersCert;
    @BindView(R.id.tv_others_cert_line)
    View tvOthersCertLine;

    /**
     * The certificate containers are only ever made visible by setBottonEvaluateData, and only
     * when the matching certificate has a name.
     */
    @BindView(R.id.tv_education_container)
    View tvEducationContainer;
    @BindView(R.id.tv_tefl_cert_container)
    RelativeLayout tvTeflCertContainer;
    @BindView(R.id.tv_tesol_cert_container)
    RelativeLayout tvTesolCertContainer;
    @BindView(R.id.tv_celta_cert_container)
    RelativeLayout tvCeltaCertContainer;
    @BindView(R.id.tv_others_cert_container)
    RelativeLayout tvOthersCertContainer;
    /**
     * Shown only when TEFL, TESOL, CELTA or Others has a name. A named Education entry alone does
     * not make it visible.
     */
    @BindView(R.id.tv_cert_container)
    View vCertContainer;
    @BindView(R.id.tv_make_class)
    TextView tvMakeClass;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.divide_view)
    View divideView;
    /** true 收藏 false 未收藏*/
    private boolean isCollected;
    /** 无评价 */
    private boolean isNoEvaluation = true;
    /** 收藏数 */
    private int collectedNum;
    /** 语音是否播放结束 默认播放结束**/
    private boolean isVoiceFinished = true;
    /**
     * Static and shared by all instances. It is built lazily by getChoiceMap.
     */
    private static ArrayMap<String, Integer> choiceMap;
    /** 语音播放动画 */
    private AnimationDrawable voiceAnimationDrawable;
 /**
  * 是否已获取语音时长
  */
    boolean  getDuration = false;
    /**
     * 语音url
     */
    private String voice;
    /**
     * enableBook：0 点击预约按钮时关闭界面
     *             1 传入了 teacherBookInfo，点击预约按钮时跳转到老师详情界面
     */
    private int enableBook = 0;
    /**
     *  接口返回的老师信息
     */
    private TeacherInformationPOJO.DataBean data;
    /**
     * 老师简介
     */
    private String introContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView, because labelRecyclerView configures the bound
        // RecyclerViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_information);
        ButterKnife.bind(this);
        teacherInfoStr = getIntent().getStringExtra("teacherInfo");
        String teacherBookInfo = getIntent().getStringExtra("teacherBookInfo");
        // Only the presence of the "teacherBookInfo" extra matters. An absent or empty value gives
        // enableBook 0 and any other value gives 1; its contents are never parsed here.
        if (TextUtils.isEmpty(teacherBookInfo)) {
            enableBook = 0;
        } else {
            enableBook = 1;
        }
        // Parsing has to happen before the presenter call below, which receives the parsed object.
        teacherInfo = JSON.parseObject(teacherInfoStr, TeacherInfo.class);
        initView();
        // The presenter reports back through teacherInformationBack, which fills every section of
        // the screen.
        mvpPresenter.teacherInformation(teacherInfo);//获取老师信息
    }

    private void initView() {

        // Adapters are attached here so they exist before setTeacherLabel pushes labels into them.
        labelRecyclerView();
        preloadImage();
        nestedScrollView = (NestedScrollView) findViewById(R.id.scroll_view);
    }

    private void preloadImage() {
        // Warms Glide's cache with the evaluation background so it is ready when that view is
        // first drawn.
        GlideApp.with(this).load(R.drawable.bg_teacher_evaluation).preload();

    }
    private void labelRecyclerView() {
        // System labels use FlexboxLayoutManager so they wrap like words. Nested scrolling is off
        // so the list scrolls with the outer NestedScrollView instead of on its own.
        sysLabelAdapter = new TeacherRVLabelAdapter(R.layout.view_item_tv_sys_label, 0, null, null);
        FlexboxLayoutManager flexboxLayoutManager1 = new FlexboxLayoutManager(this);
        rvSystem.setLayoutManager(flexboxLayoutManager1);
        rvSystem.setNestedScrollingEnabled(false);
        rvSystem.setAdapter(sysLabelAdapter);

        personalityLabelAdapter = new TeacherRVLabelAdapter(R.layout.view_item_tv_personality_label, 1, null, null);
        // Despite the variable name, personality labels are laid out in a plain grid of three per
        // row.
        GridLayoutManager flexboxLayoutManager = new GridLayoutManager(this, 3);
        rvPersonality.setLayoutManager(flexboxLayoutManager);
        rvPersonality.setNestedScrollingEnabled(false);
        rvPersonality.setAdapter(personalityLabelAdapter);
    }

    @Override
    protected TeacherInformationPresenter createPresenter() {
        return new TeacherInformationPresenter(this);
    }

    @OnClick({R.id.iv_back, R.id.tv_collected_num, R.id.rl_evaluation, R.id.iv_head, R.id.rl_volume, R.id.tv_make_class, R.id.tv_celta_cert, R.id.tv_tesol_cert, R.id.tv_tefl_cert, R.id.tv_others_cert, R.id.tv_highest_level_of_education})
    public void onViewClicked(View view) {
        // Single dispatcher for every id listed in @OnClick. The cases that return early skip the
        // final break, but the effect is the same.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collected_num:
                // The presenter decides the new state and reports it back through
                // teacherCollected.
                mvpPresenter.changeCollectedStatus(teacherInfo);
                break;
            //跳转到 ImageZoomInActivity
            case R.id.iv_head:
                Intent intentIvHead2Image = new Intent(this, ImageZoomInActivity.class);
                // Before a response arrives data is null, so an empty URL is sent, and the
                // placeholder may still be 0.
                intentIvHead2Image.putExtra("teacher_head_url", data == null? "":data.pic);
                intentIvHead2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentIvHead2Image);
                break;
            case R.id.tv_celta_cert:
                // The certificate cases below all follow the same pattern. They do nothing until a
                // response has arrived, read one entry of data.certificates, return if it has no
                // picture, and otherwise reuse the avatar extras so ImageZoomInActivity shows the
                // certificate the same way.
                if (data == null) {
                    return;
                }
                CertificatesInfo certCELTA = data.certificates;
                String pic_cerl = certCELTA.CELTA.pic;
                if (TextUtils.isEmpty(pic_cerl)) {
                    return;
                }
                Intent intentCerlaert2Image = new Intent(this, ImageZoomInActivity.class);
                intentCerlaert2Image.putExtra("teacher_head_url", certCELTA.CELTA.pic);
                intentCerlaert2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentCerlaert2Image);
                break;
            // Same flow as CELTA, for the TESOL entry.
            case R.id.tv_tesol_cert:
                if (data == null) {
                    return;
                }
                CertificatesInfo certTESOL = data.certificates;
                String pic_tesol = certTESOL.TESOL.pic;
                if (TextUtils.isEmpty(pic_tesol)) {
                    return;
                }
                Intent intentTESOLCert2Image = new Intent(this, ImageZoomInActivity.class);
                intentTESOLCert2Image.putExtra("teacher_head_url", certTESOL.TESOL.pic);
                intentTESOLCert2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentTESOLCert2Image);
                break;
            // Same flow as CELTA, for the TEFL entry.
            case R.id.tv_tefl_cert:
                if (data == null) {
                    return;
                }
                CertificatesInfo certTEFL = data.certificates;
                String pic_tefl = certTEFL.TEFL.pic;
                if (TextUtils.isEmpty(pic_tefl)) {
                    return;
                }
                Intent intentTEFLCert2Image = new Intent(this, ImageZoomInActivity.class);
                intentTEFLCert2Image.putExtra("teacher_head_url", certTEFL.TEFL.pic);
                intentTEFLCert2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentTEFLCert2Image);
                break;
            // Same flow as CELTA, for the Others entry.
            case R.id.tv_others_cert:
                if (data == null) {
                    return;
                }
                CertificatesInfo certOthers = data.certificates;
                String pic_other = certOthers.Others.pic;
                if (TextUtils.isEmpty(pic_other)) {
                    return;
                }
                Intent intentOtherCert2Image = new Intent(this, ImageZoomInActivity.class);
                intentOtherCert2Image.putExtra("teacher_head_url", certOthers.Others.pic);
                intentOtherCert2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentOtherCert2Image);
                break;
            // Same flow as CELTA, for the Education entry.
            case R.id.tv_highest_level_of_education:
                if (data == null) {
                    return;
                }
                CertificatesInfo cert = data.certificates;
                String pic = cert.Education.pic;
                if (TextUtils.isEmpty(pic)) {
                    return;
                }
                Intent intentEducation2Image = new Intent(this, ImageZoomInActivity.class);
                intentEducation2Image.putExtra("teacher_head_url", cert.Education.pic);
                intentEducation2Image.putExtra("teacher_head_error_placeholder", drawableErrorAndPlaceholder);
                startActivity(intentEducation2Image);
                break;
            //播放或暂停语音
            case R.id.rl_volume:
                /**
                 * 判断语音的 URL 是否存在或者是否获取到语音时间
                 */
                if (TextUtils.isEmpty(voice) || !getDuration) {
                    // getDuration turns true only once the probe started in setVoiceTime has
                    // reported a duration, so taps before that are ignored.
                    Logger.t(TAG).i("className:TeacherInformationActivity methodName:play voice onViewClicked:\tvoice is empty");
                    return;
                }
                // isVoiceFinished is false while playback is running, so a tap in that state
                // pauses instead of restarting and restores the static icon.
                if (!isVoiceFinished) {
                    VoicePlayerUtil.getInstance(MyApplication.getInstance()).pause();
                    isVoiceFinished = true;
                    stopVoiceAnimation();
                    return;
                }
                // The handler callbacks keep the flag and the animation in step. onStart starts
                // the animation, onPrepareing marks playback as running, and onCompleted resets
                // both.
                VoicePlayerUtil.getInstance(MyApplication.getInstance()).play(voice, new VoicePlayerHandler(MyApplication.getInstance()) {
                    @Override
                    public void onStart() {
                        playVoiceAnimation();
                    }

                    @Override
                    public void onPrepareing() {
                        // Set while the player is preparing, so a second tap arriving before the
                        // audio starts already takes the pause branch.
                        isVoiceFinished = false;
                    }

                    @Override
                    public void onCompleted(int code) {
                        Logger.t(TAG).i("className:TeacherInformationActivity methodName:onCompleted\tcode:" + code);
                        // Runs for every completion code, so the icon and the flag reset however
                        // playback ended.
                        stopVoiceAnimation();
                        isVoiceFinished = true;
                    }
                });
                break;
            case R.id.rl_evaluation:
                Logger.t(TAG).i("className:TeacherInformationActivity methodName:onViewClicked\tisNoEvaluation:" + (isNoEvaluation));
                // isNoEvaluation starts true and turns false only when setBottonEvaluateData sees
                // a non-empty count other than "0".
                if (isNoEvaluation) {
                    startActivity(new Intent(TeacherInformationActivity.this,TeacherNoEvaluationActivity.class));
                } else {
                    Intent intentEvaluation = new Intent(TeacherInformationActivity.this, TeacherEvaluationDetailActivity.class);
                    intentEvaluation.putExtra("teacher_id",teacherInfo.id);
                    startActivity(intentEvaluation);
                    return;
                }
                break;
            case R.id.tv_make_class:
                // With enableBook 0 the screen was opened without booking info, so the book button
                // just closes it and returns to the caller.
                if (enableBook == 0) {
                    finish();
                } else if (enableBook == 1) {
                    Intent intent = new Intent(this, TeacherDetailActivity.class);
                    intent.putExtra("teacherInfo", teacherInfoStr);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 设置 语音动画 AnimationDrawable
     */
    private void playVoiceAnimation() {
        // The animation-list drawable is set as the background first, so getBackground returns
        // that AnimationDrawable for the cast below.
        ivHorn.setBackgroundResource(R.drawable.animation_list_volume_change);
        voiceAnimationDrawable = (AnimationDrawable) ivHorn.getBackground();
        voiceAnimationDrawable.start();
    }

    private void stopVoiceAnimation() {
        // The static icon is restored before the null check, so the horn is reset even when no
        // animation was stored.
        ivHorn.setBackgroundResource(R.drawable.icon_horn_long);
        if (voiceAnimationDrawable == null) {
            return;
        }
        voiceAnimationDrawable.stop();
        // Cleared so a later stop without a new play skips the stop call.
        voiceAnimationDrawable = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared VoicePlayerUtil instance each time the activity leaves the
        // foreground, which ends any playback.
        VoicePlayerUtil.getInstance(this).release();
    }

    @Override
    public void onExpandStateChanged(TextView textView, boolean isExpanded) {
        //收起时重新设置简介文字
        if (!isExpanded) {
            // When the view collapses, the full intro saved in setExpandText is set again.
            expandTextView.setText(introContent);
        }
    }

    public void test(View v) {
        // Re-issues the same load request, which runs the same callback path as onCreate.
        mvpPresenter.teacherInformation(teacherInfo);
    }

    /**
     * 老师信息回调 设置老师相关信息
     * @param dataBean teacherInformationPOJO里的DataBean
     */
    @Override
    public void teacherInformationBack(TeacherInformationPOJO.DataBean dataBean) {
        // Stored before the null check. After a null response, data is null and the image-opening
        // taps fall back to their empty-data paths.
        data = dataBean;
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:teacherInformationBack:\t");
        if (dataBean == null) {
            Logger.t(TAG).e("className:TeacherInformationActivity methodName:teacherInformationBack\tdata is null");
            return;
        }
        // Each setter handles one section. setTeacherInfo also sets the voice URL and the avatar
        // placeholder, and setHeadViewPager sets isCollected and collectedNum, which later taps
        // and toggles rely on.
        setTeacherLabel(dataBean);//设置老师标签
        setExpandText(dataBean); // 设置扩展文本
        setClassAndBindTime(dataBean); // 设置老师开课开绑时间 以及教学方向
        setTeacherInfo(dataBean); // 设置老师基本信息
        setHeadViewPager(dataBean); // 设置老师头像集合
        setBottonEvaluateData(dataBean); // 设置底部评价
        // Posted so the scroll runs after the newly filled views have been laid out. Filling the
        // sections can otherwise leave the view scrolled down.
        nestedScrollView.post(new Runnable() {

            @Override
            public void run() {
                nestedScrollView.scrollTo(0, 0);
            }
        });

    }
    @Override
    public boolean isCollected() {
        // Lets the presenter read the current favourite state, which setHeadViewPager and
        // teacherCollected keep up to date.
        return isCollected;
    }

    /**
     * 由mvpPresenter 判断isCollected的值
     * @param isCollected
     * 判断是否收藏老师 设置老师收藏界面
     * RxBus
     */
    @Override
    public void teacherCollected(boolean isCollected) {
        this.isCollected = isCollected;
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:teacherCollected\tisCollected:" + isCollected);
        // Steps the local count by one toward the new state instead of reloading it. For example,
        // 9 with isCollected true becomes 10 and shows "10"; false would give 8.
        collectedNum = isCollected? ++collectedNum: --collectedNum;
        setCollectNum(collectedNum, isCollected);
        // Broadcasts the new favourite state on RxBus with the two integer arguments shown, so
        // other subscribers can update.
        RxBus.getInstance().send(2, 10000, isCollected);
    }

    /**
     * 底部评价详细设置
     */
    private void setBottonEvaluateData(TeacherInformationPOJO.DataBean dataBean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setBottonEvaluateData:\t");
        String goodCmtScore = dataBean.goodCmtScore;
        /**
         * 好评分不低于 6.0 时显示
         */
        double totalEvaluation = NumberUtil.toFloat(goodCmtScore);
        // A score of "6.5" is shown and "5.9" is not. Below 6.0 the text view keeps whatever it
        // held before.
        if (totalEvaluation >= 6.0) {
            tvEvaluationNum.setText(goodCmtScore);
        }
        TeacherInformationPOJO.DataBean.LatestCmtBean latestCmtBean = dataBean.latest_cmt;

        // Labeled block. The break statements inside jump past the comment view straight to the
        // certificate section.
        latestCmt:
        {
        if (latestCmtBean == null) {
            setNoEvaluationView();
            Logger.t(TAG).e("className:TeacherInformationActivity methodName:setBottonEvaluateData:\tlatestCmtBean is null");
            break latestCmt;
        }
        String all_count = latestCmtBean.all_count;
        // A missing count or "0" switches to the no-evaluation state. Any other string shows the
        // count and enables the detail screen on tap.
        if (TextUtils.isEmpty(all_count) || "0".equals(all_count)) {
            setNoEvaluationView();
        } else {
            tvEvaluateAll.setVisibility(View.VISIBLE);
            tvNameNum.setVisibility(View.VISIBLE);
            isNoEvaluation = false;
        }
        // Set in both branches, so an empty or "0" count is written into the hidden view as-is.
        tvEvaluateAll.setText(all_count);
        TeacherEvaluateEntity content = latestCmtBean.content;
        // Both this break and the one for a missing latest comment skip only the comment view.
        // The certificate rows below are filled in every case.
        if (content == null) {
            Logger.t(TAG).i("className:TeacherInformationActivity methodName:setBottonEvaluateData:\tcontent is null");
            teacherEvaluateView.setVisibility(View.GONE);
            break latestCmt;
        }
        teacherEvaluateView.setVisibility(View.VISIBLE);
        ArrayMap<String, Integer> choiceMap = getChoiceMap();
        /** 根据 choice 值设置评价等级 未知时为 5 */
        Integer evaluateNum = choiceMap.get(content.choice);
        // get returns null for a key it does not hold, so this check supplies the default level
        // before setEvaluateNum gets the value.
        if (!choiceMap.containsKey(content.choice)) {
            evaluateNum = 5;
        }
        teacherEvaluateView.setEvaluateNum(evaluateNum);
        teacherEvaluateView.setStudentImage(content.avatar);
        teacherEvaluateView.setEvaluateType(true);
        teacherEvaluateView.setStudentName(content.sname);
        teacherEvaluateView.setEvaluateContent(content.comment);
        teacherEvaluateView.setTime(content.cmt_time);
        teacherEvaluateView.setMaterialName(content.materials_name);
        }

        /** 直接从teacherInformationPOJO 获取 certificate **/
        CertificatesInfo certificates = dataBean.certificates;
        // Without certificates every certificate row keeps its earlier visibility.
        if (certificates == null) {
            return;
        }
        // Only TEFL, TESOL, CELTA and Others clear this flag. Education does not, matching
        // vCertContainer's rule.
        boolean isAllCertIsEmpty = true;
        if (certificates.Education != null && !TextUtils.isEmpty(certificates.Education.name)) {
            tvEducationContainer.setVisibility(View.VISIBLE);
            tvEducation.setText(certificates.Education.name);
            // The divider line is shown only when there is a picture that the click handler can
            // open.
            if (!TextUtils.isEmpty(certificates.Education.pic)) {
                tvEducationLine.setVisibility(View.VISIBLE);
            }
        }
        if (certificates.TEFL != null && !TextUtils.isEmpty(certificates.TEFL.name)) {
            tvTeflCert.setText(certificates.TEFL.name);
            tvTeflCertContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(certificates.TEFL.pic)) {
                tvTeflCertLine.setVisibility(View.VISIBLE);
            }
            isAllCertIsEmpty = false;
        }
        if (certificates.TESOL != null && !TextUtils.isEmpty(certificates.TESOL.name)) {
            tvTesolCert.setText(certificates.TESOL.name);
            tvTesolCertContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(certificates.TESOL.pic)) {
                tvTesolCertLine.setVisibility(View.VISIBLE);
            }
            isAllCertIsEmpty = false;
        }
        if (certificates.CELTA != null && !TextUtils.isEmpty(certificates.CELTA.name)) {
            tvCeltaCert.setText(certificates.CELTA.name);
            tvCeltaCertContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(certificates.CELTA.pic)) {
                tvCeltaCertLine.setVisibility(View.VISIBLE);
            }
            isAllCertIsEmpty = false;
        }
        if (certificates.Others != null && !TextUtils.isEmpty(certificates.Others.name)) {
            tvOthersCert.setText(certificates.Others.name);
            tvOthersCertContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(certificates.Others.pic)) {
                tvOthersCertLine.setVisibility(View.VISIBLE);
            }
            isAllCertIsEmpty = false;
        }
        if (!isAllCertIsEmpty) {
            vCertContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置无评价界面
     */
    private void setNoEvaluationView() {
        // Also resets isNoEvaluation, so a later response with no comments sends taps back to
        // TeacherNoEvaluationActivity.
        tvEvaluateAll.setVisibility(View.GONE);
        tvNameNum.setVisibility(View.GONE);
        isNoEvaluation = true;
    }
/**
     * 设置老师头像集合
     * @param dataBean 接口回调老师信息集合
     */
    private void setHeadViewPager(TeacherInformationPOJO.DataBean dataBean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setHeadViewPager:\t");
        String videoBack = dataBean.video;
        String picBack = dataBean.pic;
        String tesolCert = dataBean.tesol;
        // The list is reused and cleared on each response, so repeated loads do not stack
        // duplicate banners.
        if (headEntityList == null) {
            headEntityList = new ArrayList<>();
        }
        headEntityList.clear();
        List<TeacherInformationPOJO.Banner> banners = dataBean.banner;
        if (banners == null || banners.size() == 0) {
            teacherHeadView.setNoneData();
        } else {
            for (TeacherInformationPOJO.Banner banner : banners) {
                String type = banner.type;
                // Banner types: 1 adds a video entry with the head background and flag 0, 0 adds
                // an entry with flag 1, and 2 adds one with flag 2. Any other type is dropped, and
                // an empty URL adds a placeholder entry with flag 1 whatever its type.
                int typeInt = NumberUtil.toInt(type);
                String url = banner.url;
                Logger.t(TAG).i("className:TeacherInformationActivity methodName:setHeadViewPager\ttype:" + type + "\turl:" + url);
                if (TextUtils.isEmpty(url)) {
                    headEntityList.add(new TeacherInfoHeadEntity("", R.drawable.bg_teacher_infomation_head, 1));
                    continue;
                }
                //视频
                if (typeInt == 1) {
                    headEntityList.add(new TeacherInfoHeadEntity(url, R.drawable.bg_teacher_infomation_head, 0));
                } else if (typeInt == 0) {
                    headEntityList.add(new TeacherInfoHeadEntity(url, 1));
                } else {
                    if (typeInt == 2) {
                        headEntityList.add(new TeacherInfoHeadEntity(url, 2));
                    }
                }
            }
            // When every banner had an unknown type, nothing was added, and the header falls back
            // to its empty state.
            if (headEntityList.size() == 0) {
                teacherHeadView.setNoneData();
            } else {
                teacherHeadView.setData(headEntityList);
            }
        }

        /** 设置老师是否被收藏 以及收藏的人数 */
        isCollected = dataBean.myfav;
        String num = dataBean.fav;
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setHeadViewPager\tmyfav:" + isCollected + "\tfav:" + num);
        try {
            // If fav cannot be parsed, collectedNum keeps its previous value and the count text is
            // not updated.
            collectedNum = Integer.parseInt(num);
            setCollectNum(collectedNum, isCollected);
        } catch (NumberFormatException e) {
            Logger.t(TAG).i("className:TeacherInformationActivity methodName:setHeadViewPager\tNumberFormatException:" + AppLog.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    /**
     * 设置老师基本信息
     *  @param bean 老师信息集合
     * 设置老师 昵称 地区 编号 性别 头像
     */
    private void setTeacherInfo(TeacherInformationPOJO.DataBean bean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setTeacherInfo:\t");
        // Started first, so the voice probe runs even when the gender check below returns early.
        setVoiceTime(bean);
        String nickname = bean.nickname; //老师昵称
        tvNickName.setText(nickname);
        String location = bean.catalog;
        tvLocation.setText(location);
        String gender = bean.gender;
        // An empty gender returns here, so the id, gender text and avatar are left unset and the
        // placeholder stays 0.
        if (TextUtils.isEmpty(gender)) {
            return;
        }
        String teacherClassNumber = bean.id;
        tv_id.setText(teacherClassNumber);
        // Gender "1" shows 女 with the female icon and "2" shows 男 with the male icon. Any other
        // value keeps the old gender text and uses the generic icon.
        if ("1".equals(gender)) {
            tvGender.setText("女");
            drawableErrorAndPlaceholder = R.drawable.icon_teacher_female;
        } else if ("2".equals(gender)) {
            tvGender.setText("男");
            drawableErrorAndPlaceholder = R.drawable.icon_teacher_male;
        } else {
            drawableErrorAndPlaceholder = R.drawable.icon_teacher;
        }
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(this, 2, Color.WHITE, true);
        GlideApp.with(this)
                .load(bean.pic)
                .placeholder(drawableErrorAndPlaceholder)
                .transform(glideCircleTransform)
                .error(drawableErrorAndPlaceholder)
                .into(ivHead);
    }

    private void setVoiceTime(TeacherInformationPOJO.DataBean bean) {
        // Plays the voice only to learn its length, then stops once the duration is reported.
        voice = bean.voice;
        // Reset on every response, so play taps are ignored until the new probe finishes.
        getDuration = false;
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setTeacherInfo\tvoice:" + voice);
        if (TextUtils.isEmpty(voice)) {
            Logger.t(TAG).w("className:TeacherInformationActivity methodName:setVoiceTime:\tvoice is empty");
            return;
        }
        VoicePlayerUtil.getInstance(MyApplication.getInstance()).play(voice, new VoicePlayerHandler(MyApplication.getInstance()) {
            @Override
            public void onStart() {
            }

            @Override
            public void onDuration(int duration) {
                // Marked true even for a zero duration. In that case rlVolume stays hidden, so the
                // play area cannot be tapped.
                getDuration = true;
                if (duration != 0) {
                    rlVolume.setVisibility(View.VISIBLE);
                }
                // Milliseconds are turned into whole seconds by truncation. For example, 65400 ms
                // becomes 65 before TimeUtil.secToTime formats it.
                tvVoiceTime.setText(TimeUtil.secToTime((int) (duration * 1.0 / 1000)));
                VoicePlayerUtil.getInstance(MyApplication.getInstance()).stop();
                Logger.t(TAG).i("className:TeacherInformationActivity methodName:onDuration:\tduration" + duration);
            }


            @Override
            public void onPrepareing() {
            }

            @Override
            public void onCompleted(int code) {
            }
        });
    }
    /**
     *   设置老师开课时间、开绑时间以及教学方向
     * @param bean 老师信息集合
     */
    private void setClassAndBindTime(TeacherInformationPOJO.DataBean bean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setClassAndBindTime:\t");
        List<String> openClass = bean.open_class;
        List<String> bindClass = bean.open_bind_class;
        List<String> directionList = bean.tch_course;
        // Class and bind times are joined with spaces and teaching directions with "、". A null or
        // empty list leaves only the bold prefix; for example ["Mon","Tue"] shows "开课时间：Mon Tue".
        String openClassString = getCombineStringByList(openClass, " ");
        String bindClassString = getCombineStringByList(bindClass, " ");
        String directionString = getCombineStringByList(directionList, "、");
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setClassAndBindTime\topenClassString:" + openClassString + "\tbindClassString:" + bindClassString);
        SpannableString openClassSpan = SpanUtil.getSpanBoldSingleByString("开课时间：", "开课时间：" + openClassString);
        SpannableString bindClassSpan = SpanUtil.getSpanBoldSingleByString("开绑时间：", "开绑时间：" + bindClassString);
        // The direction prefix uses an ASCII colon followed by a space, unlike the two full-width
        // prefixes above. The bold span is keyed to that exact prefix.
        SpannableString directionClassSpan = SpanUtil.getSpanBoldSingleByString("教学方向: ", "教学方向: " + directionString);
        tvOpenClassTime.setText(openClassSpan);
        tvBindTime.setText(bindClassSpan);
        tvTeacherDirection.setText(directionClassSpan);
    }

    /**
     * 设置老师简介的文字的扩展
     * @param bean 老师信息集合
     */
    private void setExpandText(TeacherInformationPOJO.DataBean bean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setExpandText:\t");
        // Saved so onExpandStateChanged can restore the full text when the view collapses.
        introContent = bean.intro;
        if (TextUtils.isEmpty(introContent)) {
            expandTextView.setVisibility(View.GONE);
            return;
        }
        expandTextView.setText(introContent);
        expandTextView.setVisibility(View.VISIBLE);
        // The listener is registered only when there is an intro to show.
        expandTextView.setOnExpandStateChangeListener(this);
    }

    /**
     * 设置老师的标签 系统和特色
     *
     * @param bean
     */
    private void setTeacherLabel(TeacherInformationPOJO.DataBean bean) {
        Logger.t(TAG).i("className:TeacherInformationActivity methodName:setTeacherLabel:\t");
        List<String> tch_marks = bean.tch_marks;//系统标签
        // An empty or missing list hides the whole system-label row.
        if (tch_marks == null || tch_marks.size() == 0) {
            llSystemLabel.setVisibility(View.GONE);
        } else {
            llSystemLabel.setVisibility(View.VISIBLE);
            sysLabelAdapter.setSysLabel(tch_marks);
        }

        List<TeacherInformationPOJO.DataBean.TchLabelsBean> tch_labels = bean.tch_labels;//特色标签
        if (tch_labels == null || tch_labels.size() == 0) {
            llPersonalityLabel.setVisibility(View.GONE);
        } else {
            List<TeacherInformationPOJO.DataBean.TchLabelsBean> tchLabelList = new ArrayList<>();
                for (TeacherInformationPOJO.DataBean.TchLabelsBean tch_label : tch_labels) {
                // Labels with a count of 0 are dropped. If every label is dropped the row is
                // hidden, just as when the list is empty.
                if (tch_label.count == 0) {
                    continue;
                }
                tchLabelList.add(tch_label);
            }
            if (tchLabelList.size() == 0) {
                llPersonalityLabel.setVisibility(View.GONE);
            } else {
                llPersonalityLabel.setVisibility(View.VISIBLE);
                personalityLabelAdapter.setPersonalityLabel(tchLabelList);
            }
        }
    }

    /**
     * 将数据转化为成组内容并且添加 code 由分隔符
     * @param list 转化列表
     * @param code 分隔符
     * @return 组装内容
     */
    private String getCombineStringByList(List<String> list, String code) {
        // Null and empty lists both give "". Otherwise the separator goes only between items, so
        // ["a","b","c"] with "、" gives "a、b、c".
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i));
            if (i != list.size() - 1) {
                stringBuilder.append(code);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 返回评价选项与评价等级的对应表
     * @return
     */
    public static ArrayMap<String, Integer> getChoiceMap() {
        // The map is created on the first call. Every call writes the same five pairs, so the
        // content returned is always the same mapping from "-2".."2" to 1..5.
        if (choiceMap == null) {
            choiceMap = new ArrayMap<>();
            choiceMap.put("-2", 1);
            choiceMap.put("-1", 2);
            choiceMap.put("0", 3);
            choiceMap.put("1", 4);
            choiceMap.put("2", 5);
            return choiceMap;
        }
        choiceMap.put("-2", 1);
        choiceMap.put("-1", 2);
        choiceMap.put("0", 3);
        choiceMap.put("1", 4);
        choiceMap.put("2", 5);
        return choiceMap;
    }

    public void setCollectNum(long num, boolean isCollected) {
        String collects = setCollectNumFormat(num);
        tvCollectedNum.setText(collects);
        // The icon goes above the text, and its resource reflects the favourite state passed in.
        tvCollectedNum.setCompoundDrawablesWithIntrinsicBounds(0, isCollected ? R.drawable.icon_collected : R.drawable.icon_not_collected, 0, 0);
    }

    /**
     * @param num 收藏的数量
     *  转化为 w 或 亿 这样的格式
     */
    public String setCollectNumFormat(long num) {
        // Below 10000 the raw number is shown. From 10000 up to 100000000 it is divided by 10000
        // and suffixed "w"; for example 12345 becomes 1.2345, formatted by formatTwoDecimal. From
        // 100000000 up it is divided by 100000000 and suffixed 亿; for example 150000000 becomes
        // 1.5.
        if (num < 10000) {
            return String.valueOf(num);
        } else if (num < 100000000) {
            double v = (double) num / 10000;
            return NumberUtil.formatTwoDecimal(v) + "w";
        } else {
            double v = (double) num / 100000000;
            return NumberUtil.formatTwoDecimal(v) + "亿";
        }
    }

}
