/*
 * Points the H5 lesson's main and backup package links at files the stub server does not have,
 * then downloads and enters the class. It checks that the class falls back to the PDF pager and
 * that a type 685 message goes out on the class topic.
 */
package com.tordezo.student.teaching;

import android.view.View;

import com.tordezo.student.project.entity.ClassData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The H5 lesson 30022 whose package links fail to download. */
public class H5FallbackTest extends ClassTest {

    @Test
    public void failedDownloadFallsBackToThePdf() throws Exception {
        server.state().classes.get(CLASS).mid = "30022";
        ClassData data = classData();
        data.materials.animation_course.main_url = server.baseUrl() + "files/h5/gone.zip";
        data.materials.animation_course.backup_url = server.baseUrl() + "files/h5/backup/gone.zip";
        openDetail(data);
        phone.click("tv_h5_status");
        phone.settle(3000);
        phone.click("tv_enter_class");
        phone.settle(2000);
        assertEquals(View.VISIBLE, phone.find("viewpager").getVisibility());
        assertTrue(heardText(), heardText().contains("\"type\":685"));
    }

}
