/*
 * Shows one booked lesson, passed in as a JSON extra, and offers actions that depend on its
 * status: cancel, preview, change material and enter the room before class, or review, notes and
 * replay after it. onCreate parses the ClassData and derives isAfterClass, which setDate and every
 * click branch then read. onResume registers a listener with the shared WebH5ClassManager
 * singleton and onPause clears it, so the H5 courseware badge only updates while the screen is
 * visible. Server calls go through addSubscription with ApiCallback. Entering a lesson copies the
 * fetched room data into static ClassInfo fields before the classroom screen starts.
 */
package com.tordezo.student.project.ui.classdetail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.R;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.AnimationCourse;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.Materials;
import com.tordezo.student.project.entity.Teacher;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.activity.LessonGuideActivity;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.NoDealCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.CancelClassTipsPOJO;
import com.tordezo.student.project.retrofit.pojo.ClassInfoPOJO;
import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.playback.PlayBackManager;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.tordezo.student.project.ui.teacher.TeacherInformationActivity;
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.textbook.ChangeTextBookActivity;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.tordezo.student.project.ui.view.SelectPopwindow;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Action1;

public class ClassDetailActivity extends BaseActivity {

    private static final String TAG = "ClassDetailActivity";
    /**
     * Used only by the teacher-area branch of onViewClicked, where a tap is ignored unless this
     * many milliseconds have passed since the last accepted tap.
     */
    private static final int FAST_CLICK_DELAY_TIME = 1000;  // 快速点击间隔
    /**
     * Extra key for the lesson as a fastjson string, both when this screen receives it and when it
     * forwards it to the comment, note, guide and classroom screens.
     */
    public static final String INTENT_CLASS_DATA = "classData";
    @BindView(R.id.iv_img)
    NetworkImageView ivImg;
    @BindView(R.id.iv_teacher)
    NetworkImageView ivTeacher;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_class_type)
    TextView tvClassType;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_class_hint)
    TextView tvClassHint;
    @BindView(R.id.tv_enter_class)
    TextView tvEnterClass;

    @BindView(R.id.tv_btn1)
    TextView tvBtn1;
    @BindView(R.id.tv_btn2)
    TextView tvBtn2;
    @BindView(R.id.iv_class_type)
    ImageView ivClassType;

    /**
     * Tool labels filled in onCreate from the teacher's tool_allow codes; only code "11" adds an
     * entry, so any other code adds no label.
     */
    List<String> classType = new ArrayList<>();
    /**
     * Cancellation reasons shown in the picker; cancelClass sends the chosen index as 100 +
     * position, so reordering these changes the codes sent to the server.
     */
    List<String> cancelReason = new ArrayList<>();
    private ClassData classData;
    /**
     * Tool code in use, first taken from classData.use_tool in setDate and replaced only after
     * saveUseTool succeeds.
     */
    String selectClassType;
    @BindView(R.id.tv_lesson_name)
    TextView tvLessonName;
    @BindView(R.id.tv_class_lesson)
    TextView tvClassLesson;
    /**
     * True for any status other than "1" or "2", so an unknown or missing status is treated as
     * ended.
     */
    private boolean isAfterClass = false;  // 是否是课后状态
    /**
     * Starts at 0, so the first tap on the teacher area always passes the interval check.
     */
    private long lastClickTime = 0;

    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_h5_status)
    TextView tvH5Status;
    /**
     * True only while the badge shows a downloadable state (status 1 or 65536); the tv_h5_status
     * tap starts a download only when this is set.
     */
    private boolean ish5DownloadStatus = false;
    private MyH5ClassSourceStatusListener mMyH5ClassSourceStatusListener;
    /**
     * Describes this lesson's courseware for WebH5ClassManager; rebuilt on every onResume that
     * finds an animation course, and read again when the badge is tapped.
     */
    private WebH5ClassManager.Info mInfo;
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);

        // The rest of the screen dereferences classData.teacher and classData.materials directly,
        // so the extra must carry both.
        classData = JSON.parseObject(getIntent().getStringExtra(INTENT_CLASS_DATA), ClassData.class);

        String status = classData.status;
        // 课前课中
        isAfterClass = !"1".equals(status) && !"2".equals(status);
        // Must run after isAfterClass is set, because setDate picks button labels and icons from
        // it.
        setDate(classData);

        // A null tool_allow leaves classType empty; the switch maps only code "11" to a label.
        if (classData.teacher.tool_allow != null) {
            for (String tool : classData.teacher.tool_allow) {
                switch (tool) {
                    case "11":
                        classType.add("abc360");
                        break;
                }
            }
        }


        // These six reasons sit at positions 0 to 5, which cancelClass turns into reason codes 100
        // to 105.
        cancelReason.add("选错时间");
        cancelReason.add("临时有事不能上课");
        cancelReason.add("老师不教指定教材");
        cancelReason.add("选错老师");
        cancelReason.add("外教教学技能不满意、态度不满意");
        cancelReason.add("教学环境不满意");
    }

    /**
     * Reads classData.materials.animation_course. If materials is null it returns without touching
     * ClassInfo.hasH5WebMaterial; if only the course is missing it sets the flag to false.
     * Otherwise it builds mInfo, registers the listener, asks the manager to check its data,
     * restores a downloading badge from the manager's status map, and finally calls checkFile,
     * whose outcome arrives through onStatus.
     */
    private void setH5ClassDownloadStatus() {
        Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "setH5ClassDownloadStatus");
        if (classData == null) {
            return;
        }

        Materials materials = classData.materials;

        if (materials == null) {
            return;
        }

        AnimationCourse animationCourse = materials.animation_course;
        Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "setH5ClassDownloadStatus" + ":" + (animationCourse == null));
        if (animationCourse == null) {
            // Static flag shared with other screens; getClassInfo sets it again from the server's
            // material data.
            ClassInfo.hasH5WebMaterial = false;
            return;
        }
        ClassInfo.hasH5WebMaterial = true;

        String classId = classData.id;

        // The class id serves as both classId and fileTag, and url starts out equal to the main
        // URL; backUrl is also passed to the manager.
        mInfo = new WebH5ClassManager.Info();
        mInfo.classId = classId;
        mInfo.mid = materials.mid;
        mInfo.fileTag = classId;
        mInfo.md5 = animationCourse.file_md5;
        mInfo.mainUrl = animationCourse.main_url;
        mInfo.backUrl = animationCourse.backup_url;
        mInfo.url = animationCourse.main_url;

        mMyH5ClassSourceStatusListener = new MyH5ClassSourceStatusListener();
        // Registered before checkClassHtmlData and checkFile so that status callbacks from those
        // calls reach this screen.
        WebH5ClassManager.getInstance().setH5ClassSourceStatusListener(mMyH5ClassSourceStatusListener);//加上，会有显示和隐藏H5状态

        WebH5ClassManager.getInstance().checkClassHtmlData();

        // 当课转入后台,再进入时,还需要显示下载状态
        Integer integer = WebH5ClassManager.getInstance().getClassInfoStatusMap().get(classData.id);
        // 256 is the same downloading code handled in onStatus; it restores the badge when a
        // download kept running while the screen was in the background.
        if (integer != null && integer == 256) {  // 下载中
            setDownloadingStatus();
        }

        WebH5ClassManager.getInstance().checkFile(mInfo, mInfo.mainUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume because onPause unregisters the listener; each call builds a fresh
        // mInfo and listener.
        setH5ClassDownloadStatus();
    }

    private void setDownloadingStatus() {
        tvH5Status.setBackgroundResource(R.drawable.selector_h5_class_status_downloading);
        // Clearing the flag stops a badge tap from starting a second download while one is
        // running.
        ish5DownloadStatus = false;
        tvH5Status.setText(R.string.h5_status_downloading);
    }

    @OnClick({2131297278, 2131297471, 2131297282, 2131297313, 2131297250, 2131297251, 2131296627, 2131297277,
            2131296631, 2131296732, 2131297341})
    public void onViewClicked(View view) {
        // Branches for the two buttons, the enter button and the lesson label read isAfterClass to
        // choose between before-class and after-class actions; an id with no case does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_btn1:  // 取消课程or评论
                // After class this opens CommentActivity whether or not a comment exists; setDate
                // labels the button to go to or to view the rating.
                if (isAfterClass) {
                    Intent intent = new Intent(this, CommentActivity.class);
                    intent.putExtra(INTENT_CLASS_DATA, JSON.toJSONString(classData));
                    startActivity(intent);
                } else {
                    // 课前
                    requestCancelCondition();
                }
                break;
            case R.id.iv_bell:
                // Html.fromHtml turns the font tags into colour spans, so the 2-hour and 10-minute
                // limits appear highlighted in the dialog.
                showDialog(Html.fromHtml("1.如果不能按时来上课，请至少在课程开始前<font color=\"#FA4B7E\">2" +
                        "</font>小时取消课程，上课前<font color=\"#FA4B7E\">10</font>分钟内将无法修改上课教材" +
                        "和上课方式，请记得提前操作。<br><br>2.如果需要发送上课提醒，请在官网“<font color=\"#FA4B7E\">我的账户-调课需求" +
                        "</font>” 中勾选此项服务（早上10点之前的课和3小时内预约的课程除外）。<br><br>3.我们的短信可能会由于不" +
                        "可抗因素而无法100%发送到你的手机上，上课信息以网站和约课app为准。"));
                break;
            case R.id.tv_btn2:  // 预习或查看笔记
                if (isAfterClass) {
                    Intent intent = new Intent(this, ClassNoteActivity.class);
                    intent.putExtra(INTENT_CLASS_DATA, JSON.toJSONString(classData));
                    startActivity(intent);
                } else {
                    // Before class the order is: a positive levelId opens the lesson guide;
                    // otherwise a named material opens the Flutter animation course; otherwise a
                    // "no material selected" toast is shown.
                    if (classData.levelId.intValue() > 0) {
                        Intent intent = new Intent(this, LessonGuideActivity.class);
                        intent.putExtra(INTENT_CLASS_DATA, JSON.toJSONString(classData));
                        startActivity(intent);
                    } else if (classData.materials.mname != null) {
                        ClassDetailActivity activity = this;
                        try {
                            // The handler serves two channel methods. fetchAnimationCourseClassId
                            // replies with JSON of the form {"custom":{"class_id":N}}, so id "123"
                            // gives {"custom":{"class_id":123}}. pushToPreview opens
                            // PreviewActivity. Any exception while building or starting the intent
                            // shows a "please try again later" toast.
                            activity.startActivity(MyFlutterEngineManager
                                    .getIntentWithCachedEngine("com.animation.course.module.engine", "main", "/animationCourse", activity, (flutterMessage) -> {
                                        MethodCall methodCall = flutterMessage.mMethodCall;
                                        MethodChannel.Result result = flutterMessage.mResult;

                                        if ("fetchAnimationCourseClassId".equals(methodCall.method)) {
                                            Map<String, Integer> p0 = new HashMap<>();
                                            p0.put("class_id", NumberUtil.toInt(activity.classData.id));
                                            Map<String, Map<String, Integer>> value = new HashMap<>();
                                            value.put("custom", p0);
                                            String json = gson.toJson(value);
                                            result.success(json);
                                            Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onMethodCall : json" + json);
                                        } else if ("pushToPreview".equals(methodCall.method)) {
                                            String handler = (String) methodCall.arguments;
                                            // The arguments arrive as a JSON string whose "custom"
                                            // map holds the isMain flag and the resourceUrl.
                                            Map<String, Map<String, Object>> custom = new Gson().fromJson(handler, Map.class);
                                            Map<String, Object> custom1 = custom.get("custom");
                                            Boolean isMain = (Boolean) custom1.get("isMain");
                                            String handlerInternal = (String) custom1.get("resourceUrl");
                                            // A fastjson round trip gives an independent copy, so
                                            // changing its materials does not alter this screen's
                                            // classData.
                                            ClassData copy = JSON.parseObject(JSON.toJSONString(activity.classData), ClassData.class);
                                            // For a resource that is not the main one, materials
                                            // is replaced with an empty object, so the preview
                                            // gets only mdl; a main resource keeps the other
                                            // material fields.
                                            if (!isMain) {
                                                copy.materials = new Materials();
                                            }
                                            copy.materials.mdl = handlerInternal;

                                            Intent it = new Intent(activity, PreviewActivity.class);
                                            it.putExtra("classData", JSON.toJSONString(copy));
                                            activity.startActivity(it);
                                        }
                                    }));
                        } catch (Exception e) {
                            toast("请稍后重试");
                        }
                    } else {
                        toast("未选教材");
                    }
                }
                break;
            case R.id.tv_enter_class:  // 进入课堂或播放回放
                if (isAfterClass) {
                    // 回放
                    playBack();
                } else {
                    // 进入课堂
                    enterClass();
                }
                break;
            case R.id.iv_teacher_container:
                // Example: taps at 5000 ms and 5600 ms differ by 600, so the second is ignored; a
                // tap at 6200 ms is compared with 5000 (1200 ms apart) and is accepted.
                long nowTime = System.currentTimeMillis();
                if (nowTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
                    // 两次点击间隔不能少于1000ms
                    return;
                }
                lastClickTime = nowTime;

                Teacher teacher = classData.teacher;
                if (teacher != null) {
                    // DataStaicSave.selectLesson is cleared unless the view's context is a
                    // TeacherListActivity.
                    if (view.getContext() instanceof TeacherListActivity) {
                        // 从老师列表跳转过来
                    } else {
                        // 跳转老师简介之前重置保存的课程信息
                        DataStaicSave.selectLesson = null;
                    }
                    // Only these teacher fields are copied into TeacherInfo; the "1" extra is
                    // passed as given.
                    TeacherInfo data = new TeacherInfo();
                    data.id = teacher.tid;
                    data.nickname = teacher.nickname;
                    data.pic = teacher.pic;
                    data.catalog = teacher.catalog;
                    data.tool_allow = teacher.tool_allow;
                    Intent intent = new Intent(this, TeacherInformationActivity.class);
                    intent.putExtra("teacherInfo", JSON.toJSONString(data));
                    intent.putExtra("teacherBookInfo", "1");
                    startActivity(intent);
                }
                break;
            case R.id.tv_class_lesson:  // 选择教材
                // After class the lesson label launches the same Flutter animation course flow as
                // the preview button. Before class the server's checkClassTime decides: success
                // opens the material change, otherwise its error message is shown.
                if (isAfterClass) {
                    //播放动画教材
                    if (classData.materials.mname != null) {
                        ClassDetailActivity activity = this;
                        try {
                            // Same method-channel handling as the preview branch, including the
                            // copy made before replacing materials for a non-main resource.
                            startActivity(MyFlutterEngineManager
                                    .getIntentWithCachedEngine("com.animation.course.module.engine", "main", "/animationCourse", this, (flutterMessage) -> {
                                        MethodCall methodCall = flutterMessage.mMethodCall;
                                        MethodChannel.Result result = flutterMessage.mResult;

                                        if ("fetchAnimationCourseClassId".equals(methodCall.method)) {
                                            Map<String, Integer> p0 = new HashMap<>();
                                            p0.put("class_id", NumberUtil.toInt(activity.classData.id));
                                            Map<String, Map<String, Integer>> value = new HashMap<>();
                                            value.put("custom", p0);
                                            String json = new Gson().toJson(value);
                                            result.success(json);
                                            Logger.t(TAG).i("className:CustomFlutterActivity methodName:onMethodCall : json" + json);
                                        } else if ("pushToPreview".equals(methodCall.method)) {
                                            String handler = (String) methodCall.arguments;
                                            Map<String, Map<String, Object>> custom = new Gson().fromJson(handler, Map.class);
                                            Map<String, Object> custom1 = custom.get("custom");
                                            Boolean isMain = (Boolean) custom1.get("isMain");
                                            String handlerInternal = (String) custom1.get("resourceUrl");
                                            ClassData copy = JSON.parseObject(JSON.toJSONString(activity.classData), ClassData.class);
                                            if (!isMain) {
                                                copy.materials = new Materials();
                                            }
                                            copy.materials.mdl = handlerInternal;

                                            Intent it = new Intent(activity, PreviewActivity.class);
                                            it.putExtra("classData", JSON.toJSONString(copy));
                                            activity.startActivity(it);
                                        }
                                    }));

                        } catch (Exception e) {
                            toast("请稍后重试");
                        }
                    } else {
                        toast("未选教材");
                    }
                } else {
                    // Loading is hidden in onFinish whether the call succeeds or fails; a failure
                    // shows no message.
                    showLoading();
                    addSubscription(ApiClient.retrofit().create(ApiStores.class).checkClassTime(classData.id), new ApiCallback<BasePOJO>() {
                        @Override
                        public void onSuccess(BasePOJO model) {
                            if (model.isSuccess()) {
                                changeLesson();
                            } else {
                                showDialog(model.getErrorMsg());
                            }
                        }
                        @Override
                        public void onFailure(String msg) {
                        }
                        @Override
                        public void onFinish() {
                            hideLoading();
                        }
                    });
                }
                break;
            case R.id.tv_h5_status:
                if (ish5DownloadStatus) {//处于下载状态就执行操作，不处于就不触发
                    // mInfo is non-null here, because the flag is only set by the listener, which
                    // is registered after mInfo is built.
                    WebH5ClassManager.getInstance().downloadFile(mInfo, mInfo.mainUrl);
                }
                break;
        }
    }

    /**
     * 取消课程前的判断
     */
    public void requestCancelCondition() {
        // A successful response shows a warning dialog with highlighted phrases before the reason
        // picker. A non-success response or a network failure skips the warning and opens the
        // picker directly.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).beforeCancelClass(classData.id), new ApiCallback<CancelClassTipsPOJO>() {
            @Override
            public void onSuccess(CancelClassTipsPOJO model) {
                if (model.isSuccess()) {
                    cancel_tips(model.data.content, model.data.replace, model.data.color);
                } else {
                    r_cancel();
                    Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onFailure msg:" + model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                r_cancel();
                Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onFailure msg:" + msg);
            }

            @Override
            public void onFinish() {
                Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onFinish");
            }
        });
    }


    /**
     * The colour may come with or without a leading '#', so "FA4B7E" and "#FA4B7E" both parse to
     * the same colour. Only the first occurrence of each phrase in replace is coloured, and a
     * phrase not found in content is skipped.
     */
    private void cancel_tips(String content, List<String> replace, String color) {
        boolean contains = color.contains("#");
        int colorInt = Color.parseColor(contains ? color : "#" + color);

        SpannableString span = new SpannableString(content);
        for (String c : replace) {
            int start = content.indexOf(c);
            if (start < 0) {
                continue;
            }
            int end = start + c.length();
            span.setSpan(new ForegroundColorSpan(colorInt), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The confirm button dismisses the dialog and then opens the reason picker; the other
        // button only dismisses it.
        showDialog("是否继续取消课程？", span, (dialog, which) -> {
            dialog.dismiss();
            r_cancel();
        }, "确认取消", (dialog, which) -> {
            dialog.dismiss();
        }, "暂不取消", false);
    }

    private void r_cancel() {
        // No reason is preselected (-1); the picked position is passed straight to cancelClass.
        new SelectPopwindow(this).setSelectDate(cancelReason, -1, this::cancelClass).show(this);
    }

    /**
     * 回放
     */
    private void playBack() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis(Long.valueOf(classData.begin_time) * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // 正常回放流程
        PlayBackManager.getInstance().playBack(classData, this);
    }

    /**
     * 跳转到修改教材页
     */
    private void changeLesson() {
        // ChangeTextBookActivity receives the class and teacher ids through these static
        // DataStaicSave fields, not through intent extras.
        DataStaicSave.changeClassId = classData.id;
        DataStaicSave.changeTeacherId = classData.teacher.tid;
        Intent intent = new Intent(this, ChangeTextBookActivity.class);
        startActivity(intent);
    }

    /**
     * 选择上课方式
     */
    private void changeClassType() {
        // The initial selection is the index of the current code in tool_allow. The picked
        // position is mapped back through tool_allow, and the server is called only when the
        // picked code differs from the current one.
        new SelectPopwindow(this).setSelectDate(classType, classData.teacher.tool_allow.indexOf(selectClassType), new SelectPopwindow.onItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                String type = classData.teacher.tool_allow.get(position);
                if (!selectClassType.equals(type)) {
                    changeClassType(type);
                }
            }
        }).show(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the new title and lesson from the static DataStaicSave.selectLesson; a null lesson
        // shows "no material selected" in both labels.
        if (resultCode == Activity.RESULT_OK) {
            // 修改教材成功,刷新教材显示
            tvClassName.setText(DataStaicSave.selectLesson.title);
            String lesson = DataStaicSave.selectLesson.lesson;
            if (lesson == null) {
                tvLessonName.setText("未选教材");
                tvClassLesson.setText("未选教材");
            } else {
                tvLessonName.setText(lesson);
                tvClassLesson.setText(lesson);
            }
        }

    }

    /**
     * 进入课堂
     */
    private void enterClass() {
        // Only statuses "1" and "2" go any further; any other status returns without a message.
        String status = classData.status;
        if ("1".equals(status) || "2".equals(status)) {
            // Seconds from the start of today to the lesson start; the division by 1000 treats
            // DateUtil's value as milliseconds. Example: a lesson tomorrow at 09:00 gives 86400 +
            // 32400 = 118800, which exceeds 86400 and is refused, while today at 20:00 gives 72000
            // and is allowed.
            long time = Long.valueOf(classData.begin_time) - DateUtil.getStartTimeOfDay() / 1000;
            if (time > 24 * 60 * 60) {
                showDialog("不能进入今日之后的课程");
                return;
            }
            // Only tool code "11" can enter; camera and microphone permissions are requested
            // first, and getClassInfo runs only if both are granted.
            if ("11".equals(classData.use_tool)) {
                final String id = classData.id;
                RxPermissions.getInstance(this)
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    getClassInfo(id);
                                } else {
                                    showNoPremissionDialog("缺少摄像头或麦克风权限。");
                                }
                            }
                        });
            } else {
                showDialog(String.format("当前课程的上课方式为 %s,本平台只支持abc360上课方式", "11".equals(classData.use_tool) ? "abc360" : ""));
            }
        }
    }

    /**
     * 获取课程信息
     */
    void getClassInfo(String id) {
        // Loads the room data and copies it into static ClassInfo fields for the classroom screen.
        // The classIo report is sent at the same time without waiting, and its result is ignored
        // through NoDealCallback.
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).getClassInfo(id, "0", System.currentTimeMillis(), RTCVideoMangerType.getInstance().getSdkType()), new ApiCallback<ClassInfoPOJO>() {
            @Override
            public void onSuccess(ClassInfoPOJO model) {
                if (model.isSuccess()) {
                    ClassInfo.classId = model.data.class_id;
                    // True only when free_try is present and is neither "0" nor "1", so "2" gives
                    // true.
                    ClassInfo.classTest = model.data.free_try != null && !model.data.free_try.equals("0") && !model.data.free_try.equals("1");
                    ClassInfo.pdfUrl = model.data.material.mainurl;
                    ClassInfo.pdfBackUrl = model.data.material.backurl;
                    ClassInfo.beginTime = model.data.begin_time;
                    ClassInfo.videos = model.data.material.videos;
                    ClassInfo.mid = model.data.material.mid;
                    ClassInfo.animationCourse = model.data.material.animation_course;
                    if (model.data.material.animation_course == null) {
                        ClassInfo.hasH5WebMaterial = false;
                    } else {
                        ClassInfo.hasH5WebMaterial = true;
                    }
                    // Countdown start in seconds, five minutes before the lesson: a beginTime of
                    // "1000000" gives 999700.
                    ClassInfo.startCountTime = (int) (NumberUtil.toLong(ClassInfo.beginTime) - 5 * 60);
                    ClassInfo.rtc_sdk_info_list = model.data.rtc_sdk_info_list;
                    // The server-chosen SDK type decides where the media and signalling keys come
                    // from. rtmToken is always taken from agorainfo, whichever branch then runs.
                    RTCBaseVideoManger.type = model.data.rtc_sdk_info.rtc_sdk_type;
                    ClassInfo.rtmToken = model.data.agorainfo.rtm_token;
                    if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA) {
                        ClassInfo.mediaKey = model.data.agorainfo.media_key;
                        ClassInfo.sigKey = model.data.agorainfo.sig_key;
                        ClassInfo.rtmToken = model.data.agorainfo.rtm_token;
                    } else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC) {
                        ClassInfo.mediaKey = model.data.rtc_sdk_info.media_key;
                        ClassInfo.sigKey = model.data.rtc_sdk_info.sig_key;
                    }
                    ClassInfo.teacherId = model.data.teacher.tid;
                    ClassInfo.teacherNickname = model.data.teacher.nickname;
                    ClassInfo.teacherAvatar = model.data.teacher.pic;
                    // The student id and like count come from the first entry in students; the
                    // nickname and avatar come from the locally stored user.
                    ClassInfo.studentId = model.data.students.get(0).id;
                    ClassInfo.studentNickename = LocalUserInfo.getInstance().getUserInfo().nickname;
                    ClassInfo.studentAvatar = LocalUserInfo.getInstance().getUserInfo().avatar;
                    ClassInfo.studentLikeNum = model.data.students.get(0).like_num;
                    ClassInfo.isFromClassDetailActivity = true;
                    ClassInfo.resert();
                    // The message, IM and whiteboard managers are initialised with the class and
                    // teacher ids before the classroom screen starts; without both ids nothing
                    // starts and an error toast is shown.
                    if (ClassInfo.classId == null || ClassInfo.teacherId == null) {
                        toast("课程信息错误,无法进入");
                    } else {
                        Logger.i("join class and classId = " + ClassInfo.classId + " studentId = " + ClassInfo.studentId);
                        MsgFactory.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                        MsgManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                        WhiteboardManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);

                        Intent intent = new Intent(ClassDetailActivity.this, TeachingClassActivity.class);
                        intent.putExtra("classData", JSON.toJSONString(classData));
                        startActivity(intent);
                    }

                } else {
                    // Codes 420 and 203 and other errors show the server message; 420 is also
                    // logged. An error for which isExpired is true shows no toast here.
                    if (model.getErrorCode() == 420) {
                        Logger.t(TAG).e("className:" + TAG + " " + "methodName:" + "onSuccess model.getErrorCode()==BasePOJO.CODE_CANCEL_CLASS");
                        toast(model.getErrorMsg());
                    } else if (model.getErrorCode() == 203) {
                        toast(model.getErrorMsg());
                    } else if (!model.isExpired()) {
                        toast(model.getErrorMsg());
                    }
                }

            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });


        // Sent right away, alongside getClassInfo, rather than after it completes.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).classIo(id, 0, 0, Constant.getDeviceSource()), new NoDealCallback());

    }

    /**
     * 设置界面数据
     */
    void setDate(ClassData classData) {
        // "1" means not started, "2" means in progress, and every other value means ended and is
        // shown in grey.
        switch (classData.status) {
            case "1":
                tvClassHint.setText("未开始（快去预习吧~）");
                tvClassHint.setTextColor(Color.parseColor("#ABCD04"));
                break;
            case "2":
                tvClassHint.setText("上课中（开口说,更自信~）");
                tvClassHint.setTextColor(Color.parseColor("#ABCD04"));

                break;
            default:
                tvClassHint.setText("已结束（多多复习哦~）");
                tvClassHint.setTextColor(Color.parseColor("#999999"));
                break;
        }
        // Only the after-class state swaps labels, icons and the section title; before class the
        // layout's own texts remain.
        if (isAfterClass) {
            tvBtn1.setText(classData.class_comment == null ? "前往评价" : "查看评价");
            Drawable drawableTop = getResources().getDrawable(R.drawable.icon_see_comment);
            drawableTop.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvBtn1.setCompoundDrawables(drawableTop, null, null, null);
            tvBtn2.setText("课后笔记");
            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_see_playback);
            drawable2.setBounds(0, 0, drawableTop.getMinimumWidth(), drawableTop.getMinimumHeight());
            tvBtn2.setCompoundDrawables(drawable2, null, null, null);
            tvEnterClass.setText("查看回放");

            TextView tvTitle = findViewById(R.id.tv_class);
            tvTitle.setText("课程教材");
        }

        tvTime.setText(DateUtil.getTime(classData.begin_time) + "  " + DateUtil.getWeek(classData.begin_time));
        // A null pay hides the price but keeps its space (INVISIBLE); otherwise "30" displays as
        // "30A币".
        if (classData.pay == null) {
            tvPrice.setVisibility(View.INVISIBLE);
        } else {
            tvPrice.setText(classData.pay + "A币");
        }

        tvClassName.setText(classData.materials.tname);
        // 判断是不是有lesson
        String lesson = classData.materials.mname;
        if (lesson == null) {
            tvLessonName.setText("未选教材");
            tvClassLesson.setText("未选教材");
        } else {
            tvLessonName.setText(lesson);
            tvClassLesson.setText(lesson);
        }

        // view_lesson is hidden when free_try is greater than 1 and shown otherwise.
        findViewById(R.id.view_lesson).setVisibility(classData.free_try > 1 ? View.GONE : View.VISIBLE);
        tvTeacherName.setText(classData.teacher.nickname);
        // Sets the current tool code that changeClassType later compares against.
        selectClassType = classData.use_tool;
        setToolStr(selectClassType);

        ivImg.setCornersImage(classData.materials.pic, R.drawable.bg_lesson);
        ivTeacher.setAvatarResuces(classData.teacher.pic);
    }

    /**
     * 设置上课方式的显示文案
     */
    private void setToolStr(String selectClassType) {
        // 课前显示上课方式
        if (isAfterClass) {
            // 课后
            tvHint.setVisibility(View.GONE);
        } else {
            // 课前
            tvHint.setVisibility(View.VISIBLE);
        }
        // The tool label and icon are the same whatever code is passed; the hint text is built
        // from that label.
        tvClassType.setText("abc360");

        ivClassType.setImageResource(R.drawable.icon_upclass);

        tvHint.setVisibility(View.GONE);
        tvHint.setText("提示：本课堂使用" + tvClassType.getText().toString() + "进行上课");
    }

    /**
     * 取消课程
     */
    void cancelClass(int position) {
        showLoading();
        // The reason code is 100 plus the picker position, so the third reason (position 2) sends
        // 102. Success starts MainActivity; a failure is silent apart from onFinish hiding the
        // loading indicator.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).cancelClass(classData.id, 100 + position), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    toast("课程取消成功");
                    startActivity(new Intent(ClassDetailActivity.this, MainActivity.class));
                } else {
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * 修改上课方式
     *
     * @param type 上课方式，11 为 abc360
     */
    void changeClassType(String type) {
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).saveUseTool(classData.id, type), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                // Keeps selectClassType, classData.use_tool and the labels in step with what the
                // server saved.
                if (model.isSuccess()) {
                    selectClassType = type;
                    classData.use_tool = type;
                    setToolStr(type);
                } else {
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });

    }

    @Override
    protected void onPause() {
        // Clearing the listener stops background download callbacks from touching this screen's
        // views; onResume registers a new one.
        WebH5ClassManager.getInstance().setH5ClassSourceStatusListener(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // Returns null because this screen does its work through direct API subscriptions, not a
        // presenter.
        return null;
    }

    // H5课件下载状态回调监听
    private class MyH5ClassSourceStatusListener implements WebH5ClassManager.H5ClassSourceStatusListener {
        /**
         * The manager is a shared singleton, so callbacks can arrive for other lessons; the checks
         * below drop them. The badge becomes visible on the first callback for this lesson, and a
         * status code not handled below leaves its text unchanged.
         */
        @Override
        public void onStatus(WebH5ClassManager.Info info, int status, double progress) {

            Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onStatus" + " status:" + status);

            if (classData == null) {
                return;
            }

            // Callbacks are ignored when this lesson has no id or the id differs from
            // info.classId.
            if (TextUtils.isEmpty(classData.id) || !classData.id.equals(info.classId)) {
                return;
            }

            tvH5Status.setVisibility(View.VISIBLE);
            if (status == 4096) {// 已下载
                ish5DownloadStatus = false;
                tvH5Status.setBackgroundResource(R.drawable.selector_h5_class_status_downloaded);
                tvH5Status.setText(R.string.h5_status_downloaded);
            } else if (status == 256) {// 下载中
                // Progress is only logged; the badge shows the downloading state without a
                // percentage.
                Logger.t(TAG).i("className:" + TAG + " " + "methodName:" + "onStatus" + " progress:" + progress);
                setDownloadingStatus();
            } else if (status == 1) {// 可下载
                // Both downloadable states (1 and 65536) set the flag, so a tap on the badge
                // starts downloadFile.
                ish5DownloadStatus = true;
                tvH5Status.setBackgroundResource(R.drawable.selector_h5_class_status_download);
                tvH5Status.setText(R.string.h5_status_download);
            } else if (status == 65536) {// 可重新下载
                ish5DownloadStatus = true;
                tvH5Status.setBackgroundResource(R.drawable.selector_h5_class_status_download);
                tvH5Status.setText(R.string.h5_status_download);
            }
        }
    }
}
