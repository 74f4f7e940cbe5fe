package com.tordezo.student.web;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.ui.preview.PreviewActivity;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PreviewTest extends WebAreaTest {

    private String classData() {
        String files = server.baseUrl() + "files/material/";
        return "{\"materials\":{\"mdl\":\"" + files + "SK1-U1-L1.pdf\",\"voice\":[\"" + files
                + "SK1-U1-L1.wav\"],\"voice_name\":[\"Lesson 1 Greetings\"]}}";
    }

    @Test
    public void previewShowsTheMaterialPagesAndPlaysTheLessonAudio() {
        phone.launch();
        open(PreviewActivity.class, "classData", classData());
        assertEquals("Lesson 1 Greetings", await("tv_audio", "Lesson 1 Greetings"));
        assertFalse(phone.find("tv_load_pdf").isShown());
        RecyclerView pages = (RecyclerView) phone.find("viewpager");
        assertEquals(2, pages.getAdapter().getItemCount());
        assertTrue(phone.find("iv_play").isEnabled());
        phone.click("iv_play");
        assertTrue(phone.find("iv_play").isEnabled());
        assertFalse(phone.find("iv_next").isEnabled());
        assertFalse(phone.find("iv_last").isEnabled());
        phone.click("back");
        assertFalse(phone.current() instanceof PreviewActivity);
    }

    @Test
    public void aFailedDownloadShowsTheRetryTextAndTappingItLoadsThePages() {
        phone.launch();
        String data = classData();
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
