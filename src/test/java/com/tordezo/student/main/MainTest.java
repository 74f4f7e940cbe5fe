/*
 * Exercises the main screen of a signed-in student against the stub server, following each flow
 * from a tap or system event to the server state, dialog, toast or screen it leads to. The helpers
 * poll the phone for up to 60 rounds of 250 ms (15 s of phone time) for a text or a screen class.
 * They return false instead of failing, so the caller's assertion reports the failure. Several
 * tests change server.state() partway through so that the next request returns other data, or stop
 * the server. Private fields of the app and libraries are read by reflection where no accessor
 * exists.
 */
package com.tordezo.student.main;

import android.Manifest;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.CalendarView;
import com.tordezo.student.AppTest;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.project.base.ABaseActivity;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.classdetail.ClassNoteActivity;
import com.tordezo.student.project.ui.classdetail.CommentActivity;
import com.tordezo.student.project.ui.excise.ExciseClassActivity;
import com.tordezo.student.project.ui.flutter.MyFlutterActivity;
import com.tordezo.student.project.ui.login.SwitchActivity;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.microclass.MicroClassActivity;
import com.tordezo.student.project.ui.mine.MineFragment;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.tordezo.student.project.ui.setting.SettingActivity;
import com.tordezo.student.project.ui.timetable.TimetableFragment;
import com.tordezo.student.project.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainTest extends AppTest {

    /** Logs in, reads the popup notice and closes the message guide: the timetable of today shows. */
    private MainActivity main() {
        // The first student's login brings up a popup notice, and main() dismisses it with its
        // button.
        login("13800000001", "123456");
        assertTrue(shows("我知道了"));
        phone.tapText("我知道了");
        // The message guide does not appear on every run. The screen dump lists view ids in square
        // brackets, so its close button is tapped only when it is present.
        if (phone.screen().contains("[iv_operator]")) {
            phone.click("iv_operator");
        }
        return (MainActivity) phone.current();
    }

    private Fragment tab(Class<?> c) {
        // The main activity tags each tab fragment with its class name. The lookup returns null
        // for a tab that has never been opened.
        return ((MainActivity) phone.current()).getSupportFragmentManager().findFragmentByTag(c.getName());
    }

    /** Whether the screen shows the text within a while (the host may be slow). */
    private boolean shows(String text) {
        for (int i = 0; i < 60; i++) {
            String screen = phone.screen();
            if (screen.contains(text)) {
                return true;
            }
            phone.settle(250);
        }
        return false;
    }

    private boolean on(Class<?> screen) {
        // This uses the same 15 s cap as shows, and the final check is made once more after the
        // loop, so a screen that arrives on the last settle still counts.
        for (int i = 0; i < 60 && !screen.isInstance(phone.current()); i++) {
            phone.settle(250);
        }
        return screen.isInstance(phone.current());
    }

    private boolean dialogShows(String text) {
        // The text check comes first and can wait up to 15 s. The dialog marker is then checked
        // once, in the current dump, and it does not prove that the text is inside that dialog.
        return shows(text) && phone.screen().contains("dialog:");
    }

    /** Shows the day `days` from today on the calendar, as a tap on it does. */
    private void day(int days) {
        // Calendar.add rolls over months and years, so day(-1) on the first of a month shows the
        // last day of the month before. MONTH is zero-based, hence the +1 below.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        ((CalendarView) phone.find("calendarView")).scrollToCalendar(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), true);
        // The settle gives the timetable request for the new day time to come back before callers
        // read the screen.
        phone.settle(1500);
    }

    private void back(Class<?> opened) {
        // The failure message names the activity that is actually current.
        assertTrue(phone.current().getClass().getName(), on(opened));
        phone.current().finish();
        phone.settle(1200);
        assertTrue(on(MainActivity.class));
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        main();
        // The fragment is kept and compared by identity after switching back, so switching tabs
        // must hide and show the fragments instead of recreating them.
        Fragment timetable = tab(TimetableFragment.class);
        assertTrue(timetable.isVisible());
        phone.click("tab_mine");
        assertTrue(tab(MineFragment.class).isVisible());
        phone.click("tab_schedule");
        assertTrue(tab(TimetableFragment.class) == timetable && timetable.isVisible());
        assertFalse(tab(MineFragment.class).isVisible());
        assertTrue(phone.find("tab_schedule").findViewById(R.id.tv_tab_name).isSelected());
    }

    @Test
    public void onStartTheLogIsUploadedAndOnResumeTheChecksRun() throws IOException {
        // A log file is written before login, so the upload made on start has something to pack,
        // which the server records as a zip.
        File dir = new File(AppLog.LOG_PATH);
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "app.log"))) {
            w.write("2026-01-01 app started\n");
        }
        login("13800000001", "123456");
        assertTrue(dialogShows("系统维护通知"));
        phone.tapText("我知道了");
        // The checks below read what the server recorded during login and resume: the notice
        // marked read, the token bound to the student, and exactly one log upload.
        State s = server.state();
        assertTrue(s.students.get("10001").readNotices.contains("3"));
        assertEquals("10001", s.fastLandTokens.get(LocalUserInfo.getInstance().getToken()));
        assertEquals(1, s.uploads.size());
        assertEquals("appLog", s.uploads.get(0).get("field"));
        assertTrue(((String) s.uploads.get(0).get("fileName")).endsWith(".zip"));
        assertEquals(1, UserProfileManger.getInstance().getIs_teacherType());
    }

    @Test
    public void modalPictureOpensItsPage() throws Exception {
        // The popup window is private in MainActivity, so it is read by reflection from the
        // activity that login returns for the second student.
        Field f = MainActivity.class.getDeclaredField("mImage2PopupWindow");
        f.setAccessible(true);
        MainActivity second = (MainActivity) login("13800000002", "654321");
        android.widget.PopupWindow popup = (android.widget.PopupWindow) f.get(second);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.iv_content).performClick();
        phone.settle(1000);
        assertTrue(on(WebActivity.class));
        assertTrue(server.state().webHits.contains("h5/modal/invite.html"));
    }

    @Test
    public void expiredSessionGoesBackToSwitch() {
        main();
        // With every session cleared, the next request made with the stored session is answered as
        // expired.
        server.state().sessions.clear();
        phone.click("iv_bell");
        assertTrue(on(MyFlutterActivity.class));
        phone.back();
        phone.settle(1500);
        assertTrue(on(SwitchActivity.class));
        assertEquals("登录过期，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appUseTimeLockAndTimer() {
        main();
        phone.click("tab_mine");
        phone.click("tv_setting");
        assertTrue(on(SettingActivity.class));
        // The first confirm has no answer typed, so the wrong-answer toast shows. A settle of 1100
        // ms separates each reopening of the lock.
        phone.click("tv_time_setting_container");
        phone.click("lv_confirm");
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
        phone.settle(1100);
        phone.click("tv_time_setting_container");
        phone.type("edt_answer", "100");
        phone.click("lv_confirm");
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        phone.settle(1100);
        phone.click("tv_time_setting_container");
        // The question reads "A乘以B等于". Removing "等于" and splitting on "乘以" gives both factors; for
        // example, "7乘以8等于" gives 7 × 8 = 56.
        String q = ((TextView) phone.find("tv_question_tips")).getText().toString();
        String[] ab = q.replace("等于", "").split("乘以");
        phone.type("edt_answer", String.valueOf(Integer.parseInt(ab[0]) * Integer.parseInt(ab[1])));
        phone.click("lv_confirm");
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialogShows("20分钟"));
        // The picker's item 4 is chosen, and 4 is the value stored under KEY_USE_APP_TIME_LEN.
        picker.getListView().performItemClick(null, 4, 4);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(500);
        assertEquals(4, LocalUserInfo.getInstance().getIntValue(LocalUserInfo.KEY_USE_APP_TIME_LEN));
        assertEquals(TimerScheduleManger.TIMER_STATUS.START, TimerScheduleManger.getInstance().getStatus());
        // 20 minutes pass: the timer's own one-second restart stands in for them.
        TimerScheduleManger.getInstance().restart(true);
        phone.settle(2000);
        // The eye-care popup is a static field of the base activity, so it is checked there
        // instead of through the current screen.
        assertTrue(ABaseActivity.eyehelpPopupWindow != null && ABaseActivity.eyehelpPopupWindow.isShowing());
    }

    @Test
    public void noNetworkBannerFollowsTheConnection() {
        main();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored later; setting it to null makes the
        // device appear offline.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The connectivity broadcast is sent by its action string so that the app's receiver
        // reacts to the changed network state.
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        phone.settle(500);
        assertEquals(View.VISIBLE, phone.find("tv_no_net").getVisibility());
        shadowOf(cm).setActiveNetworkInfo(connected);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        phone.settle(500);
        assertEquals(View.GONE, phone.find("tv_no_net").getVisibility());
    }

    @Test
    public void timetableShowsBannerMarksAndTheChosenDay() {
        main();
        // The banner list is the first child of the recyclerViewBanner container, and the server
        // seeds two items.
        RecyclerView banner = (RecyclerView) ((ViewGroup) phone.find("recyclerViewBanner")).getChildAt(0);
        assertEquals(2, banner.getAdapter().getItemCount());
        banner.getLayoutManager().findViewByPosition(0).performClick();
        phone.settle(1000);
        assertTrue(on(WebActivity.class));
        phone.back();
        // The calendar's marks map is private and keyed by "%04d%02d%02d", a four-digit year
        // followed by a zero-padded month and day, so today's key is built the same way.
        Map<String, com.haibin.calendarview.Calendar> marks = schemes();
        Calendar c = Calendar.getInstance();
        assertTrue(marks.containsKey(String.format("%04d%02d%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))));
        assertTrue(shows("Lesson 1 Red and Blue") && shows("进入课堂") && shows("(1节课程)"));

        day(1);
        assertTrue(shows("Lesson 2 My Favourite Color") && shows("课前预习"));
        day(2);
        assertTrue(shows("当天没有课程"));
        phone.click("view_date");
        phone.settle(1000);
        assertTrue(shows("Lesson 1 Red and Blue"));
        // With the server stopped, the request for the previous day fails and the timetable shows
        // the network-error text.
        server.stop();
        day(-1);
        assertTrue(shows("网络错误，请检查网络连接"));
    }

    @SuppressWarnings("unchecked")
    private Map<String, com.haibin.calendarview.Calendar> schemes() {
        try {
            // Reflection failures are wrapped in an AssertionError, so the test fails without its
            // callers having to declare checked exceptions.
            Field f = CalendarView.class.getDeclaredField("schemes");
            f.setAccessible(true);
            return (Map<String, com.haibin.calendarview.Calendar>) f.get(phone.find("calendarView"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void rowActionsOpenTheirScreens() {
        main();
        // tv_btn1 is on today's row. The past class seven days back carries the note, comment,
        // homework and micro-class actions.
        phone.click("tv_btn1");
        back(ClassDetailActivity.class);
        day(-7);
        phone.click("tv_btn3");
        back(ClassNoteActivity.class);
        phone.click("tv_comment");
        back(CommentActivity.class);
        phone.click("tv_excise");
        back(ExciseClassActivity.class);
        phone.click("tv_micro_class");
        // The last screen is only checked for opening; nothing after it needs the main screen.
        assertTrue(on(MicroClassActivity.class));
    }


    @Test
    public void enterClassNeedsTheWindowTheToolAndThePermissions() {
        main();
        // Without camera and microphone permissions, entering the class stops at a dialog.
        // Permissions are granted through the application's shadow.
        phone.click("tv_btn2");
        assertTrue(dialogShows("缺少摄像头或麦克风权限。"));
        phone.back();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        phone.settle(1100);
        phone.click("tv_btn2");
        assertFalse(phone.screen().contains("缺少摄像头"));
        back(TeachingClassActivity.class);

        // The class's tool is changed on the server, and view_date reloads today so the row picks
        // up the change before the tap.
        server.state().classes.get("90005").useTool = "1";
        phone.click("view_date");
        phone.settle(1100);
        phone.click("tv_btn2");
        assertTrue(dialogShows("当前课程的上课方式为 SKYPE,本平台只支持abc360上课方式"));
        phone.back();

        // up to one day from the start of today the class can be entered; later it is previewed
        server.state().classes.get("90006").begin = State.startOfDay(State.now(), 1);
        day(1);
        assertTrue(shows("进入课堂"));
        // Moving the start 60 past the start of tomorrow makes the row show preview. day(0) then
        // day(1) refetches tomorrow so the new start is read.
        server.state().classes.get("90006").begin = State.startOfDay(State.now(), 1) + 60;
        day(0);
        day(1);
        assertTrue(shows("课前预习"));
    }

    @Test
    public void homeworkPageDrivesTheScoringHandlers() throws Exception {
        main();
        day(-7);
        phone.click("tv_excise");
        ExciseClassActivity excise = (ExciseClassActivity) phone.current();
        WebView web = excise.findViewById(R.id.webview);
        // The homework page is loaded with the class id 90002 of the past class in its query.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("files/homework.html?cid=90002"));
        phone.finishPages(web);
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("WebViewJavascriptBridge"));
        // The bridge's send method is private, so it is called by reflection with the JSON that
        // the page would post: a handler name, optional data and a callback id.
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBNative");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, "{\"handlerName\":\"initCloudEngine\",\"callbackId\":\"js_1\"}");
        phone.settle(500);
        // The handler's answer comes back as evaluated JavaScript, which is why the last evaluated
        // script is checked.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("initCloudEngine successful"));

        // Left during a one-second scoring: the time runs out with no recorder.
        send.invoke(bridge, "{\"handlerName\":\"startEngineForEnglishScore\",\"data\":{\"text\":\"apple\",\"type\":0,\"duration\":1},\"callbackId\":\"js_2\"}");
        phone.settle(300);
        phone.back();
        phone.settle(1500);
        // Leaving the screen destroys the activity even though the one-second scoring never got a
        // recorder.
        assertTrue(excise.isDestroyed());
    }

    @Test
    public void flutterCallsReachTheAppHandlers() {
        main();
        // The argument is a JSON string. The count appears as the last child of the title bar.
        MethodCall count = new MethodCall("fetchRemoteNotificationsCount", "{\"custom\":{\"count\":5}}");
        global().callFromDart("com.dy.base.methodChannel", count, null);
        phone.settle(300);
        ViewGroup title = (ViewGroup) phone.find("title");
        assertEquals("5", ((TextView) title.getChildAt(title.getChildCount() - 1)).getText().toString());
        // The result is captured in an array from the anonymous callback and read right after the
        // call with no settle, so the test relies on success being called before callFromDart
        // returns.
        final Object[] header = new Object[1];
        global().callFromDart("com.dy.base.methodChannel", new MethodCall("setHeader", null), new MethodChannel.Result() {
            public void success(Object r) { header[0] = r; }
            public void error(String c, String m, Object d) { }
            public void notImplemented() { }
        });
        assertTrue(String.valueOf(header[0]).contains("PHPSESSID"));

        // The class three days ahead opens a Flutter screen on tv_btn2, and that screen's own
        // cached engine asks for the preview.
        day(3);
        phone.click("tv_btn2");
        assertTrue(on(MyFlutterActivity.class));
        String arg = "{\"custom\":{\"isMain\":true,\"resourceUrl\":\"" + server.baseUrl() + "files/SK1.pdf\"}}";
        FlutterEngineCache.getInstance().get("com.animation.course.module.engine").getDartExecutor()
                .callFromDart("com.dy.base.methodChannel", new MethodCall("pushToPreview", arg), null);
        phone.settle(1000);
        assertTrue(on(PreviewActivity.class));
    }

    /**
     * The global engine is looked up in the cache on each call.
     */
    private io.flutter.embedding.engine.dart.DartExecutor global() {
        return FlutterEngineCache.getInstance().get("com.global.engine").getDartExecutor();
    }
}
