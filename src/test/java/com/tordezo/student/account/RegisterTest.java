/*
 * Covers sign-up from the start screen's register button: phone and SMS code first, then the
 * password step, with the stub server's stored account checked at the end. Both tests go through
 * `toPasswordStep`, which leaves the screen on the password step and returns the `tv_next` button
 * that both steps share.
 */
package com.tordezo.student.account;

import android.view.View;
import android.widget.TextView;

import com.tordezo.student.AppTest;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.ui.login.RegisteActivity;
import com.tordezo.student.project.ui.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** From the start screen's register button to the password step, with the code the phone got. */
    private View toPasswordStep(String mobile) {
        phone.launch();
        phone.click("tv_register");
        assertTrue(phone.current() instanceof RegisteActivity);
        // One `tv_next` view serves both steps, so the reference taken here stays valid after the
        // password step appears.
        View next = phone.find("tv_next");
        phone.type("edt_username", mobile);
        phone.click("tv_get_code");
        phone.settle(1500);
        // A wrong code is tried first, so the server's error shows in `tv_erroc_msg2` before the
        // real code from the inbox is typed.
        phone.type("edt_code", "000000");
        // `tv_next` stays disabled until the agreement checkbox is ticked, even with a phone and a
        // code entered.
        assertFalse(next.isEnabled());
        phone.click("checkbox");
        assertTrue(next.isEnabled());
        phone.click("tv_next");
        phone.settle(1000);
        assertEquals("验证码错误", text("tv_erroc_msg2"));
        phone.type("edt_code", server.state().smsInbox.get(mobile));
        phone.click("tv_next");
        phone.settle(1000);
        assertTrue(phone.find("rel_password").isShown());
        assertFalse(phone.find("rel_phone").isShown());
        return next;
    }

    @Test
    public void registerWithPhoneCodeAndPasswordOpensMain() {
        View next = toPasswordStep("13900000001");
        assertEquals("注册即可领取免费试听课", text("tv_next"));
        // On the password step the shared button starts disabled again until both password fields
        // are filled.
        assertFalse(next.isEnabled());
        phone.type("edt_password", "abcdef");
        phone.type("edt_password_agin", "abcdef");
        // An empty inviter field is accepted and does not block sign-up.
        phone.type("edt_Inviter", "");
        phone.click("tv_next");
        assertTrue(phone.settle(2000) instanceof MainActivity);
        assertEquals(TransformUtil.getMD5("abcdef"), server.state().studentByMobile("13900000001").passwordMd5);
    }

    @Test
    public void passwordsShortOrDifferentAndAnUntickedAgreementAreRefused() {
        View next = toPasswordStep("13900000002");
        phone.type("edt_password", "abc");
        phone.type("edt_password_agin", "abc");
        phone.click("tv_next");
        // Three characters fail the 6-to-16 length rule. The next attempt shows that fixing the
        // length clears `tv_erroc_msg3` and moves on to the mismatch message.
        assertEquals("密码长度保持在6-16位呀~", text("tv_erroc_msg3"));
        phone.type("edt_password", "abcdef");
        phone.type("edt_password_agin", "abcdeg");
        phone.click("tv_next");
        assertFalse(phone.find("tv_erroc_msg3").isShown());
        assertEquals("你刚输入的可不是这个哦~", text("tv_erroc_msg4"));
        // Unticking the agreement disables `tv_next` again, and no account exists on the server
        // for this mobile.
        phone.click("checkbox");
        assertFalse(next.isEnabled());
        assertTrue(phone.current() instanceof RegisteActivity);
        assertEquals(null, server.state().studentByMobile("13900000002"));
    }
}
