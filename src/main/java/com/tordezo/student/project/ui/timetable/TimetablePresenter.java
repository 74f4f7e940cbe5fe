/*
 * Drives the timetable screen: it loads banners, marks the days that have booked classes on a
 * calendar, fetches the class list for a selected day, and prepares shared class state before
 * opening the live class screen. init must run first because it copies the fragment's calendar
 * view, which the calendar and day methods read. getCalendarSchemes fills schemeDay and
 * dayClassNum for each month window, and getDaySchemes later reads dayClassNum to pass a day's
 * class count along with its list. Network replies arrive through ApiCallback and report back
 * through the TimetableView held as mvpView.
 */
package com.tordezo.student.project.ui.timetable;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.tordezo.student.Constant;
import com.tordezo.student.R;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.NoDealCallback;
import com.tordezo.student.project.retrofit.pojo.BannerPOJO;
import com.tordezo.student.project.retrofit.pojo.BookedClassPOJO;
import com.tordezo.student.project.retrofit.pojo.BookedDatePOJO;
import com.tordezo.student.project.retrofit.pojo.ClassInfoPOJO;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.view.banner.BannerAdapter;
import com.alibaba.fastjson.JSON;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimetablePresenter extends BaseMvpPresenter<TimetableView> {
    private static final String TAG = "TimetablePresenter";
    private TimetableFragment fragment;
    /**
     * Keys of months already loaded, built as the year followed by the unpadded month (2019 and 5
     * give "20195"); getCalendarSchemes skips a month whose key is here unless forced.
     */
    private List<String> dataKey = new ArrayList<>();
    //a calendar item to display
    private HashMap<String, Calendar> schemeDay = new HashMap<>();
    //key: date 20190508 value:class num
    private HashMap<String, String> dayClassNum = new HashMap<>();
    /**
     * Copied from the fragment in init and null before that, so the calendar-related methods
     * depend on init having run.
     */
    private CalendarView calendarView;
    /**
     * Created on the first non-empty banner reply and reused afterwards, so later replies only
     * swap its data.
     */
    private BannerAdapter adapter;

    public TimetablePresenter(TimetableFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    public void init() {
        this.calendarView = fragment.calendarView;

        getBannerList();
        getService();
    }

    /**
     * Reports that service is available without making any request.
     */
    public void getService() {
        mvpView.hasService(true);
    }


    /**
     * On a successful reply with banners, creates or refreshes the adapter and clears the
     * placeholder background; an empty or null list shows the default banner drawable instead.
     * Failures are ignored, and onFinish hides the loading indicator either way.
     */
    public void getBannerList() {
        mvpView.showLoading();
        addSubscription(apiStores.getBannerList(), new ApiCallback<BannerPOJO>() {
            @Override
            public void onSuccess(BannerPOJO model) {
                if (model.isSuccess()) {
                    List<BannerPOJO.Banner> list = model.getData();
                    if (list != null && list.size() > 0) {
                        fragment.recyclerViewBanner.setBackground(null);
                        if (adapter == null) {
                            adapter = new BannerAdapter(fragment.getActivity(), list);
                            fragment.recyclerViewBanner.setAdapter(adapter);
                        } else {
                            adapter.setData(list);
                        }
                    } else {
                        fragment.recyclerViewBanner.setBackgroundResource(R.drawable.bg_banner_default);
                    }
                }
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Requests the classes booked on one day, sending that day's timestamp in seconds; month is
     * 1-based, hence month - 1 for java.util.Calendar. The time of day comes from the current
     * clock because only the date fields are set.
     */
    void getDaySchemes(final int year, final int month, final int day) {
        mvpView.showLoading();

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, day);

        addSubscription(apiStores.getBookedClass(
                Constant.getDeviceSource(), c.getTimeInMillis() / 1000L, DateUtil.getTimeZoneOffSet())
                , new ApiCallback<BookedClassPOJO>() {
                    @Override
                    public void onSuccess(BookedClassPOJO bookedClassPOJO) {
                        Log.d("getClassList", JSON.toJSONString(bookedClassPOJO));
                        // Replies can arrive after the user has picked another day, so a reply for
                        // any date other than the current selection is dropped and cannot
                        // overwrite the newer list.
                        Calendar select = calendarView.getSelectedCalendar();
                        if (day != select.getDay()
                                || month != select.getMonth()
                                || year != select.getYear()) {
                            return;
                        }
                        // Builds the same yyyyMMdd key that getCalendarSchemes writes (8 May 2019
                        // gives "20190508"), so the class count loaded with the month marks can go
                        // along with the list; it is null if that month was not loaded or the day
                        // had no classes.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                        String dateTimeDes = simpleDateFormat.format(select.getTimeInMillis());
                        String classNumberSchedule = dayClassNum.get(dateTimeDes);
                        if (bookedClassPOJO.isSuccess()) {
                            mvpView.onClassListGot(bookedClassPOJO.data, classNumberSchedule);
                        } else if (bookedClassPOJO.getErrorCode() == 404) {
                            mvpView.onClassListGot(null, classNumberSchedule);
                        } else if (!bookedClassPOJO.isExpired()) {
                            mvpView.toast(bookedClassPOJO.getErrorMsg());
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.onNetworkError();
                    }

                    @Override
                    public void onFinish() {
                        mvpView.hideLoading();
                    }
                });


    }

    /**
     * Marks the days of a month that have booked classes. Results are cached per month in dataKey,
     * and forceRefresh drops the key and lets new values overwrite existing day entries.
     */
    void getCalendarSchemes(final int year, final int month, boolean forceRefresh) {
        String key = "" + year + month;
        if (dataKey.contains(key) && !forceRefresh) {
            return;
        }
        if (forceRefresh) {
            dataKey.remove(key);
        }
        //获取本月起始时间的时间戳 秒
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(year, month - 1, 1);
        long startTime = c.getTimeInMillis() / 1000L;

        // Asks for a window from 7 days before the 1st to 45 days after it, so the neighbouring
        // days shown in the month grid are covered; for May 2019 that spans late April to mid
        // June. Start and end are in seconds.
        addSubscription(apiStores.getBookedDate(
                startTime - (7 * 24 * 60 * 60), DateUtil.getTimeZoneOffSet(), startTime + (45 * 24 * 60 * 60))
                , new ApiCallback<BookedDatePOJO>() {
                    @Override
                    public void onSuccess(BookedDatePOJO bookedDatePOJO) {
                        if (bookedDatePOJO.isSuccess()) {
                            List<BookedDatePOJO.BookedDate> dateList = bookedDatePOJO.getData();
                            if (dateList != null) {
                                // Stored in shared static class state, replacing any earlier list.
                                ClassInfo.chooseClasses = dateList;
                                for (BookedDatePOJO.BookedDate data : dateList) {
                                    // Reuses c, which now only splits each returned timestamp (in
                                    // seconds) into day, month and year.
                                    c.setTimeInMillis(data.date_time * 1000L);
                                    int d = c.get(java.util.Calendar.DAY_OF_MONTH);
                                    int m = c.get(java.util.Calendar.MONTH) + 1;
                                    // the queried range can cross into the previous or next year
                                    int y = c.get(java.util.Calendar.YEAR);

                                    // Zero-pads month and day to match the yyyyMMdd key that
                                    // getDaySchemes builds.
                                    String dateTimeDes = "" + y + "" + (m < 10 ? "0" + m : m) + "" + (d < 10 ? "0" + d : d);

                                    boolean hasClass;
                                    // The decimal count string wins when present, so "0.5" counts
                                    // as a class day; otherwise the integer count decides.
                                    if (!TextUtils.isEmpty(data.class_num_float)) {
                                        hasClass = Float.valueOf(data.class_num_float) > 0f;
                                    } else {
                                        hasClass = data.class_num > 0;
                                    }
                                    if (hasClass) {
                                        // Existing entries are kept unless forceRefresh is set, so
                                        // where month windows overlap, the first value loaded for a
                                        // day stays.
                                        if (forceRefresh || !schemeDay.containsKey(dateTimeDes)) {
                                            Calendar calendar = getSchemeCalendar(y, m, d);

                                            schemeDay.put(dateTimeDes, calendar);
                                        }
                                        if (forceRefresh || !dayClassNum.containsKey(dateTimeDes)) {
                                            dayClassNum.put(dateTimeDes, data.class_num_float);
                                        }
                                    } else {
                                        // A day without classes is removed from both maps, so it
                                        // stops being marked even if an earlier load had marked
                                        // it.
                                        if (schemeDay.containsKey(dateTimeDes)) {
                                            schemeDay.remove(dateTimeDes);
                                        }
                                        if (dayClassNum.containsKey(dateTimeDes)) {
                                            dayClassNum.remove(dateTimeDes);
                                        }
                                    }
                                }
                                // The month is recorded as loaded only after a successful reply
                                // with data, so a failed load is retried on the next call.
                                dataKey.add(key);

                                // Hands over the whole accumulated map, so the marks from every
                                // loaded month stay visible.
                                calendarView.setSchemeDate(schemeDay);
                            }
                        } else if (!bookedDatePOJO.isExpired()) {
                            mvpView.toast(bookedDatePOJO.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Builds the marker for a day, using the first color when the day is before today and the
     * second for today or later.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        int isOverToday = isOverToday(calendar);
        if (isOverToday < 0) {
            calendar.setSchemeColor(Color.parseColor("#c4c4c4"));
        } else {
            calendar.setSchemeColor(Color.parseColor("#fd7499"));
        }
        return calendar;
    }


    /**
     * Compares a date with the calendar view's current date field by field: year, then month, then
     * day. Returns -1 when earlier, 0 for the same day and 1 when later; 2019-04-30 against a
     * today of 2019-05-08 returns -1 at the month check.
     */
    public int isOverToday(Calendar calendar) {
        if (calendar.getYear() < calendarView.getCurYear()) {
            return -1;
        }
        if (calendar.getYear() == calendarView.getCurYear()) {
            if (calendar.getMonth() < calendarView.getCurMonth()) {
                return -1;
            }
            if (calendar.getMonth() == calendarView.getCurMonth()) {
                if (calendar.getDay() < calendarView.getCurDay()) {
                    return -1;
                }
                if (calendar.getDay() == calendarView.getCurDay()) {
                    return 0;
                }
                return 1;
            }
            return 1;
        }
        return 1;
    }


    /**
     * Loads one class's details and, on success, fills the static ClassInfo fields that the class
     * screen reads, sets up the messaging and whiteboard managers, then starts
     * TeachingClassActivity. A second request, classIo, is sent at the same time, and its reply is
     * not handled.
     */
    void getClassInfo(String classId) {
        Logger.d("SchedulePresenter getClassInfo");
        mvpView.showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).getClassInfo(
                classId,
                "0",
                System.currentTimeMillis(),
                RTCVideoMangerType.getInstance().getSdkType()
        ), new ApiCallback<ClassInfoPOJO>() {
            @Override
            public void onSuccess(ClassInfoPOJO model) {
                if (model.isSuccess()) {
                    ClassInfo.classId = model.data.class_id;
                    // True only for a non-null free_try that is neither "0" nor "1".
                    ClassInfo.classTest = (model.data.free_try != null && !model.data.free_try.equals("0") && !model.data.free_try.equals("1"));
                    ClassInfo.pdfUrl = model.data.material.mainurl;
                    ClassInfo.pdfBackUrl = model.data.material.backurl;
                    ClassInfo.beginTime = model.data.begin_time;
                    // The begin time parsed as a number, minus 300; a begin time of 1000 gives
                    // 700.
                    ClassInfo.startCountTime = (int) (NumberUtil.toLong(ClassInfo.beginTime) - 300L);
                    ClassInfo.videos = model.data.material.videos;
                    ClassInfo.mid = model.data.material.mid;
                    ClassInfo.animationCourse = model.data.material.animation_course;

                    ClassInfo.hasH5WebMaterial = model.data.material.animation_course != null;

                    ClassInfo.isFromClassDetailActivity = false;

                    ClassInfo.rtc_sdk_info_list = model.data.rtc_sdk_info_list;

                    //set connection type
                    RTCBaseVideoManger.type = model.data.rtc_sdk_info.rtc_sdk_type;
                    // The key source depends on the SDK type just set: Agora keys come from
                    // agorainfo and TRTC keys from rtc_sdk_info; for any other type the keys keep
                    // their earlier values.
                    if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA) {
                        ClassInfo.mediaKey = model.data.agorainfo.media_key;
                        ClassInfo.sigKey = model.data.agorainfo.sig_key;
                        /*
                         * the rtm token
                         */
                        ClassInfo.rtmToken = model.data.agorainfo.rtm_token;

                    } else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC) {
                        ClassInfo.mediaKey = model.data.rtc_sdk_info.media_key;
                        ClassInfo.sigKey = model.data.rtc_sdk_info.sig_key;
                    }

                    ClassInfo.teacherId = model.data.teacher.tid;
                    ClassInfo.teacherNickname = model.data.teacher.nickname;
                    ClassInfo.teacherAvatar = model.data.teacher.pic;
                    // The first student entry is taken as this student, so the reply must list at
                    // least one student; the nickname and avatar come from the locally stored user
                    // rather than from the reply.
                    ClassInfo.studentId = model.data.students.get(0).id;
                    ClassInfo.studentNickename = LocalUserInfo.getInstance().getUserInfo().nickname;
                    ClassInfo.studentAvatar = LocalUserInfo.getInstance().getUserInfo().avatar;

                    ClassInfo.studentLikeNum = model.data.students.get(0).like_num;

                    ClassInfo.resert();

                    // Checked after every field is written, so on this path ClassInfo already
                    // holds the incomplete reply when the toast is shown, and nothing is started.
                    if (ClassInfo.classId == null || ClassInfo.teacherId == null) {
                        mvpView.toast("课程信息错误,无法进入");
                        return;
                    }

                    Logger.d("join class and classId = " + ClassInfo.classId + " studentId = " + ClassInfo.studentId);

                    // All three managers are set up with the class and teacher ids before the
                    // activity starts.
                    MsgFactory.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                    MsgManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                    WhiteboardManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);

                    Intent i = new Intent(context, TeachingClassActivity.class);
                    context.startActivity(i);
                } else if (model.getErrorCode() == 420) {
                    Logger.t(TAG).e("className:" + TAG + " methodName:onSuccess " + "model.getErrorCode() == BasePOJO.CODE_CANCEL_CLASS");
                    mvpView.toast(model.getErrorMsg());
                } else if (model.getErrorCode() == 203) {
                    // For error code 203 the message is shown and the fragment reloads its data;
                    // 420 only shows the message, and other codes toast unless the reply is marked
                    // expired.
                    mvpView.toast(model.getErrorMsg());
                    fragment.refreshData();
                } else if (!model.isExpired()) {
                    mvpView.toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                // Network failures show the failure message directly, unlike the day list, which
                // reports onNetworkError.
                mvpView.toast(msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }

        });
        //trigger classIo
        addSubscription(ApiClient.retrofit().create(ApiStores.class).classIo(
                classId,
                0,
                0,
                Constant.getDeviceSource()
        ), new NoDealCallback());
    }


}
