/*
 * Opens WebActivity with intents built by web, which sets the URL, token, top share flag and share
 * data as a caller does. The tests check the fast login request that comes before the level page,
 * the invite page's blocked ad script, and back and close handling. They also cover a pay prompt
 * from the page answered through the pay callback. The bridge actions covered are share, save
 * photo, poster album pick, save to album and share image. The stub server's webHits list records
 * the paths each page load requested.
 */
package com.tordezo.student.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.sdk.WebView;
import com.tordezo.student.AppTest;
import com.tordezo.student.R;
import com.tordezo.student.project.ui.web.WebActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WebActivity on the stand-in site: pages, fast login, back/close, ad block, the JS bridge's pay. */
public class WebPageTest extends WebAreaTest {

    /**
     * Every extra is set; a null token or empty share data is passed as given.
     */
    private Intent web(String url, String token, boolean share, String shareData) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra(WebActivity.WEB_URL, url).putExtra(WebActivity.TOKEN, token)
                .putExtra(WebActivity.HAS_TOP_SHARE, share).putExtra(WebActivity.SHARE_DATA, shareData);
        return i;
    }

    @Test
    public void tokenPostsFastLoginThenShowsTheStudentsLevelPage() {
        // The token maps to the first stored student's id, so the fast login request can sign that
        // student in.
        server.state().fastLandTokens.put("tok1", server.state().students.values().iterator().next().id);
        phone.launch();
        phone.open(web("https://www.demoschool.example/Web/MemberCenterWap/sjLevel", "tok1", true, ""));
        assertEquals("我的级别", await("tv_title", "我的级别"));
        // The order shows that fast_login is requested before the target page.
        assertEquals("[Web/Index/fast_login, Web/MemberCenterWap/sjLevel]", server.state().webHits.toString());
        phone.click("iv_back");
        assertFalse(phone.current() instanceof WebActivity);
    }

    @Test
    public void invitePageBlocksTheListedAdGoesBackAndCloses() {
        phone.launch();
        // The invite page loads from the stub server over the loopback address, and its ad script
        // is never fetched.
        phone.open(web("http://127.0.0.1:" + server.port() + "/h5/invite/index.html", null, false, "{\"title\":\"一起来学英语\"}"));
        assertEquals("邀请好友", await("tv_title", "邀请好友"));
        assertTrue(server.state().webHits.contains("h5/invite/invite.js"));
        assertFalse(server.state().webHits.contains("ad/banner.js"));
        phone.webLink("abc360://invitation");
        assertTrue(phone.screen().contains("toast: 未安装可分享的客户端"));
        // After the custom-scheme link the page still cannot go back, so that link added no
        // history entry.
        assertFalse(((WebView) phone.find("webView")).canGoBack());
        phone.webLink("https://www.site.example/index/privacy");
        assertEquals("隐私政策", await("tv_title", "隐私政策"));
        phone.click("iv_back");
        assertEquals("邀请好友", await("tv_title", "邀请好友"));
        phone.click("tv_close");
        assertFalse(phone.current() instanceof WebActivity);
    }

    @Test
    public void payFromThePageAnswersUnpaidToThePage() {
        signIn();
        phone.open(web("https://www.site.example/index/protocol", null, true, ""));
        phone.settle(1500);
        phone.webPrompt("abc360://pay?id=20261201002");
        phone.tapText("支付宝");
        phone.settle(1500);
        assertTrue(phone.current() instanceof WebActivity);
        WebView page = (WebView) phone.find("webView");
        // The last evaluated script passes 1 to funPayNativeCallBack after the payment channel
        // fails.
        assertEquals("javascript:funPayNativeCallBack(1)", page.scripts().get(page.scripts().size() - 1));
        assertTrue(phone.screen().contains("toast: channel_returns_fail"));
    }

    @Test
    public void bridgeSharesSavesAndSendsTheAlbumPhotoToThePage() throws Exception {
        phone.launch();
        phone.open(web("https://www.site.example/index/protocol", null, true, ""));
        assertEquals("用户协议", await("tv_title", "用户协议"));
        // The share button asks the page for its share link; a page without one answers null.
        phone.click("iv_share");
        assertFalse(phone.screen().contains("toast: 未安装可分享的客户端"));
        // The toast appears only after the page answers the share-link request with null.
        phone.webAnswer("null");
        assertTrue(phone.screen().contains("toast: 未安装可分享的客户端"));
        phone.webPrompt("abc360://share?title=T&link=https://www.site.example/index/protocol");
        assertTrue(phone.screen().contains("toast: 未安装可分享的客户端"));
        WebView page = (WebView) phone.find("webView");
        // The savePhoto prompt's result is already complete when prompt returns.
        assertTrue(page.prompt("abc360://savePhoto").isDone());

        phone.webPrompt("abc360://madePoster");
        phone.click("btn_album");
        // A 60 by 60 PNG written to the cache folder is the album picture returned to the screen.
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
        String last = page.scripts().get(page.scripts().size() - 1);
        // The photo reaches the page as a string argument of deliveryPhoto; the check only needs
        // more than 60 characters in the call.
        assertTrue(last, last.startsWith("javascript:deliveryPhoto('") && last.length() > 60);
        phone.webBridge("saveToAlbum", pic);
        assertTrue(phone.screen().contains("album: IMG_"));
        phone.webBridge("shareImage", pic);
        phone.touch(phone.findText("微信好友"));
        assertTrue(phone.screen().contains("toast: 未安装可分享的客户端"));
    }
}
