/*
 * Tests work the app does without the user: writing a crash to the log file, resending a failed
 * device report once the server is back, and showing or hiding the network banner by ping delay.
 * It also tests which upload failure counts as delivered. The tests call the shared managers
 * directly through getInstance or getLogDataUtil. They then check either the server's recorded log
 * entries or the banner's visibility and text.
 */
package com.tordezo.student;

import android.view.View;
import android.widget.TextView;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.network.NetWorkViewNotice;
import com.tordezo.student.common.util.log.ali.AliFailureRequestCacheManager;
import com.tordezo.student.common.util.log.ali.AliLogDataUtil;

import org.junit.Test;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class BackgroundJobsTest extends AppTest {

    @Test
    public void crashIsWrittenToTheLogFolderThatTheUploadZips() throws IOException {
        // The launch runs the app's startup first, so the default uncaught-exception handler
        // called next is the one in place after launch.
        phone.launch();
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("crash for the log"));

        // The file is read right after the handler returns, with no settle, so the crash text must
        // already be written to log.csv under AppLog.LOG_PATH.
        String log = new String(Files.readAllBytes(new File(AppLog.LOG_PATH, "log.csv").toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("crash for the log"));
    }

    @Test
    public void deviceReportThatFailedIsSentAgainByTheRetry() {
        login("13800000001", "123456");
        // With the server stopped, the report's upload fails, so it can reach the server only
        // later through the retry.
        server.stop();
        AliLogDataUtil.getLogDataUtil().uploadSDKDeviceReport("class-1", 10000, "sdk disconnected");
        phone.settle(1500);

        // The new server uses the same port because the app reads its server address once per
        // process, and its recorded logs start empty.
        server = StubServer.start(server.port());
        // The retry is started by hand here rather than waited for.
        AliFailureRequestCacheManager.getInstance().startFailureRequest();
        phone.settle(1500);

        // Exactly one record shows the report arrived once, and only through the retry.
        assertEquals(1, server.state().logs.size());
        Map<String, Object> record = server.state().logs.get(0);
        assertEquals("SDKDeviceReport", record.get("type"));
        assertEquals("prod-platform-log", record.get("__topic__"));
        assertTrue(String.valueOf(record.get("data")).contains("sdk disconnected"));
    }

    @Test
    public void networkBannerHidesWhenTheServerAnswersPingsFast() {
        TextView banner = new TextView(phone.launch());
        // The banner starts in the bad state. The local server then answers pings quickly during
        // the 3 second settle, so the banner should end up GONE.
        new NetWorkViewNotice(banner).setContent(NetWorkViewNotice.NETWORK_BAD);
        phone.settle(3000);

        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void slowPingShowsTheBadBannerAndReportsTheDelay() {
        TextView banner = new TextView(login("13800000001", "123456"));
        // 650 is passed as the measured delay. It must count as slow: the bad text shows and a
        // NetworkWarning record reaches the server.
        new NetWorkViewNotice(banner).checkResult(650, NetWorkViewNotice.NETWORK_BAD);
        phone.settle(1500);

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(banner.getContext().getString(R.string.string_teaching_network_notice_bad), banner.getText().toString());
        assertEquals("NetworkWarning", server.state().logs.get(0).get("type"));
    }

    @Test
    public void onlyAnEmptyReplyCountsAsDelivered() {
        AliFailureRequestCacheManager manager = AliFailureRequestCacheManager.getInstance();
        // An EOFException (a reply with no body) counts as delivered, while a refused connection
        // or null counts as a failure to retry.
        assertTrue(manager.isAliRequestSuccess(new EOFException("End of input")));
        assertFalse(manager.isAliRequestSuccess(new ConnectException("refused")));
        assertFalse(manager.isAliRequestSuccess(null));
    }
}
