/*
 * Drives the student timetable screen: a calendar for picking a date, a list of that day's
 * classes, and a notification bell with an unread badge. Date changes and refreshes go to
 * TimetablePresenter, which reports back through the TimetableView callbacks hasService,
 * onClassListGot and onNetworkError, each of which installs a different list adapter. The list's
 * touch listener is created only when hasService(true) arrives; refreshData adds it and onPause
 * removes it. Row buttons open other screens and pass the row's ClassData as a JSON string. The
 * bell count comes from a Flutter engine, first by a query and later through a registered handler.
 */
package com.tordezo.student.project.ui.timetable;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.listener.RecyclerTouchListener;
import com.tordezo.student.common.util.AntiShakeUtil;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.Materials;
import com.tordezo.student.project.prepare.activity.LessonGuideActivity;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.classdetail.ClassNoteActivity;
import com.tordezo.student.project.ui.classdetail.CommentActivity;
import com.tordezo.student.project.ui.excise.ExciseClassActivity;
import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.tordezo.student.project.ui.microclass.MicroClassActivity;
import com.tordezo.student.project.ui.playback.PlayBackManager;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.tordezo.student.project.ui.view.MAnimController;
import com.tordezo.student.project.ui.view.banner.BannerLayout;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import rx.functions.Action1;

/**
 * Receives the calendar's date-selection and view-change events, and implements TimetableView so
 * the presenter can push results back to it.
 */
public class TimetableFragment extends BaseFragment<TimetablePresenter> implements CalendarView.OnCalendarSelectListener, CalendarView.OnViewChangeListener, TimetableView {
    private static final String TAG = "TimetableFragment";

