/*
 * Drives the playback screen of seeded classes from their detail screen and checks, while the
 * phone clock runs, which mode fragment is shown at a given playback second, what the whiteboard
 * page caches hold and what state the players are in. The playBack helper first deletes earlier
 * downloads so that the staged download progress appears, then polls until the playback activity
 * is current. The playTo helper advances the phone until currentPosition reaches a second. Tests
 * share the stub server's state, which one test changes before opening its class. The @After hook
 * finishes any playback still open.
 */
package com.tordezo.student.classes;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tordezo.student.R;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.playback.AwardsFragment;
import com.tordezo.student.project.ui.playback.FullScreenFragment;
import com.tordezo.student.project.ui.playback.PlayBackActivity;
import com.tordezo.student.project.ui.playback.PlayBackVideoFragment;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayBackTest extends ClassScreens {

    /** Opens the class's playback from its detail: the "(1/3)" downloads, then the playback screen. */
    private PlayBackActivity playBack(String classId) {
        // The returned detail activity is not kept, because every later step goes through
        // phone.current() and view ids.
        open(ClassDetailActivity.class, classId);
        for (String file : new String[]{"class_video_teacher.wav", "class_video_student.wav", "class_lesson.pdf"}) {
            // The download folder is fixed per process, so an earlier test's downloads are there.
            new File(DownloadUtil.getFilePath(server.baseUrl() + "files/" + file)).delete();
        }
        // The tap is a direct performClick, so the poll below has to catch each progress message
        // while its dialog is still showing.
        phone.find("tv_enter_class").performClick();
        StringBuilder steps = new StringBuilder();
        // At most 400 settles of 20 ms, about 8 s of phone time. Each round appends the latest
        // progress dialog's message, so steps becomes a running log of every stage seen, repeated
        // once per round that it stayed up.
        for (int i = 0; i < 400 && !(phone.current() instanceof PlayBackActivity); i++) {
            phone.settle(20);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d instanceof ProgressDialog && d.isShowing()) {
                steps.append(((TextView) d.findViewById(android.R.id.message)).getText());
            }
        }
        // The whole log is the failure message, so a failed run shows which download stages did
        // appear before the playback started or the wait ran out.
        assertTrue(steps.toString(), steps.toString().contains("录屏回放资源下载中(1/3)…"));
        return (PlayBackActivity) phone.current();
    }

    /** Closes the playback as a phone would, so that its players and bus listeners end with the test. */
    @After
    public void closePlayBack() {
        // Tests that never reached the playback, or already left it, skip this step.
        if (phone.current() instanceof PlayBackActivity) {
            phone.current().finish();
            phone.settle(300);
        }
    }

    /**
     * Mode changes replace the fragment in R.id.fragment_content, so the mode is read from
     * whichever fragment that container holds now.
     */
    private Fragment shown(PlayBackActivity playBack) {
        return playBack.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    private void playTo(PlayBackActivity playBack, int second) {
        // Stops at the first position at or past the second, or after 60 settles of 500 ms (30 s).
        // A timeout does not fail here; the assertion that follows does.
        for (int i = 0; i < 60 && playBack.currentPosition < second; i++) {
            phone.settle(500);
        }
    }

    /**
     * Page indexes start at 0, so cached(0) is the first whiteboard page and its count is the size
     * of that page's cashMsgList.
     */
    private static int cached(int page) {
        return WhiteboardManager.getInstance().getPageAction(page).cashMsgList.size();
    }

    @Test
    public void playbackDownloadsItsFilesAndPlaysTheVideosWithChatAndModesInTime() {
        PlayBackActivity playBack = playBack("90004");
        // The server lists the student's video first; is_student tells them apart.
        assertEquals(1, playBack.studentData.is_student);
        assertEquals(0, playBack.teacherData.is_student);
        assertEquals("Lily", ((TextView) phone.find("tv_my_name")).getText().toString());
        assertTrue(DownloadUtil.getFileByUrl(playBack.teacherData.video_url).exists());
        assertTrue(DownloadUtil.getFileByUrl(playBack.classData.materials.mdl).exists());

        // Each playTo waits only until at least that second, so every mode check holds for the
        // second actually reached, which can be later than the one asked for.
        playTo(playBack, 4);
        assertEquals("00:20", ((TextView) phone.find("tv_time")).getText().toString());
        assertTrue(phone.screen().contains("Hello! Look at the picture."));
        assertTrue(cached(0) > 0);
        playTo(playBack, 6);
        assertTrue(shown(playBack) instanceof AwardsFragment);
        playTo(playBack, 8);
        assertTrue(shown(playBack) instanceof FullScreenFragment);
        playTo(playBack, 11);
        assertTrue(shown(playBack) instanceof PlayBackVideoFragment);
        assertEquals("x1", ((TextView) phone.find("tv_like_num_my")).getText().toString());

        phone.click("pause");
        // The position is read after the pause and again after 2 s of phone time; equal values
        // show that playback really stopped.
        int at = playBack.currentPosition;
        phone.settle(2000);
        assertEquals(at, playBack.currentPosition);
        // The awards and full-screen modes left no players: one per video, both paused.
        String screen = phone.screen();
        // Splitting with limit -1 keeps trailing empty pieces, so 3 pieces means exactly two
        // occurrences of the marker in the screen dump.
        assertEquals(screen, 3, screen.split("media: ", -1).length);
        assertEquals(screen, 3, screen.split(" paused at ", -1).length);

        // Opened again with the videos kept and the courseware gone: the courseware downloads and
        // the playback opens.
        playBack.finish();
        phone.settle(300);
        // Only the courseware file is removed while the two video files stay, so the second
        // opening has one download left.
        new File(DownloadUtil.getFilePath(playBack.classData.materials.mdl)).delete();
        phone.find("tv_enter_class").performClick();
        for (int i = 0; i < 400 && !(phone.current() instanceof PlayBackActivity); i++) {
            phone.settle(20);
        }
        assertTrue(phone.current() instanceof PlayBackActivity);
    }

    @Test
    public void seekingPicksTheModeOfThatSecondAndReplaysTheWhiteboard() {
        PlayBackActivity playBack = playBack("90004");
        playTo(playBack, 1);
        phone.click("pause");
        SeekBar bar = (SeekBar) phone.find("media_progress");
        // Each pair holds a seek-bar progress and the second it must land on. Every progress is
        // five times its second, so 25 gives 5 and 15 gives 3.
        int[][] seconds = {{25, 5}, {40, 8}, {65, 13}, {15, 3}};
        Class<?>[] modes = {AwardsFragment.class, FullScreenFragment.class, PlayBackVideoFragment.class, PlayBackVideoFragment.class};
        for (int i = 0; i < seconds.length; i++) {
            // setProgress alone does not seek; the seek runs when onStopTrackingTouch is called,
            // as it is when a finger lifts.
            bar.setProgress(seconds[i][0]);
            playBack.onStopTrackingTouch(bar);
            // Long enough for a new part's players to prepare: the pause holds, so the second stays.
            phone.settle(2500);
            assertEquals(seconds[i][1], playBack.currentPosition);
            assertTrue(modes[i].getSimpleName(), modes[i].isInstance(shown(playBack)));
            // Index 2 is second 13, after both lines have been drawn, so each of the first two
            // pages caches one message.
            if (i == 2) {
                // The teacher's line on page 1 and the student's on page 2 are drawn again.
                assertEquals(1, cached(0));
                assertEquals(1, cached(1));
            }
        }
        // After the last seek back to second 3, page 1 is empty again, so the cache follows the
        // seek target instead of growing with each seek.
        assertEquals(1, cached(0));
        assertEquals(0, cached(1));

        // Playing on, then back before the teacher's video begins (second 2): there it shows, playing from its start.
        phone.click("pause");
        // By the same five-to-one ratio, progress 5 is second 1, just before the teacher's video
        // begins.
        bar.setProgress(5);
        playBack.onStopTrackingTouch(bar);
        playTo(playBack, 2);
        IjkVideoView teacher = shown(playBack).getView().findViewById(R.id.view_controlVideo_teacher);
        assertTrue(teacher.isShown());
        // getCurrentPosition is in milliseconds, so under 1000 means the teacher's video is still
        // within its first second.
        assertTrue(String.valueOf(teacher.getCurrentPosition()), teacher.getCurrentPosition() < 1000);
    }

    @Test
    public void aLessonWithCoursewarePlaysBackOnItWithItsPageTurns() {
        // The seeded class is changed before it is opened, so the request made for it returns the
        // first student's id.
        server.state().classes.get("90011").sid = "10001"; // the second student's class of lesson 30022, opened as the first's
        PlayBackActivity playBack = playBack("90011");
        assertTrue(playBack.hasH5Material);
        ShadowWebView page = shadowOf((WebView) playBack.getJsBridgeView());
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("/dist/index.html"));
        // The page loads on the bridge view are completed before playback reaches second 2, when
        // the class messages are expected to reach the page as evaluated JavaScript.
        phone.finishPages(playBack.getJsBridgeView());
        playTo(playBack, 2);
        assertTrue(String.valueOf(page.getLastEvaluatedJavascript()).contains("receiveClassMessage"));
    }

    @Test
    public void withFewerThanTwoVideosTheCodeExplainsWhy() {
        open(ClassDetailActivity.class, "90003");
        phone.click("tv_enter_class");
        // A fixed 1.5 s settle is used here instead of a poll, because the screen does not change
        // when the dialog appears.
        phone.settle(1500);
        assertEquals("这节课由于学生缺席，无法查看录屏回放。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The detail screen stays current, so no playback was opened.
        assertTrue(phone.current() instanceof ClassDetailActivity);
    }
}
