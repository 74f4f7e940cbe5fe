/*
 * Tests the comment screen's star and smile rows and its bad reasons, then the micro lesson
 * player. `rate` fakes a finger lifted over one fifth of a row, and `lit` reads back how many
 * children a row shows selected. A sent comment is checked in the server's class data, and a class
 * with a saved comment opens read-only. The micro lesson opens by id after the inherited `signIn`,
 * then is played, sought and turned to full screen.
 */
package com.tordezo.student.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.classdetail.ClassNoteActivity;
import com.tordezo.student.project.ui.classdetail.CommentActivity;
import com.tordezo.student.project.ui.microclass.MicroClassActivity;
import com.tordezo.student.project.prepare.widget.PrepareSeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassReviewTest extends ClassScreens {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /**
     * Counts selected children, which is how many stars or smiles the row shows.
     */
    private static int lit(ViewGroup row) {
        int n = 0;
        for (int i = 0; i < row.getChildCount(); i++) {
            n += row.getChildAt(i).isSelected() ? 1 : 0;
        }
        return n;
    }

    /** Touches a star or smile row at the middle of its n-th of five parts. */
    private void rate(String row, int n) {
        View v = phone.find(row);
        // Aims at the centre of part n. For a 500 px row and n=2, x = 500 × 1.5 / 5 = 150, the
        // middle of the second part; n=6 gives 550, past the row's end.
        float x = v.getWidth() * (n - 0.5f) / 5;
        // Only `ACTION_UP` is sent, at y=5 with no preceding down, so the row has to act on the
        // lift alone.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
        phone.settle(100);
    }

    @Test
    public void commentAsksForABadReasonAtTwoStarsOrFewerThenSavesAndTurnsReadOnly() {
        open(CommentActivity.class, "90002");
        View badReasons = phone.find("view_badreason");
        // Two stars or fewer show the bad reasons, three hide them, and one shows them again.
        rate("ll_star", 2);
        assertEquals(View.VISIBLE, badReasons.getVisibility());
        rate("ll_star", 3);
        assertEquals(View.GONE, badReasons.getVisibility());
        rate("ll_star", 1);
        assertEquals(View.VISIBLE, badReasons.getVisibility());

        // Released just past the row's end: five smiles.
        rate("ll_smile", 6);
        assertEquals(5, phone.find("ll_smile").getTag());
        // Commit stays disabled until at least one reason is picked.
        assertFalse(phone.find("tv_commit").isEnabled());
        phone.tapText("发音标准");
        assertTrue(phone.find("tv_commit").isEnabled());
        // Rebound, the reason rows show each tag once, the picked one still picked.
        RecyclerView reasons = (RecyclerView) phone.find("rv_badreason");
        int shown = ((ViewGroup) reasons.getChildAt(0)).getChildCount();
        reasons.getAdapter().notifyDataSetChanged();
        phone.settle(100);
        assertEquals(shown, ((ViewGroup) reasons.getChildAt(0)).getChildCount());
        assertTrue(phone.findText("发音标准").isSelected());
        phone.click("tv_commit");
        // This first commit brings up a dialog instead of the success toast; back closes it before
        // a second reason and text are added.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        phone.back();

        phone.tapText("网络卡顿");
        phone.type("edt_comment", "网络不太好");
        phone.click("tv_commit");
        phone.settle(1000);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // After a successful send, the server records `comment` as 1 for the class.
        assertEquals(1, server.state().classes.get("90002").comment);
        // Reloaded as a saved comment: nothing to change or send.
        assertEquals(View.GONE, phone.find("tv_commit").getVisibility());
        assertEquals(1, lit((ViewGroup) phone.find("ll_star")));
        assertEquals(5, lit((ViewGroup) phone.find("ll_smile")));
    }

    @Test
    public void aSavedCommentIsReadOnly() {
        open(CommentActivity.class, "90001");
        assertEquals(View.GONE, phone.find("tv_commit").getVisibility());
        assertEquals("老师很有耐心，发音清楚。", text("edt_content"));
        assertFalse(phone.find("edt_content").isEnabled());
        assertEquals(5, lit((ViewGroup) phone.find("ll_star")));
        // Touching a saved comment's stars changes nothing, and all five stay lit.
        rate("ll_star", 1);
        assertEquals(5, lit((ViewGroup) phone.find("ll_star")));
    }

    @Test
    public void microLessonPlaysSeeksAndGoesFullScreen() {
        Activity home = signIn();
        // The lesson is chosen by the integer extra "mid".
        home.startActivity(new Intent(home, MicroClassActivity.class).putExtra("mid", 30012));
        settled();
        assertEquals("What's your name?", text("tv_title_content"));
        assertEquals(View.VISIBLE, phone.find("v_control").getVisibility());
        assertEquals("/00:15", text("btn_subtitle_end"));

        phone.click("media_start_icon");
        phone.settle(2000);
        ImageView play = (ImageView) phone.find("iv_play");
        // Level 1 on `iv_play` marks the playing state, and the time label has moved off zero.
        assertEquals(1, play.getDrawable().getLevel());
        assertNotEquals("00:00", playedOn("btn_subtitle"));

        PrepareSeekBar bar = (PrepareSeekBar) phone.find("seek_bar");
        // Sets the bar's progress, then calls the screen's `onStopTrackingTouch` directly as at
        // the end of a drag. The shown time then starts at ten seconds or more of the 15-second
        // lesson.
        bar.setProgress(10000);
        ((MicroClassActivity) phone.current()).onStopTrackingTouch(null);
        phone.settle(1000);
        assertTrue(text("btn_subtitle").startsWith("00:1"));

        phone.click("iv_full");
        phone.settle(1000);
        // Full screen sets `iv_full`'s level to 1 and hides `rl_content_container`;
        // `iv_close_landspace` shows it again.
        assertEquals(1, ((ImageView) phone.find("iv_full")).getDrawable().getLevel());
        assertEquals(View.GONE, phone.find("rl_content_container").getVisibility());
        phone.click("iv_close_landspace");
        phone.settle(1000);
        assertEquals(View.VISIBLE, phone.find("rl_content_container").getVisibility());
    }
}
