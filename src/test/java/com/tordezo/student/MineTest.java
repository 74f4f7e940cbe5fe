/*
 * Covers the Mine tab and its screens for student 10001: the header values, the A-coin log with
 * type and month filters and load-more, a camera avatar upload, class history, personal info and
 * addresses, orders and payment, and the stop-class and return-card screens. Each test starts
 * through main(), which logs in and dismisses the latest AlertDialog. Each then checks both the
 * screen and the server's student record. Gesture helpers send raw MotionEvents because some rows
 * and the month wheel respond to touches rather than clicks.
 */
package com.tordezo.student;

import android.Manifest;
import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.classdetail.CommentActivity;
import com.tordezo.student.project.ui.mine.ACoinActivity;
import com.tordezo.student.project.ui.mine.AvatarActivity;
import com.tordezo.student.project.ui.mine.ClassHistoryActivity;
import com.tordezo.student.project.ui.mine.DetailSettingInfoActivity;
import com.tordezo.student.project.ui.mine.MySettingInfoActivity;
import com.tordezo.student.project.ui.mine.OrderActivtiy;
import com.tordezo.student.project.ui.mine.ReturnCardActivity;
import com.tordezo.student.project.ui.mine.StopClassActivity;
import com.tordezo.student.project.ui.mine.StopClassReasonActivity;
import com.tordezo.student.project.ui.mine.address.AddressAddActivity;
import com.tordezo.student.project.ui.mine.address.AddressListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineTest extends AppTest {

    private State.Student lily() {
        return server.state().students.get("10001");
    }

    /** Logs in and reads the main screen's notice. */
    private void main() {
        login("13800000001", "123456");
        // Waits up to 20 × 500 ms for an AlertDialog. If none appears, the cast on the next line
        // fails.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            phone.settle(500);
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        phone.settle(500);
    }

    /** Logs in, reads the notice and opens the Mine tab. */
    private void mine() {
        main();
        phone.click("tab_mine");
        phone.settle(1000);
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    private int rows() {
        return ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount();
    }

    /**
     * getChildAt counts the laid-out child views, not adapter positions, so i is the i-th row on
     * screen.
     */
    private View row(int i) {
        return ((RecyclerView) phone.find("recyclerView")).getChildAt(i);
    }

    /** A finger down at (x, y), moved by dy in steps, then lifted. */
    private void drag(View v, float x, float y, float dy) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, each 20 ms later and dy/10 further along, end with the lift at 240 ms at the
        // full distance.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, x, y + dy, 0));
        phone.settle(1000);
    }

    /** Taps a view inside a RecyclerView row with a finger (the rows listen to touches). */
    private void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // These are the view's centre in window coordinates. The events go to the decor view, so
        // the whole window routes them as it would a finger.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = phone.current().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 50 ms apart make a short tap.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        phone.settle(600);
    }

    /**
     * Opens the month picker from id and picks the month before this one: a finger drags the month
     * wheel down one row (2.4 times its 18sp text) and rests there before lifting, then taps 确定.
     */
    private void pickLastMonth(String id) {
        phone.click(id);
        // One wheel row in pixels: 18 sp × 2.4, converted with the display metrics. At a scaled
        // density of 1, that is 43.2 px.
        float row = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18 * 2.4f, phone.current().getResources().getDisplayMetrics());
        float[] xy = new float[26];
        // Thirteen points: the first at y=50 and the other twelve at 50 + row, so the finger moves
        // down one row and rests there before lifting.
        for (int i = 0; i < xy.length; i += 2) {
            xy[i] = 50;
            xy[i + 1] = i == 0 ? 50 : 50 + row;
        }
        phone.drag(phone.find("wheel_month"), xy);
        phone.touch(phone.findText("确定"));
        phone.settle(1000);
    }

    @Test
    public void mineShowsTheStudentAndItsRowsOpenTheirScreens() {
        mine();
        assertEquals("Lily", text("tv_name"));
        // The header text carries the seeded balance of 180, and the other fields carry the score
        // and the level.
        assertEquals("剩余A币 ( 180 )", text("ll_acoin"));
        assertEquals("当前积分:260分", text("tv_score"));
        assertEquals("Level: 3", text("tv_level"));
        // Each pair is a view id and the simple name of the activity it must open. Back returns to
        // the tab before the next click.
        String[][] rows = {{"rl_head", "MySettingInfoActivity"}, {"tv_class_history", "ClassHistoryActivity"},
                {"ll_acoin", "ACoinActivity"}, {"tv_dingdan", "OrderActivtiy"}, {"tv_setting", "SettingActivity"}};
        for (String[] r : rows) {
            phone.click(r[0]);
            assertEquals(r[1], phone.current().getClass().getSimpleName());
            phone.back();
        }
        phone.click("rl_customer_service");
        // The customer-service row opens nothing here. It only shows this toast.
        assertEquals("Customer service is not available here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void acoinLogFiltersByTypeAndMonthAndLoadsMoreToTheEnd() {
        mine();
        phone.click("ll_acoin");
        phone.settle(1000);
        // The log has 5 rows in all, and 3 of them are of the class-selection type.
        assertEquals(5, rows());
        phone.click("tv_type");
        assertEquals(View.VISIBLE, phone.find("ll_type").getVisibility());
        phone.click("tab_select_class");
        assertEquals("选课扣币", text("tv_type"));
        assertEquals(View.GONE, phone.find("ll_type").getVisibility());
        assertEquals(3, rows());
        // Confirming the month picker without moving it keeps the current month, which is shown as
        // 本月.
        phone.click("tv_time");
        phone.click("tv_ok");
        assertEquals("本月", text("tv_time"));
        View list = phone.find("pull_refreshLayout");
        ((RecyclerView) phone.find("recyclerView")).scrollToPosition(rows() - 1);
        phone.settle(300);
        drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, -list.getHeight() * 0.6f);
        assertEquals("没有更多记录", ShadowToast.getTextOfLatestToast());
        pickLastMonth("tv_time");
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so it equals last month's 1-based number. January is the
        // exception: MONTH 0 becomes 12. For example, MONTH 4 gives "04".
        assertEquals(String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) == 0 ? 12 : c.get(Calendar.MONTH)), text("tv_time"));
    }

    /**
     * Writes a blank 600 × 600 JPEG at quality 90, creating the parent folders first.
     */
    private static void jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void avatarTakenWithTheCameraIsCroppedCompressedAndUploaded() throws Exception {
        // The camera and storage permissions are granted up front, so the camera path runs without
        // a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public DCIM folder lies in the external storage (which FileProvider shares).
        // (Constant's photo folder was fixed by the first test of this JVM: both lie under the temp folder.)
        ShadowEnvironment.setExternalStorageDirectory(new File(System.getProperty("java.io.tmpdir")).toPath());
        mine();
        // This drawable is kept so it can be compared by identity once the new avatar is shown.
        android.graphics.drawable.Drawable before = ((ImageView) phone.find("iv_avatar")).getDrawable();
        phone.click("iv_avatar");
        assertTrue(phone.current() instanceof AvatarActivity);
        phone.click("iv_toolbar_more");
        phone.click("btn_photo");
        File picture = new File(System.getProperty("java.io.tmpdir"), "picture.jpg");
        jpeg(picture);
        phone.photo(picture); // the camera
        phone.photo(picture); // the cropper
        phone.settle(1500);
        // The server stores the new avatar under a path containing avatar/10001_.
        assertTrue(lily().avatar.contains("avatar/10001_"));
        // The last recorded upload must be under the field appLog.
        assertEquals("appLog", server.state().uploads.get(server.state().uploads.size() - 1).get("field"));
        phone.back();
        phone.settle(1500);
        assertNotSame(before, ((ImageView) phone.find("iv_avatar")).getDrawable()); // the uploaded picture, fetched
    }

    @Test
    public void classHistoryListsThisMonthsClassesAndOpensDetailAndComment() {
        mine();
        phone.click("tv_class_history");
        phone.settle(1000);
        assertTrue(phone.current() instanceof ClassHistoryActivity);
        assertTrue(rows() > 0);
        // touch is used instead of performClick because these row views respond to touch events.
        touch(row(0).findViewById(R.id.tv_lesson_name));
        assertTrue(phone.current() instanceof ClassDetailActivity);
        phone.back();
        touch(row(0).findViewById(R.id.tv_comment));
        assertTrue(phone.current() instanceof CommentActivity);
        phone.back();
        pickLastMonth("iv_shaixuan");
        // After picking last month, no heading for this month's year and month may remain on
        // screen.
        assertFalse(phone.screen().contains(new SimpleDateFormat("yyyy年MM月").format(new Date())));
    }

    @Test
    public void personalInfoChecksTheNicknameAndSavesNicknameCityAndIdentity() {
        mine();
        phone.click("rl_head");
        phone.settle(800);
        assertEquals("Lily", text("tv_nickname_setting"));
        assertEquals("学生", text("tv_identify_setting"));
        phone.click("tv_nickname_container");
        assertTrue(phone.current() instanceof DetailSettingInfoActivity);
        phone.type("edt_username", "Li");
        phone.click("tv_save");
        // A two-character nickname is refused with this toast, because three is the minimum.
        assertEquals("字符少于3，无法保存", ShadowToast.getTextOfLatestToast());
        phone.type("edt_username", "Lily2026");
        phone.click("tv_save");
        phone.settle(800);
        assertTrue(phone.current() instanceof MySettingInfoActivity);
        assertEquals("Lily2026", text("tv_nickname_setting"));
        assertEquals("Lily2026", lily().nickname);
        phone.click("tv_city_container");
        // Confirming the city picker without scrolling saves its first entry, for both the screen
        // and the server record.
        phone.tapText("确定");
        phone.settle(800);
        assertEquals("北京市 北京市", text("tv_city_setting"));
        assertEquals("北京市", lily().city);
        phone.click("tv_identify_container");
        phone.tapText("确定");
        phone.settle(800);
        assertEquals("学生", text("tv_identify_setting"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        phone.back();
        assertEquals("Lily2026", text("tv_name"));
    }

    @Test
    public void addressesAreListedAddedWithTheirChecksAndDeleted() {
        mine();
        phone.click("rl_head");
        phone.click("tv_address");
        phone.settle(800);
        assertTrue(phone.current() instanceof AddressListActivity);
        assertEquals(1, rows());
        phone.click("tv_add");
        phone.type("input_username", "王");
        phone.type("input_mobile", "13900000000");
        phone.type("edt_detail", "人民路1号3楼");
        // Save stays disabled until the district is picked.
        assertFalse(phone.find("tv_save").isEnabled());
        phone.click("edt_distinct");
        phone.tapText("确定");
        assertTrue(phone.find("tv_save").isEnabled());
        phone.click("tv_save");
        // A one-character name is refused, because the name must be 2 to 25 characters long.
        assertEquals("收货人姓名长度需在2-25个字符之间", ShadowToast.getTextOfLatestToast());
        phone.type("input_username", "王小明");
        phone.click("tv_save");
        phone.settle(800);
        assertEquals(2, lily().addresses.size());
        assertEquals(2, rows());
        // The new address is the second row, and it opens in the edit screen with its name filled
        // in.
        row(1).performClick();
        phone.settle(500);
        assertTrue(phone.current() instanceof AddressAddActivity);
        assertEquals("王小明", text("input_username"));
        phone.click("rv_delete");
        phone.tapText("确定");
        phone.settle(800);
        assertEquals(1, lily().addresses.size());
        assertEquals(1, rows());
    }

    @Test
    public void ordersLoadMoreRefuseInstallmentsAndPayNowEndsUnpaidInPingpp() {
        mine();
        phone.click("tv_dingdan");
        phone.settle(800);
        assertTrue(phone.current() instanceof OrderActivtiy);
        // The first page holds 10 orders, and the drag to load more brings in the 11th.
        assertEquals(10, rows());
        View list = phone.find("pull_refreshLayout");
        ((RecyclerView) phone.find("recyclerView")).scrollToPosition(rows() - 1);
        phone.settle(300);
        drag(list, list.getWidth() / 2f, list.getHeight() * 0.8f, -list.getHeight() * 0.6f);
        assertEquals(11, rows()); // the second page
        ((RecyclerView) phone.find("recyclerView")).scrollToPosition(0);
        phone.settle(300);
        // Row 0 is an instalment order, which cannot be paid in this client.
        row(0).findViewById(R.id.tv_pay).performClick();
        phone.settle(300);
        assertTrue(phone.screen().contains("分期订单暂时不支持当前客户端支付"));
        phone.back();
        row(1).findViewById(R.id.tv_pay).performClick();
        phone.settle(300);
        // Paying row 1 through 支付宝 fails in the payment channel. The app returns to the orders
        // screen with a channel_returns_fail toast, and the row's button still reads 去支付.
        phone.tapText("支付宝");
        phone.settle(1000);
        assertTrue(phone.current() instanceof OrderActivtiy);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("channel_returns_fail"));
        assertEquals("去支付", ((TextView) row(1).findViewById(R.id.tv_pay)).getText().toString());
    }

    @Test
    public void stopClassAndReturnCardScreensWorkWhenStarted() {
        main();
        // These screens are opened by intent rather than from the tab.
        phone.current().startActivity(new Intent(phone.current(), StopClassActivity.class));
        phone.settle(800);
        assertEquals("2", text("tv_card_num"));
        touch(row(1).findViewById(R.id.tv_stop));
        assertTrue(phone.current() instanceof StopClassReasonActivity);
        phone.click("tv_stop");
        // An empty reason is refused with this toast before anything is sent.
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        phone.type("edt_comment", "出门旅行");
        phone.click("tv_stop");
        phone.settle(800);
        // The server's leave-card count drops from the 2 shown to 1.
        assertEquals(1, lily().leaveCards);
        phone.back();
        phone.current().startActivity(new Intent(phone.current(), ReturnCardActivity.class));
        phone.settle(800);
        assertEquals("3", text("tv_class_num"));
        phone.click("tv_return_money");
        phone.settle(800);
        assertTrue(phone.screen().contains("返币成功"));
        // The balance goes from 180 to 183, in line with the 3 shown in tv_class_num.
        assertEquals(183, lily().acoin);
    }
}
