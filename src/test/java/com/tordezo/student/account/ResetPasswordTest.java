/*
 * Tests the password reset screen from two entry points, the login screen's forgot-password link
 * and settings, and also logout from settings. `reset` walks the shared form: SMS code, a
 * too-short password, a mismatched pair, then the matching pair, and finally checks that the
 * server holds the new password's MD5. Where the app goes afterwards depends on the entry point:
 * back to `LoginActivity` from login, or to `SwitchActivity` with cookies cleared from settings.
 */
package com.tordezo.student.account;

import android.app.Dialog;
import android.widget.TextView;

import com.tordezo.student.AppTest;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.tordezo.student.project.ui.login.LoginActivity;
import com.tordezo.student.project.ui.login.ResetPasswordActivity;
import com.tordezo.student.project.ui.login.SwitchActivity;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ResetPasswordTest extends AppTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** On the reset screen: phone code, then the new password twice, up to the success dialog. */
    private void reset(String password) {
        // Precondition: the caller has already opened `ResetPasswordActivity` with `edt_username`
        // holding the mobile used below.
        assertTrue(phone.current() instanceof ResetPasswordActivity);
        assertFalse(phone.find("tv_next").isEnabled());
        phone.click("tv_get_code");
        phone.settle(1500);
        // The code is read for one fixed mobile, so every caller must reset that same account.
        phone.type("edt_code", server.state().smsInbox.get("13800000001"));
        phone.click("tv_next");
        phone.settle(1000);
        assertTrue(phone.find("rel_password").isShown());
        // Five characters are one short of the 6-to-16 rule, so this attempt must show the length
        // error.
        phone.type("edt_password", "12345");
        phone.type("edt_password_agin", "12345");
        phone.click("tv_next");
        assertEquals("密码长度保持在6-16位呀~", text("tv_erroc_msg3"));
        phone.type("edt_password", password);
        // Appending "x" makes the second entry differ from the first whatever the password is.
        phone.type("edt_password_agin", password + "x");
        phone.click("tv_next");
        assertEquals("你刚输入的可不是这个哦~", text("tv_erroc_msg4"));
        phone.type("edt_password_agin", password);
        phone.click("tv_next");
        phone.settle(1000);
        assertTrue(phone.screen().contains("修改密码成功"));
        // Closing the success dialog is what moves the app on to the screen each test checks next.
        phone.tapText("确定");
        phone.settle(500);
        assertEquals(TransformUtil.getMD5(password), server.state().studentByMobile("13800000001").passwordMd5);
    }

    /** Logs in, closes the notice that the main screen shows, and opens settings from the Mine tab. */
    private void toSettings() {
        login("13800000001", "123456");
        phone.settle(1500);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice may not appear. Back is pressed only when a dialog is showing, because
        // otherwise it would leave the main screen.
        if (notice != null && notice.isShowing()) {
            phone.back();
        }
        phone.click("tab_mine");
        phone.click("tv_setting");
        assertTrue(phone.current() instanceof SettingActivity);
    }

    @Test
    public void resetFromLoginReturnsToLoginWhereTheNewPasswordWorks() {
        phone.launch();
        phone.click("tv_login");
        phone.click("tv_forget_password");
        phone.type("edt_username", "13800000001");
        reset("newpass1");
        assertTrue(phone.current() instanceof LoginActivity);
        assertTrue(login("13800000001", "newpass1") instanceof MainActivity);
    }

    @Test
    public void resetFromSettingsLogsOutToTheStartScreen() {
        toSettings();
        phone.click("tv_change_password");
        // Coming from settings, the form is prefilled with the logged-in mobile.
        assertEquals("13800000001", text("edt_username"));
        reset("newpass2");
        assertTrue(phone.current() instanceof SwitchActivity);
        // A new cookie store read after the reset is empty, so the session has been dropped.
        assertTrue(new OkHttpCookieStore(phone.current()).getCookie().isEmpty());
    }

    @Test
    public void logoutFromSettingsReturnsToTheStartScreen() {
        toSettings();
        phone.click("tv_logout");
        assertTrue(phone.settle(1000) instanceof SwitchActivity);
        // Logout passes `reLogin=true`, and a fresh launch afterwards also stays on the start
        // screen because no session is left.
        assertTrue(phone.current().getIntent().getBooleanExtra("reLogin", false));
        assertTrue(new OkHttpCookieStore(phone.current()).getCookie().isEmpty());
        assertTrue(phone.launch() instanceof SwitchActivity);
    }
}
