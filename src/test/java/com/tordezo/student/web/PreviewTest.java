/*
 * Opens the lesson preview screen with class 90010's data, as the second student's timetable
 * returns it, serialized to JSON as an intent extra. One test plays and pauses audio, steps
 * through both tracks and sees both PDF pages. The other stops the stub server before opening so
 * the material download fails, then restarts it on the same port and retries.
 */
package com.tordezo.student.web;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tordezo.student.project.ui.preview.PreviewActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PreviewTest extends WebAreaTest {

    /** Lesson 1 Greetings's class 90010 as the second student's timetable sends it: its PDF and two tracks. */
    private String classData() {
        // Signs in as the second student here, so each test that calls classData starts signed in.
        signIn("13800000002", "654321");
        return JSON.toJSONString(classData("90010"));
    }

    @Test
    public void previewShowsTheMaterialPagesAndPlaysTheLessonAudio() {
        open(PreviewActivity.class, "classData", classData());
        assertEquals("Track 1 Hello", await("tv_audio", "Track 1 Hello"));
        assertFalse(phone.find("tv_load_pdf").isShown());
        RecyclerView pages = (RecyclerView) phone.find("viewpager");
        assertEquals(2, pages.getAdapter().getItemCount());
        MediaPlayer player = ReflectionHelpers.getField(phone.current(), "mediaPlayer");
        phone.click("iv_play");
        // One button toggles play and pause; previous stays disabled on the first track, and next
        // on the last.
        assertTrue(player.isPlaying());
        phone.click("iv_play");
        assertFalse(player.isPlaying());
        assertFalse(phone.find("iv_last").isEnabled());
        phone.click("iv_next");
        assertEquals("Track 2 Goodbye", await("tv_audio", "Track 2 Goodbye"));
        assertFalse(phone.find("iv_next").isEnabled());
        assertTrue(phone.find("iv_last").isEnabled());
        phone.click("back");
        assertFalse(phone.current() instanceof PreviewActivity);
    }

    @Test
    public void aFailedDownloadShowsTheRetryTextAndTappingItLoadsThePages() {
        String data = classData();
        // The port is kept before stopping, so the restarted server answers at the address the
        // screen already uses.
        int port = server.port();
        server.stop();
        open(PreviewActivity.class, "classData", data);
        assertEquals("教材加载失败，点击重试", await("tv_load_pdf", "教材加载失败，点击重试"));

        server = StubServer.start(port);
        phone.click("tv_load_pdf");
        phone.settle(2000);
        assertFalse(phone.find("tv_load_pdf").isShown());
        assertEquals(2, ((RecyclerView) phone.find("viewpager")).getAdapter().getItemCount());
    }
}
