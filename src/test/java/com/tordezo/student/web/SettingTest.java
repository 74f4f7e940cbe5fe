/*
 * Covers the settings screen. The about, privacy and agreement rows each open a web page whose
 * path the stub server records, and the password row opens the reset screen. The version row asks
 * for confirmation before leaving. The second test writes a 2048-byte file into the download
 * folder, checks the cache size label and clears it, then unbinds WeChat for student 10002.
 */
package com.tordezo.student.web;

import com.tordezo.student.Constant;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.ui.login.ResetPasswordActivity;
import com.tordezo.student.project.ui.setting.SettingActivity;
import com.tordezo.student.project.ui.web.WebActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingTest extends WebAreaTest {

    @Test
    public void settingPagesPasswordAndVersionRow() {
        signIn();
        LocalUserInfo.getInstance().saveValue(LocalUserInfo.KEY_LAST_VERSION, "9.9.9");
        open(SettingActivity.class);
        phone.click("tv_about_us");
        assertEquals("关于我们", await("tv_title", "关于我们"));
        phone.click("tv_close");
        phone.click("tv_privacy");
        assertEquals("隐私政策", await("tv_title", "隐私政策"));
        phone.click("tv_close");
        phone.click("tv_user_protocol");
        assertEquals("用户协议", await("tv_title", "用户协议"));
        phone.click("tv_close");
        assertTrue(server.state().webHits.containsAll(java.util.Arrays.asList("web/index/aboutApp", "index/privacy", "index/protocol")));

        phone.click("tv_change_password");
        assertTrue(phone.current() instanceof ResetPasswordActivity);
        phone.back();
        phone.click("tv_version");
        assertTrue(phone.screen().contains("检查可升级的版本?"));
        phone.tapText("确定");
        assertFalse(phone.current() instanceof SettingActivity);
    }

    @Test
    public void clearCacheShowsTheSizeAndEmptiesTheFolderAndUnbindWechat() throws Exception {
        signIn("13800000002", "654321");
        File cached = new File(Constant.DIR_DOWNLOAD, "lesson.pdf");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        open(SettingActivity.class);
        // 2048 bytes is 2048 / 1024 = 2.00KB, shown with two decimals.
        assertEquals("2.00KB", text("tv_cache_size"));
        phone.click("tv_clear_cache");
        assertTrue(phone.screen().contains("toast: 缓存已清除"));
        assertEquals("", text("tv_cache_size"));
        // Clearing removes the download folder itself, not just its files, and leaves the size
        // label empty.
        assertFalse(new File(Constant.DIR_DOWNLOAD).exists());

        phone.click("tv_unbind");
        phone.tapText("解绑");
        phone.settle(1000);
        assertTrue(phone.screen().contains("toast: 解绑成功"));
        // Confirming the unbind clears the stored openid of student 10002, who signed in above.
        assertNull(server.state().students.get("10002").wechatOpenid);
    }
}
