/*
 * Drives a class whose lesson carries an H5 courseware package. Before each test the class's
 * lesson is pointed at 30022. The test then downloads the package from the detail screen, enters
 * the class and talks to the page through its JavaScript bridge. fromPage pushes raw bridge
 * messages into the page's native interface, and findWebView finds the bridge web view in the
 * window. Assertions read the shadow web view's last loaded URL and last evaluated script, and the
 * text heard on the class topic.
 */
package com.tordezo.student.teaching;

import android.view.View;
import android.webkit.WebView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import wendu.webviewjavascriptbridge.WVJBWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class's lesson 30022 has an H5 courseware package on the server (files/h5/SK1-U2-L2.zip). */
public class H5ClassTest extends ClassTest {

    /**
     * Runs before each test, so class data built later already names the H5 lesson.
     */
    @Before
    public void h5Lesson() {
        server.state().classes.get(CLASS).mid = "30022";
    }

    @Test
    public void coursewareDownloadsLoadsAndFollowsTheClass() throws Exception {
        openDetail(classData());
        assertTrue(phone.screen().contains("下载课件"));
        phone.click("tv_h5_status");
        phone.settle(3000);
        assertTrue(phone.screen(), phone.screen().contains("课件已下载"));
        phone.click("tv_enter_class");
        phone.settle(2000);

        // The web view is found by type, not id, so the search starts at the window's decor view.
        WVJBWebView page = findWebView(phone.current().getWindow().getDecorView());
        ShadowWebView web = shadowOf((WebView) page);
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().endsWith("/dist/index.html"));
        phone.finishPages(page);
        phone.settle(500);

        // A message that is not JSON is dropped; the page asks for its lesson; the answer carries
        // lesson.json of the package.
        fromPage(web, "not json");
        fromPage(web, "{\"handlerName\":\"getLessonConfig\",\"callbackId\":\"js_1\"}");
        assertTrue(web.getLastEvaluatedJavascript(), web.getLastEvaluatedJavascript().contains("js_1")
                && web.getLastEvaluatedJavascript().contains("My Favourite Color"));
        // The teacher's messages reach the page.
        teacher("page", "2");
        assertTrue(web.getLastEvaluatedJavascript().contains("receiveClassMessage"));
        // The page's animation event goes to the class.
        fromPage(web, "{\"handlerName\":\"sendAnimationEvent\",\"data\":{\"am_type\":\"audio\",\"am_id\":\"a1\",\"am_name\":\"x\",\"am_event\":\"end\"}}");
        assertTrue(heardText(), heardText().contains("\"type\":702"));

        // Material 0 shows the PDF pager while the page is hidden, and material 1 shows the web
        // view container again.
        teacher("material", "0");
        assertEquals(View.VISIBLE, phone.find("viewpager").getVisibility());
        assertFalse(page.isShown());
        teacher("material", "1");
        assertEquals(View.VISIBLE, phone.find("fl_h5_web_view_container").getVisibility());
    }

    /**
     * Calls the bridge object's send method by reflection, as the page's script would; the 1500 ms
     * settle lets the app handle the message before the caller asserts.
     */
    private void fromPage(ShadowWebView web, String json) throws Exception {
        Object bridge = web.getJavascriptInterface("WVJBNative");
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, json);
        phone.settle(1500);
    }

    /**
     * Depth-first search that returns the first bridge web view in child order, or null when the
     * subtree holds none.
     */
    private static WVJBWebView findWebView(View v) {
        if (v instanceof WVJBWebView) {
            return (WVJBWebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WVJBWebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
