package com.tordezo.student.web;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.tordezo.student.AppTest;
import com.tordezo.student.R;
import com.tordezo.student.project.ui.web.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** WebActivity on the stand-in site: pages, fast login, back/close, ad block, the JS bridge's pay. */
public class WebPageTest extends AppTest {

    private String title() {
        return ((android.widget.TextView) phone.find("tv_title")).getText().toString();
    }

    private Intent web(String url, String token, boolean share, String shareData) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        i.putExtra(WebActivity.WEB_URL, url).putExtra(WebActivity.TOKEN, token)
                .putExtra(WebActivity.HAS_TOP_SHARE, share).putExtra(WebActivity.SHARE_DATA, shareData);
        return i;
    }

    @Test
    public void tokenPostsFastLoginThenShowsTheStudentsLevelPage() {
        server.state().fastLandTokens.put("tok1", server.state().students.values().iterator().next().id);
        phone.launch();
        phone.open(web("https://www.demoschool.example/Web/MemberCenterWap/sjLevel", "tok1", true, ""));
        phone.settle(1500);
        assertEquals("我的级别", title());
        assertEquals("[Web/Index/fast_login, Web/MemberCenterWap/sjLevel]", server.state().webHits.toString());
        phone.click("iv_back");
        assertFalse(phone.current() instanceof WebActivity);
    }
}
