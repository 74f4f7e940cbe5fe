/*
 * Drives the login flows end to end through `phone` and checks the results against the stub
 * server's state. Each test starts with `phone.launch()` on the start screen and reaches the login
 * screen with a tap on `tv_login`. It covers password, SMS-code and WeChat entry points, and a
 * login counts as successful when `MainActivity` becomes the current screen. SMS codes are read
 * from `server.state().smsInbox` after `tv_get_code` is tapped, so the settle has to run before
 * that lookup.
 */
package com.tordezo.student.account;

import android.view.View;
import android.widget.TextView;

import com.tordezo.student.AppTest;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.ui.login.RegisteActivity;
import com.tordezo.student.project.ui.login.SwitchActivity;
import com.tordezo.student.project.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Reads a `TextView`'s shown text by id; the cast fails if the id names another kind of view.
     */
    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void startShowsTheServersAdAndAStoredSessionGoesStraightToMain() {
        // With no stored session, a first launch lands on `SwitchActivity`, and the settle gives
        // the ad time to fill `iv_ad_view` and `tv_ad_text`.
        assertTrue(phone.launch() instanceof SwitchActivity);
        phone.settle(1000);
        assertTrue(phone.find("iv_ad_view").isShown());
        assertEquals("春季班开课啦", text("tv_ad_text"));

        assertTrue(login("13800000001", "123456") instanceof MainActivity);
        // A second launch after the successful login goes straight to `MainActivity`, which shows
        // that the session was kept across launches.
        assertTrue(phone.launch() instanceof MainActivity);
    }

    @Test
    public void passwordLoginOpensMainAndShowsTheServersErrors() {
        phone.launch();
        phone.click("tv_login");
        // The first `tv_login` tap opened the login screen. This `tv_login` is that screen's own
        // button, and it stays disabled until both username and password are typed.
        View login = phone.find("tv_login");
        assertFalse(login.isEnabled());
        phone.type("edt_username", "13800000001");
        assertFalse(login.isEnabled());
        phone.type("edt_password", "000000");
        assertTrue(login.isEnabled());
        phone.click("tv_login");
        phone.settle(1000);
        assertTrue(phone.find("tv_erroc_msg4").isShown());
        assertEquals("密码错误", text("tv_erroc_msg4"));

        // Only the username changes here while the wrong password stays, and the server now
        // reports the unknown account in `tv_erroc_msg3` instead of `tv_erroc_msg4`.
        phone.type("edt_username", "13900000000");
        phone.click("tv_login");
        phone.settle(1000);
        assertEquals("账号不存在", text("tv_erroc_msg3"));

        phone.type("edt_username", "13800000001");
        phone.type("edt_password", "123456");
        phone.click("tv_login");
        assertTrue(phone.settle(2000) instanceof MainActivity);
        assertEquals("13800000001", LocalUserInfo.getInstance().getUserInfo().mobile);
    }

    /**
     * Switches to the code form and asks for a code. It checks the countdown text and the
     * still-disabled button, then types the code the server holds for that mobile. Callers settle
     * afterwards to see where the login lands.
     */
    private void codeLogin(String mobile) {
        phone.launch();
        phone.click("tv_login");
        phone.click("tv_login_code");
        phone.type("edt_phone_login", mobile);
        phone.click("tv_get_code");
        phone.settle(1500);
        assertTrue(text("tv_get_code").startsWith("重新获取("));
        assertFalse(phone.find("tv_login").isEnabled());
        phone.type("edt_code", server.state().smsInbox.get(mobile));
        phone.click("tv_login");
    }

    @Test
    public void smsCodeLoginOpensMain() {
        codeLogin("13800000001");
        assertTrue(phone.settle(2000) instanceof MainActivity);
    }

    @Test
    public void smsCodeLoginOfAnUnknownPhoneGoesOnToSetAPassword() {
        // A mobile with no account is sent on to `RegisteActivity` to set a password, and the
        // server stores that password's MD5.
        codeLogin("13900000009");
        assertTrue(phone.settle(1500) instanceof RegisteActivity);
        assertEquals("请设置密码", text("tv_title"));
        phone.type("edt_password", "abc123");
        phone.type("edt_password_agin", "abc123");
        phone.click("checkbox");
        phone.click("tv_next");
        assertTrue(phone.settle(2000) instanceof MainActivity);
        assertEquals(TransformUtil.getMD5("abc123"), server.state().studentByMobile("13900000009").passwordMd5);
    }

    @Test
    public void wechatLoginWithoutTheClientAsksToInstallIt() {
        phone.launch();
        phone.click("tv_login");
        phone.click("iv_wechat");
        // Tests run without the WeChat client, so tapping the icon only raises a toast.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
