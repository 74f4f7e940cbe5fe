/*
 * Drives a live class through teacher commands sent over the broker and checks that the student's
 * screen follows each one. The commands cover a like count on the server, the countdown, the
 * spotlight and zoom, the three content modes and the lesson video's play, pause, resume and
 * close. Each teacher() call publishes one command and then settles, so the steps run in order on
 * the same class screen.
 */
package com.tordezo.student.teaching;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.teaching.teachingclass.AwardsModeFragment;
import com.tordezo.student.project.ui.teaching.teachingclass.ClassModeFragment;
import com.tordezo.student.project.ui.teaching.teachingclass.FullscreenFragment;
import com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ClassModesTest extends ClassTest {

    @Test
    public void incentiveCountdownSpotlightZoomModesAndVideo() throws Exception {
        // Signs in, opens the class detail and enters the class; every later command needs this.
        enterClass();
        teacher("incentive", "1");
        // One incentive command adds one like to the class on the stub server.
        assertEquals(1, server.state().classes.get(CLASS).likes);
        teacher("countdown", "60");
        TextView countDown = (TextView) phone.find("countDownView");
        assertEquals(View.VISIBLE, countDown.getVisibility());
        teacher("spotlight", "0.5", "0.5", "0.3");
        assertEquals(View.VISIBLE, phone.find("rl_pdf_back").getVisibility());
        teacher("spotlight", "off");
        teacher("zoom", "1");
        // Zoom 1 leaves the class mode fragment in the content area.
        assertTrue(shown() instanceof ClassModeFragment);
        teacher("zoom", "0");

        teacher("mode", "1");
        assertTrue(shown() instanceof AwardsModeFragment);
        teacher("award", "3");
        assertNotNull(((ImageView) phone.find("iv_award")).getDrawable());
        teacher("mode", "2");
        assertTrue(shown() instanceof FullscreenFragment);
        teacher("mode", "0");
        assertTrue(shown() instanceof ClassModeFragment);

        // The lesson's video (id 21): shown playing, paused, played on, then closed back to the class.
        teacher("video", "1", "21");
        // As the assertions show, video command 1 opens the video screen playing, 2 pauses it, 3
        // plays it on and 4 closes it back to the class.
        assertEquals("PreviewVideoActivity", phone.current().getClass().getSimpleName());
        IjkVideoView video = (IjkVideoView) phone.find("ijk_video_view");
        assertTrue(video.isPlaying());
        teacher("video", "2", "21");
        assertFalse(video.isPlaying());
        teacher("video", "3", "21");
        assertTrue(video.isPlaying());
        teacher("video", "4", "21");
        assertTrue(shown() instanceof ClassModeFragment);
    }

    private Fragment shown() {
        // Returns whichever fragment now fills fragment_content in the current activity.
        return ((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }
}