    @BindView(R.id.tv_month)
    TextView tvDate;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.view_banner)
    View BannerView;
    @BindView(R.id.recyclerViewBanner)
    BannerLayout recyclerViewBanner;
    /**
     * Today indicator, shown or hidden with an animation by zoomCurrentImg.
     */
    @BindView(R.id.iv_current)
    ImageView ivCurrent;
    /**
     * The RecyclerView that holds the selected day's classes or a placeholder row.
     */
    @BindView(R.id.viewpager)
    RecyclerView recyclerView;
    /**
     * Container for the whole timetable area; hasService shows or hides it.
     */
    @BindView(R.id.view_timetable)
    View TimetableView;
    /**
     * Holds the class count in brackets, or empty text when there are no classes.
     */
    @BindView(R.id.tv_class_num)
    TextView tvClassNum;

    /**
     * Set only when a non-empty class list arrives; the row button handler looks up ClassData
     * through it by position.
     */
    TimetableAdapter adapter;

    Unbinder unbinder;

    /**
     * Last view mode reported to onViewChange, used to ignore repeated notifications carrying the
     * same value.
     */
    private boolean isMonthView;
    /**
     * Zoom-in shows the today indicator and zoom-out hides it; both are loaded in onCreateView
     * before zoomCurrentImg can use them.
     */
    private MAnimController mAnimControllerZoomIn, mAnimControllerZoomOut;

    /**
     * Null until hasService(true) runs initRecycleView; refreshData adds it to the list and
     * onPause removes it.
     */
    private RecyclerTouchListener touchListener;


    @Override
    protected TimetablePresenter createPresenter() {
        // The presenter is given this fragment, which implements TimetableView, so it can call
        // back into it.
        return new TimetablePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timetable, container, false);
        ivBell = view.findViewById(R.id.iv_bell);
        RelativeLayout title = view.findViewById(R.id.title);
        // The badge is the last child of the title bar and stays hidden until a positive unread
        // count arrives.
        ivBellTextView = (TextView) title.getChildAt(title.getChildCount() - 1);
        ivBellTextView.setVisibility(View.INVISIBLE);
        mAnimControllerZoomIn = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_in));
        mAnimControllerZoomOut = new MAnimController(AnimationUtils.loadAnimation(getContext(), R.anim.anim_zoom_out));
        // Runs after the manual lookups; the Unbinder is kept so onDestroyView can release the
        // bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is initialised before the calendar listeners are attached.
        mvpPresenter.init();

        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnViewChangeListener(this);
        // Asks the global Flutter engine for the unread count once, then registers a handler so
        // later calls from that engine update the badge.
        fetchUnreadMessageCount();
        addHandlerForFlutterGlobalEngine();
    }

    /**
     * Sets up a vertical list with nested scrolling off, plus a touch listener that treats the six
     * button IDs as independent views. Taps on those buttons are dispatched by view ID and row
     * position, while plain row taps do nothing.
     */
    private void initRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        touchListener = new RecyclerTouchListener(getActivity(), recyclerView);
        touchListener.setIndependentViews(R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.tv_comment, R.id.tv_excise, R.id.tv_micro_class);
        touchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
                    @Override
                    public void onRowClicked(int position) {
                    }

                    @Override
                    public void onIndependentViewClicked(int independentViewID, int position) {
                        // A true result from AntiShakeUtil.check for this button ID drops the tap.
                        if (AntiShakeUtil.check(independentViewID)) {
                            return;
                        }
                        ClassData data = adapter.getItem(position);
                        if (independentViewID == R.id.tv_btn1) {
                            Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                            intent.putExtra("classData", JSON.toJSONString(data));
                            startActivity(intent);
                        } else if (independentViewID == R.id.tv_btn2) {
                            // Entering class takes priority whenever
                            // TimetableItem.canShowEnterClass allows it; otherwise status 1 or 2
                            // leads to lesson preparation, and any other status leads to playback.
                            String status = data.status;
                            if (TimetableItem.canShowEnterClass(data)) {
                                goClass(data);
                            } else if ("1".equals(status) || "2".equals(status)) {
                                // A positive levelId opens the native lesson guide; a levelId of
                                // zero or below opens the animation-course page on a cached
                                // Flutter engine.
                                if (data.levelId > 0) {
                                    Intent intent = new Intent(getActivity(), LessonGuideActivity.class);
                                    intent.putExtra("classData", JSON.toJSONString(data));
                                    startActivity(intent);
                                } else {
                                    try {

                                        // Builds an intent for the cached engine and registers a
                                        // handler for that page's method calls; an exception while
                                        // building or starting the intent only shows a retry
                                        // toast.
                                        Intent animationCourseIntent = MyFlutterEngineManager.getIntentWithCachedEngine("com.animation.course.module.engine", "main",
                                                "/animationCourse", context, flutterMessage -> {
                                                    MethodCall mMethodCall = flutterMessage.mMethodCall;
                                                    MethodChannel.Result mResult = flutterMessage.mResult;
                                                    // Answers the page's request for the class ID with
                                                    // JSON shaped as {"custom":{"class_id":N}}, where
                                                    // NumberUtil.toInt turns data.id into N; for
                                                    // example, id "57" gives {"custom":{"class_id":57}}.
                                                    if ("fetchAnimationCourseClassId".equals(mMethodCall.method)) {
                                                        String json;
                                                        Map<String, Map<String, Object>> arrayListHashMap = new HashMap<>();
                                                        Map<String, Object> group = new HashMap<>();
                                                        group.put("class_id", NumberUtil.toInt(data.id));
                                                        arrayListHashMap.put("custom", group);
                                                        Gson gson = new Gson();
                                                        json = gson.toJson(arrayListHashMap);
                                                        mResult.success(json);
                                                        Logger.t(TAG).i("className:CustomFlutterActivity methodName:onMethodCall : json" + json);
                                                    }
                                                    //动画课预览
                                                    else if ("pushToPreview".equals(mMethodCall.method)) {
                                                        ClassData classData;
                                                        boolean isMain;
                                                        Materials materials;
                                                        String reseurl = null;
                                                        // The arguments arrive as a JSON string whose custom
                                                        // object carries isMain and resourceUrl; Gson parses
                                                        // it into plain Maps, so isMain must be a JSON
                                                        // boolean for the Boolean cast to work.
                                                        String json = (String) mMethodCall.arguments;
                                                        Gson gson = new Gson();
                                                        Map map = gson.fromJson(json, Map.class);
                                                        Map customMap = (Map) map.get("custom");
                                                        isMain = (Boolean) customMap.get("isMain");
                                                        reseurl = (String) customMap.get("resourceUrl");
                                                        // Serialising and re-parsing with fastjson produces
                                                        // a separate ClassData, so changing its materials
                                                        // leaves the row's own object unchanged.
                                                        classData = JSON.parseObject(JSON.toJSONString(data), ClassData.class);
                                                        // For a non-main resource the copy gets a new
                                                        // Materials with only mdl set; for the main resource
                                                        // the existing materials keep their other fields and
                                                        // only mdl is replaced.
                                                        if (!isMain) {
                                                            classData.materials = new Materials();
                                                        }
                                                        classData.materials.mdl = reseurl;
                                                        Intent intent = new Intent(context, PreviewActivity.class);
                                                        intent.putExtra("classData", JSON.toJSONString(classData));
                                                        startActivity(intent);
                                                    }
                                                });
                                        startActivity(animationCourseIntent);
                                    } catch (Exception exception) {
                                        toast("请稍后重试");
                                    }
                                }
                            } else {
                                java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
                                calendar.setTimeInMillis(Long.valueOf(data.begin_time) * 1000L/*必须为毫秒*/);
                                calendar.set(java.util.Calendar.HOUR_OF_DAY, 10);
                                calendar.set(java.util.Calendar.MINUTE, 0);
                                calendar.set(java.util.Calendar.SECOND, 0);
                                calendar.set(java.util.Calendar.MILLISECOND, 0);
                                // The cast requires the hosting activity to be a BaseActivity,
                                // since PlayBackManager takes one.
                                PlayBackManager.getInstance().playBack(data, (BaseActivity) getActivity());
                            }
                        } else if (independentViewID == R.id.tv_btn3) {
                            Intent intent = new Intent(getActivity(), ClassNoteActivity.class);
                            intent.putExtra("classData", JSON.toJSONString(data));
                            startActivity(intent);
                        } else if (independentViewID == R.id.tv_comment) {
                            Intent intent = new Intent(getActivity(), CommentActivity.class);
                            intent.putExtra("classData", JSON.toJSONString(data));
                            startActivity(intent);
                        } else if (independentViewID == R.id.tv_excise) {
                            Intent intent = new Intent(getActivity(), ExciseClassActivity.class);
                            // The exercise page is given the row's homework_url to load.
                            intent.putExtra("loadUrl", data.homework_url);
                            startActivity(intent);
                        } else if (independentViewID == R.id.tv_micro_class) {
                            Intent intent = new Intent(getActivity(), MicroClassActivity.class);
                            intent.putExtra("mid", Integer.valueOf(data.materials.mid));
                            startActivity(intent);
                        }
                    }
                });

    }

    /**
     * 进入课程
     *
     * @param data
     */
    void goClass(final ClassData data) {
        // Only use_tool "11" can enter class. It requests camera and microphone access together,
        // and RxPermissions reports granted as true only when both are allowed. On success the
        // presenter fetches class info for the saved id; otherwise a missing-permission dialog is
        // shown.
        if ("11".equals(data.use_tool)) {

            final String id = data.id;
            RxPermissions.getInstance(getActivity())
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if (granted) {
                                mvpPresenter.getClassInfo(id);
                            } else {
                                showNoPremissionDialog("缺少摄像头或麦克风权限。");
                            }
                        }
                    });
        } else {
            // Other tools only produce a dialog naming the tool: codes 9, 1 and 2 have display
            // names, and any other code leaves the name empty.
            String use_tool = data.use_tool;
            String toolName = "";
            if ("11".equals(use_tool)) {
                toolName = "abc360";
            } else if ("9".equals(use_tool)) {
                toolName = "oldPlatform";
            } else if ("1".equals(use_tool)) {
                toolName = "SKYPE";
            } else if ("2".equals(use_tool)) {
                toolName = "QQ";
            }
            showDialog(String.format("当前课程的上课方式为 %s,本平台只支持abc360上课方式", toolName));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-adds the touch listener and then refreshes today's date, the today
        // indicator and the selected month's data.
        refreshData();
    }

    public void refreshData() {
        Logger.t(TAG).i("className:TimetableFragment methodName:refreshData");
        // Matched by the removal in onPause.
        recyclerView.addOnItemTouchListener(touchListener);
        calendarView.updateCurrentDate();
        zoomCurrentImg(calendarView.getSelectedCalendar());
        refreshSelectMonth();
    }

    @Override
    public void onPause() {
        super.onPause();

        recyclerView.removeOnItemTouchListener(touchListener);
    }


    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }


    @Override
    public void onCalendarSelect(Calendar calendar, boolean fromUser) {
        if (calendarView == null) {
            return;
        }

        zoomCurrentImg(calendarView.getSelectedCalendar());
        tvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
        if (fromUser) {
            // A gap of 0 means the current month and -1 means next month; picking a date in either
            // reloads that month's marks. isResetDate is false only when isOverToday returns a
            // negative value.
            if (getMonthGap(calendar.getYear(), calendar.getMonth()) == 0 || getMonthGap(calendar.getYear(), calendar.getMonth()) == -1) {
                refreshCalendar(calendar.getYear(), calendar.getMonth(), !(mvpPresenter.isOverToday(calendarView.getSelectedCalendar()) < 0));
            }
            // Day classes are fetched for the current month, any past month and next month; months
            // further ahead get no request.
            if (getMonthGap(calendar.getYear(), calendar.getMonth()) >= -1) {
                int day = calendarView.getSelectedCalendar().getDay();
                mvpPresenter.getDaySchemes(calendar.getYear(), calendar.getMonth(), day);
            }
            // A user pick collapses the calendar layout after the requests have been sent.
            calendarLayout.shrink();
        } else {
            // Non-user selections reload both the month marks and the day's classes, within the
            // same gap limit.
            if (getMonthGap(calendar.getYear(), calendar.getMonth()) >= -1) {
                refreshCalendar(calendar.getYear(), calendar.getMonth(), !(mvpPresenter.isOverToday(calendarView.getSelectedCalendar()) < 0));
                int day = calendarView.getSelectedCalendar().getDay();
                mvpPresenter.getDaySchemes(calendar.getYear(), calendar.getMonth(), day);
            }
        }
    }

    /**
     * Counts months from the given month to the current one, so past months are positive. Example:
     * if the current month is 12 of year Y, month 1 of year Y+1 gives 12 - 1 + (-1)*12 = -1.
     */
    private int getMonthGap(int year, int month) {
        return calendarView.getCurMonth() - month + (calendarView.getCurYear() - year) * 12;
    }

    /**
     * Reloads marks for the selected month with the date reset, along with the selected day's
     * classes.
     */
    public void refreshSelectMonth() {
        Calendar calendar = calendarView.getSelectedCalendar();
        mvpPresenter.getCalendarSchemes(calendar.getYear(), calendar.getMonth(), true);
        mvpPresenter.getDaySchemes(calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    private void refreshCalendar(int year, int month, boolean isResetDate) {
        mvpPresenter.getCalendarSchemes(year, month, isResetDate);
    }

    @Override
    public void onViewChange(boolean isMonthViewChange) {
        // Acts only when the view mode actually changes, re-running the today indicator for the
        // selected date.
        if (isMonthView == isMonthViewChange) {
            return;
        }
        if (calendarView != null) {
            zoomCurrentImg(calendarView.getSelectedCalendar());
        }
        isMonthView = isMonthViewChange;
    }

    private void zoomCurrentImg(Calendar calendar) {
        // A result of 0 hides the indicator; any other value shows it, marked selected when the
        // value is positive and unselected when it is negative.
        int day = mvpPresenter.isOverToday(calendar);
        if (day != 0) {
            ivCurrent.setSelected(day > 0);
            mAnimControllerZoomIn.play(ivCurrent, View.VISIBLE);
        } else {
            mAnimControllerZoomOut.play(ivCurrent, View.GONE);
        }
    }

    @Override
    public void onClassListGot(ArrayList<ClassData> classListGot, String classNum) {
        // A non-empty list gets a new TimetableAdapter and the count in brackets; a null or empty
        // list clears the count and shows the single no-class row.
        if (classListGot != null && classListGot.size() > 0) {
            recyclerView.setAdapter(adapter = new TimetableAdapter(classListGot));
            if (TextUtils.isEmpty(classNum)) {
                tvClassNum.setText("");
            } else {
                tvClassNum.setText("(" + classNum + "节课程" + ")");
            }

            // On a selected date where isOverToday is 0, the list scrolls to the first class with
            // status 1 or 2; for example, statuses 3, 3, 1, 2 scroll to position 2.
            if (mvpPresenter.isOverToday(calendarView.getSelectedCalendar()) == 0) {
                for (int i = 0; i < classListGot.size(); i++) {
                    ClassData classData = classListGot.get(i);
                    if ("1".equals(classData.status) || "2".equals(classData.status)) {
                        recyclerView.scrollToPosition(i);
                        return;
                    }

                }
            }
        } else {
            tvClassNum.setText("");
            recyclerView.setAdapter(new NoClassAdapter());
        }
    }


    @Override
    public void onNetworkError() {
        // Replaces whatever list is shown with the single no-network row and leaves the class
        // count text as it was.
        recyclerView.setAdapter(new NoNetworkAdapter());
    }

    @Override
    public void hasService(boolean hasService) {

        // Only an available service sets up the list and requests marks for the current month;
        // otherwise the whole timetable area is hidden.
        if (hasService) {
            TimetableView.setVisibility(View.VISIBLE);

            initRecycleView();
            mvpPresenter.getCalendarSchemes(calendarView.getCurYear(), calendarView.getCurMonth(), true);
        } else {
            TimetableView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * Found by hand in onCreateView, so these are already set before ButterKnife.bind runs.
     */
    private TextView ivBellTextView;
    private ImageView ivBell;

    @OnClick({R.id.view_date, R.id.iv_bell})
    public void onViewClicked(View view) {

        // view_date moves the calendar back to today and reloads today's classes; iv_bell opens
        // the notification centre on the global Flutter engine and shows a retry toast if that
        // fails.
        switch (view.getId()) {
            case R.id.view_date:
                calendarView.scrollToCalendar(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay(), true);
                mvpPresenter.getDaySchemes(calendarView.getCurYear(), calendarView.getCurMonth(), calendarView.getCurDay());
                break;
            case R.id.iv_bell:
                try {
                    Intent intentWithCachedEngine = MyFlutterEngineManager.getIntentWithCachedEngine("com.global.engine", "launchAnEngineEntryPoint",
                            "/remoteNotificationCenter", getContext(), null);
                    startActivity(intentWithCachedEngine);
                } catch (Exception exception) {
                    toast("请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    private void fetchUnreadMessageCount() {
        // The badge is updated only when the engine reports success.
        MyFlutterEngineManager.invoke("fetchRemoteNotificationsCount", null, "com.global.engine", (requestSucceed, resultObj) -> {
            if (requestSucceed) {
                setBellText(getUnreadNotificationCountFromObject(resultObj));
            }
        });
    }

    private void addHandlerForFlutterGlobalEngine() {
        MyFlutterEngineManager.registerHandlerFor("com.global.engine", flutterMessage -> {
            MethodCall mMethodCall = flutterMessage.mMethodCall;
            // When the engine itself calls this method, its arguments carry the new count.
            if (mMethodCall.method.equals("fetchRemoteNotificationsCount")) {
                setBellText(getUnreadNotificationCountFromObject(mMethodCall.arguments));
            }
        });
    }

    /**
     * Expects a JSON string such as {"custom":{"count":3}}. Gson reads numbers in untyped maps as
     * Double, which is why the Double cast is needed, and intValue turns 3.0 into 3.
     */
    private int getUnreadNotificationCountFromObject(Object arguments) {
        String json = (String) arguments;
        Gson gson = new Gson();
        Map map = gson.fromJson(json, Map.class);
        Map customMap = (Map) map.get("custom");
        Double count = (Double) customMap.get("count");
        return new Double(count).intValue();
    }

    private void setBellText(int count) {
        // A count of zero or below hides the badge; 1 to 99 shows the number, and anything above
        // 99 shows an ellipsis, so 120 displays "...".
        if (count <= 0) {
            ivBellTextView.setVisibility(View.INVISIBLE);
        } else {
            ivBellTextView.setVisibility(View.VISIBLE);
            if (count > 99) {
                ivBellTextView.setText("...");
            } else {
                ivBellTextView.setText(String.valueOf(count));
            }
        }
    }

    /**
     * Exposes the bell image found in onCreateView to callers outside the fragment.
     */
    public View getBellView() {
        return ivBell;
    }
}
