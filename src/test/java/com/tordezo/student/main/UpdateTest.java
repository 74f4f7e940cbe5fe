package com.tordezo.student.main;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.tordezo.student.AppTest;
import com.tordezo.student.project.retrofit.download.DownloadUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** In a class of its own: the downloader keeps its service connection in statics. */
public class UpdateTest extends AppTest {

    @Test
    public void forcedUpdateCannotBeDismissedAndDownloadsThePackage() {
        // external storage laid out as on a phone: the public Download folder inside it
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        server.state().seed.appVersion.version = "9.0.0";
        server.state().seed.appVersion.minVersion = "9.0.0";
        login("13800000001", "123456");
        for (int i = 0; i < 60 && !phone.screen().contains("有新的升级"); i++) {
            phone.settle(250);
        }
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing() && phone.screen().contains("有新的升级"));
        assertFalse(update.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled());
        phone.back();
        assertTrue(update.isShowing());

        phone.tapText("立即安装");
        Dialog progress = ShadowDialog.getLatestDialog();
        // the download's progress dialog (it may already have closed: the package is small)
        assertTrue(progress instanceof ProgressDialog && progress != update);
        phone.settle(4000);
        assertFalse(progress.isShowing());
        assertNotNull(DownloadUtil.getFileByUrl(server.baseUrl() + "files/student-1.0.0.apk"));
    }
}
