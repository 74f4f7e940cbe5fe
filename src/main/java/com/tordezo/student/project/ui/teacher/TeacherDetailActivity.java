/*
 * Shows one teacher's profile and open time slots, lets the student pick slots, totals their coin
 * cost and books them after a confirmation dialog. onCreate parses the teacher from the
 * "teacherInfo" JSON extra, fills the header and asks TeacherDetailPresenter for the slots. The
 * presenter answers through onClassTimeGot, which reveals the TeacherTimeSelectView. Each change
 * of selection arrives in onSelectChanged, which recomputes totalCoins and the selectCourseId and
 * selectTIme lists that the confirm button later reads. After a successful booking the screen
 * routes either to textbook selection or back to MainActivity, depending on whether
 * DataStaicSave.selectLesson is set.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.ClassStatus;
import com.tordezo.student.project.entity.LesssonInfo;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.prepare.base.utils.TimeUtil;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.textbook.ChangeTextBookActivity;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 类介绍：教师详情界面
 */
public class TeacherDetailActivity extends BaseActivity<TeacherDetailPresenter> implements TeacherDetailView, TeacherTimeSelectView.onSelectChangedListener {


    private static final String TAG = "TeacherDetailActivity";


    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_favourite)
    TextView tvFavourite;
    @BindView(R.id.tv_favourite_num)
    TextView tvFavouriteNum;
    @BindView(R.id.tv_good_rate)
    TextView tvGoodRate;
    @BindView(R.id.tv_select_hint)
    TextView tvSelectHint;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.view_tiem_select)
    TeacherTimeSelectView timeSelectView;
    @BindView(R.id.tv_tool_content)
    TextView tvToolContent;
    @BindView(R.id.iv_class_type)
    ImageView ivClassType;

    //所有支持的授课平台
    List<String> classType = new ArrayList<>();
    // 保存选中的上课ID
    List<String> selectCourseId = new ArrayList<>();
    // 课程开始的时间戳
    List<String> selectTIme = new ArrayList<>();
    /**
     * Platform code sent with the booking request; onCreate sets it to "11" through setClassType.
     */
    String selectClassType;

    /**
     * Sum of acoin over the current selection, recomputed by onSelectChanged and shown in the
     * confirmation dialog.
     */
    int totalCoins = 0;

    /**
     * Mirrors the favourite state: it is set from isMyFave at start and from RxBus events via
     * collectedChanged.
     */
    private boolean isCollected;

    TeacherInfo teacherInfo;
    /**
     * Raw JSON kept so it can be passed on unchanged to TeacherInformationActivity.
     */
    private String teacherInfoStr;
    private String teacherListPosition; // 来自那个老师列表


    @Override
    protected TeacherDetailPresenter createPresenter() {
        return new TeacherDetailPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        ButterKnife.bind(this);

        teacherInfoStr = getIntent().getStringExtra("teacherInfo");
        // The position extra is read with get() rather than a typed getter, so any stored type is
        // turned into a string; missing extras or a missing key leave it null.
        Object position = getIntent().getExtras() == null ? null : getIntent().getExtras().get("teacher_list_position");
        teacherListPosition = position == null ? null : String.valueOf(position);
        Logger.t(TAG).i("className:TeacherDetailActivity methodName:onCreate\tteacherListPosition:" + teacherListPosition);
        // teacherInfo is used without a null check below, so the extra must hold a parsable
        // teacher object.
        teacherInfo = JSON.parseObject(teacherInfoStr, TeacherInfo.class);

        // Teachers with catalog "1" switch the selector into its setIsFei mode; the same test
        // picks the dialog wording at booking time.
        timeSelectView.setIsFei("1".equals(teacherInfo.catalog));
        timeSelectView.setOnSelectChangedListener(this);
        // Hidden until onClassTimeGot delivers the open slots; if the request fails or returns no
        // list, it stays hidden.
        timeSelectView.setVisibility(View.INVISIBLE);

        // Asynchronous: the result comes back later through onClassTimeGot.
        mvpPresenter.getTeacherClassTime(teacherInfo);
        ivAvatar.setAvatarResucesWithBorder(teacherInfo.pic, 2, Color.WHITE);
        tvName.setText(teacherInfo.nickname);

        //set课程和初始的状态
        LesssonInfo select = DataStaicSave.selectLesson;
        if (select != null) {
            tvLessonName.setText("课程：" + select.title);
        } else {
            tvLessonName.setVisibility(View.GONE);
        }
        // isMyFave == 1 means already favourited; any other value is treated as not favourited.
        if (teacherInfo.isMyFave == 1) {
            tvFavourite.setText("已收藏");
            isCollected = true;
        } else {
            tvFavourite.setText("收藏");
            isCollected = false;
        }


        // Stays disabled until onSelectChanged receives a non-empty selection.
        tvOk.setEnabled(false);

        //把老师支持的授课平台保存到List中
        //是否开通 11  2=qq  1=skype 9老的网络课 不做展示的只是取值
        for (String type : teacherInfo.tool_allow) {
            // Maps allowed platform codes to labels, e.g. tool_allow ["2","11"] gives
            // ["QQ","abc360"]; other codes add nothing.
            switch (type) {
                case "11":
                    classType.add("abc360");
                    break;
                case "9":
                    classType.add("oldPlatform");
                    break;
                case "1":
                    classType.add("Skype");
                    break;
                case "2":
                    classType.add("QQ");
                    break;
                default:
                    break;
            }
        }
        // Makes code "11" the default platform for bookings.
        setClassType("11");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置切换取值
     *
     * @param type
     */
    private void setClassType(String type) {
        //地址：11(新)、2(qq)、1(skype)、9(旧) ,
        selectClassType = type;
        // Only "11" changes the label and icon; other codes are stored in selectClassType but
        // leave the views as they are.
        switch (type) {
            case "11":
                tvToolContent.setText("abc360");
                ivClassType.setImageResource(R.drawable.icon_upclass_white);
                break;
            default:
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * ButterKnife routes clicks on these six views to this one handler, and each case below is
     * chosen by the clicked view's id.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_favourite, R.id.iv_avatar, R.id.tv_name, R.id.tv_class_tool})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 返回
                onBackPressed();
                break;
            case R.id.iv_avatar:
            case R.id.tv_name:
                // Both the avatar and the name open the profile screen with the same JSON string
                // this screen received.
                Intent i = new Intent(TeacherDetailActivity.this, TeacherInformationActivity.class);
                i.putExtra("teacherInfo", teacherInfoStr);
                startActivity(i);
                break;
            case R.id.tv_favourite:
                // 我的收藏
                if (teacherInfo.isMyFave == 1) {
                    mvpPresenter.delFavouriteTeacher(teacherInfo, tvFavourite);
                } else {
                    mvpPresenter.saveFavouriteTeacher(teacherInfo, tvFavourite);
                }
                break;
            case R.id.tv_ok:
                //判断所选课程距当前时间是否不足2小时
                String tip = ""; //提示语
                // The current time and each begin_time are parsed as int; a value that is not a
                // number throws NumberFormatException.
                int nowTime = Integer.parseInt(TimeUtil.getNowTime());
                for (String startTime : selectTIme) {
                    // The difference is absolute, so a slot within 7200 (two hours when both times
                    // are in seconds) before or after now adds the warning; e.g. now 1000 and
                    // begin 6000 gives 5000 < 7200.
                    int disTime = Math.abs(nowTime - Integer.parseInt(startTime));
                    if (disTime < 2 * 60 * 60) {
                        //提示语
                        tip = "且距开课不足2小时，预约成功后将不可取消？";
                        break;
                    }
                }
                //根据老师类型展示提示语
                showDialog("提示", Html.fromHtml("1".equals(teacherInfo.catalog) ? "本次预约的课程将消耗<font color=\"#FA4B7E\">" + totalCoins + "个A币(菲律宾老师)," + tip + "</font>是否继续预约？"
                                : "本次预约的课程将消耗<font color=\"#FA4B7E\">" + totalCoins + "个A币(欧美老师)," + tip + "</font>是否继续预约？"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                                // The material id is sent only when a lesson is selected;
                                // otherwise null goes to bookClass.
                                String materialId = null;
                                if (null != DataStaicSave.selectLesson) {
                                    materialId = DataStaicSave.selectLesson.id;
                                }
                                mvpPresenter.bookClass(selectCourseId, materialId, selectClassType);
                            }
                        }, "继续预约", new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        }, "取消", false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClassTimeGot(List<ClassStatus> timeList) {
        // Shown only now that slots exist; timeList holds only the status "0" slots kept by the
        // presenter.
        timeSelectView.setVisibility(View.VISIBLE);
        timeSelectView.setOpenClass(timeList);
    }

    @Override
    public void onBookClassSuccess() {
        // With no lesson chosen, the user is offered textbook selection for the class just booked.
        if (null == DataStaicSave.selectLesson) {
            showDialog("提示", "老师预约成功，快去选教材吧！", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    // 记录所约课程和老师，进入选教材界面
                    DataStaicSave.changeClassId = selectCourseId.get(0);
                    DataStaicSave.changeTeacherId = teacherInfo.id;
                    Intent intent = new Intent(TeacherDetailActivity.this, ChangeTextBookActivity.class);
                    startActivity(intent);
                }
            }, "立即选教材", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int which) {
                    VdsAgent.onClick(this, dialog, which);
                    dialog.dismiss();
                    // Finishes this screen after opening the main screen.
                    startActivity(new Intent(TeacherDetailActivity.this, MainActivity.class));
                    finish();
                }
            }, "等会选", false);
        } else {
            toast("约课成功");
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @Override
    public void collectedChanged(Boolean isCollected) {
        // Called from the presenter's RxBus listener when a favourite-change event arrives.
        this.isCollected = isCollected;
        Logger.t(TAG).i("className:TeacherDetailActivity methodName:collectedChanged\tisCollected:" + isCollected);
        tvFavourite.setText(isCollected ? "已收藏" : "收藏");
    }

    @Override
    public void onSelectChanged(List<ClassStatus> selectedList) {
        // On an empty selection only the hint and button change; totalCoins and the id lists keep
        // their old values, but they cannot be used while tvOk is disabled.
        if (selectedList.size() == 0) {
            tvSelectHint.setText("您还未选择课程");
            tvOk.setEnabled(false);
        } else {
            //计算价格
            totalCoins = 0;
            for (ClassStatus selected : selectedList) {
                totalCoins += selected.acoin;
            }
            // Each slot counts as half a lesson: three slots with acoin 10 each give "1.5" lessons
            // and 30 coins.
            String str = "您已经选择了" + (double) selectedList.size() / 2 + "节课，共计" + totalCoins + "A币";

            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan hourSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_blue));
            ForegroundColorSpan priceSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_pink));
            // Fixed offsets: after the six-character prefix, indices 6 to 9 cover a
            // three-character count such as "1.5", and index 12 to the end covers the total-cost
            // part.
            builder.setSpan(hourSpan, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(priceSpan, 12, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvSelectHint.setText(builder);

            tvOk.setEnabled(true);
            //保存选中的ID数据
            selectCourseId.clear();
            selectTIme.clear();
            for (ClassStatus item : selectedList) {
                selectCourseId.add(item.id);
                selectTIme.add(item.begin_time);
            }


        }

    }
}
