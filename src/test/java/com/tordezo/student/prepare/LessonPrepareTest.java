/*
 * Walks the lesson preparation against the stub server. The tests cover the level cards and their
 * locks, the lesson list and the guide whose steps unlock in order, and a lesson whose load fails.
 * They also cover the last exercise page's grade and status upload, the finish dialog's grade
 * bands and the wrong-word pages. Each test signs in through PrepareTest's helpers, moves between
 * activities with the shared phone driver and polls with until() for asynchronous screens instead
 * of waiting a fixed time. Assertions read the views on screen and the state the stub server
 * recorded.
 */
package com.tordezo.student.prepare;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.project.prepare.activity.LessonGuideActivity;
import com.tordezo.student.project.prepare.activity.LessonListActivity;
import com.tordezo.student.project.prepare.activity.LevelListActivity;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.activity.WrongTitleSetActivity;
import com.tordezo.student.project.prepare.fragment.LessonFinishDialogFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The lesson preparation: levels, lessons, the lesson guide, the video and word steps, the finish dialog and the wrong words. */
public class LessonPrepareTest extends PrepareTest {

    @Test
    public void levelCardsUnlockUpToTheStudentsLevelSortAndOpenUnits() {
        // Signs in as the first seeded student, whose progress the comment below gives as 10.
        Activity levels = openLevels("13800000001", "123456");
        View root = levels.getWindow().getDecorView();
        // Progress 10: card 5 (ids 8, 9, 10) is open, card 6 (11, 12, 13) locked.
        ListView list = levels.findViewById(com.tordezo.student.R.id.listLevel);
        // Scrolls the list so that cards 5 and 6 are laid out and shown, because cardOf and all()
        // see only shown views.
        list.setSelection(4);
        phone.settle(300);
        View card6 = cardOf(root, "Level6 A");
        // Card 6 lies beyond progress 10, so both its unit and its tab controls are disabled.
        assertFalse(card6.findViewById(com.tordezo.student.R.id.tv_u1).isEnabled());
        assertFalse(card6.findViewById(com.tordezo.student.R.id.rel_b).isEnabled());
        View card5 = cardOf(root, "Level5 A");
        assertTrue(card5.findViewById(com.tordezo.student.R.id.rel_c).isEnabled());
        // Tab C of card 5, then unit 2: the lessons of sub-level 10, unit 2.
        card5.findViewById(com.tordezo.student.R.id.rel_c).performClick();
        // Choosing tab C relabels the card and picks the sub-level its units open; tabs A, B and C
        // of card 5 are 8, 9 and 10.
        assertEquals("Level5 C", ((TextView) card5.findViewById(com.tordezo.student.R.id.tvLevel)).getText().toString());
        card5.findViewById(com.tordezo.student.R.id.tv_u2).performClick();
        until(() -> phone.current() instanceof LessonListActivity && !phone.find("v_loading").isShown());
        Activity lessons = phone.current();
        // The intent carries sub-level 10 from tab C of card 5.
        assertEquals(10, lessons.getIntent().getIntExtra("level", 0));
        assertEquals("Unit2", ((TextView) phone.find("tvUnit")).getText().toString());
        // The adapter holds one row besides the lessons, so a count of 1 means no lessons at all.
        assertEquals(0, ((ListView) phone.find("lv_lesson")).getAdapter().getCount() - 1); // nothing seeded there
        phone.back();
        // The floating button reopens the last unit; sort reverses the cards.
        phone.click("level_fab");
        // settle returns the activity then on screen, here the lesson list reopened for unit 2.
        assertEquals(2, phone.settle(500).getIntent().getIntExtra("unit", 0));
        phone.back();
        phone.click("levelSort");
        ((ListView) phone.find("listLevel")).setSelection(0);
        phone.settle(300);
        // After sorting, the first shown card is level 9, so the list now runs from the highest
        // level down.
        assertEquals("Level9 A", ((TextView) all(phone.current().getWindow().getDecorView(), "tvLevel").get(0)).getText().toString());
    }

    @Test
    public void lessonListOpensTheGuideWhoseStepsUnlockInOrder() {
        openLevels("13800000001", "123456");
        phone.click("tv_u1_true");
        until(() -> phone.screen().contains("Lesson 2 Animals"));
        phone.tapText("Lesson 1 Fruits");
        until(() -> phone.current() instanceof LessonGuideActivity && !phone.find("v_cover").isShown());
        // Before the video step both later cards are disabled, and clicking the word card leaves
        // the guide in place.
        assertFalse(phone.find("cardview_world").isEnabled());
        assertFalse(phone.find("cardview_exe").isEnabled());
        phone.click("cardview_world");
        assertTrue(phone.current() instanceof LessonGuideActivity);

        // Step 0: the video plays with its subtitle, pauses at the tip time, ends on the last tip page.
        phone.click("cardview_video");
        until(() -> phone.current() instanceof PrepareActivity);
        phone.click("iv_play");
        until(() -> ((TextView) phone.find("tv_srt")).length() > 0);
        // The subtitle's line break is replaced by a space so that both lines compare as one
        // string.
        assertEquals("Hello! This is an apple. 你好！这是一个苹果。", ((TextView) phone.find("tv_srt")).getText().toString().replace('\n', ' '));
        // btn_finish appears only on the final tip page, so the click waits for it.
        until(() -> !all(phone.current().getWindow().getDecorView(), "btn_finish").isEmpty());
        phone.click("btn_finish");
        assertTrue(phone.current() instanceof LessonGuideActivity);
        // Finishing the video enables the word step and hides its lock.
        assertTrue(phone.find("cardview_world").isEnabled());
        assertFalse(phone.find("line_lock_world").isShown());

        // Step 1: the words are downloaded first, then paged; the last page unlocks the exercises.
        phone.click("cardview_world");
        until(() -> phone.current() instanceof PrepareActivity);
        ViewPager words = (ViewPager) phone.find("view_pager");
        // There are seven word pages, and the last one, index 6, carries the start button.
        assertEquals(7, words.getAdapter().getCount());
        words.setCurrentItem(6);
        until(() -> !all(phone.current().getWindow().getDecorView(), "btn_start").isEmpty());
        phone.click("btn_start");
        assertTrue(phone.find("cardview_exe").isEnabled());
        phone.click("cardview_exe");
        until(() -> phone.current() instanceof PrepareActivity);
        // The exercise pager opens on the first of 17 pages, the same count as TYPES in
        // ExerciseTypesTest.
        assertEquals("01/17", ((TextView) phone.find("txt_progress")).getText().toString());
    }

    @Test
    public void aLessonThatFailsToLoadShowsTheFailureInsteadOfTheCover() {
        openLevels("13800000001", "123456");
        phone.click("tv_u1_true");
        until(() -> phone.screen().contains("Lesson 1 Fruits"));
        // Stopping the server before the tap makes the lesson's load fail.
        server.stop();
        phone.tapText("Lesson 1 Fruits");
        until(() -> phone.current() instanceof LessonGuideActivity && !phone.find("progress_bar").isShown());
        assertFalse(phone.find("v_cover").isShown());
        // The failure shows as a toast while the cover stays hidden.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lesson2sExerciseOpensAfterItsAudio() {
        openExercises(2, "Lesson 2 Animals");
        // Lesson 2 has two exercise pages.
        assertEquals("01/02", ((TextView) phone.find("txt_progress")).getText().toString());
    }

    @Test
    public void lastExercisePageShowsTheGradeSendsTheStatusAndOpensTheWrongWords() {
        openExercises();
        ViewPager pager = (ViewPager) phone.find("ex_pager");
        // Jumps to the last page without answering anything, so the total stays at 50.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        phone.settle(500);
        phone.click("beforefinishbtn");
        // Waits for both the grade text and the server's record of the status under the empty key.
        until(() -> phone.screen().contains("Satisfactory") && server.state().prepareStatus.containsKey(""));
        assertTrue(phone.screen().contains("Below Satisfactory")); // 50 points, no page answered: D
        assertEquals("2", server.state().prepareStatus.get(""));
        phone.click("button_show");
        until(() -> phone.current() instanceof WrongTitleSetActivity);
    }

    @Test
    public void gradeBands() {
        openExercises();
        FragmentActivity host = (FragmentActivity) phone.current();
        // The pairs straddle the band edges, so the assertions fix 85, 70 and 60 as the lowest
        // scores of their bands.
        List<Integer> scores = Arrays.asList(85, 84, 70, 69, 60, 59);
        List<String> words = Arrays.asList("Perfect! Outstanding", "Above Satisfactory", "Above Satisfactory", "Satisfactory", "Satisfactory",
                "Below Satisfactory");
        for (int i = 0; i < scores.size(); i++) {
            LessonFinishDialogFragment dialog = LessonFinishDialogFragment.newInstance(scores.get(i));
            // Each dialog gets its own tag and is dismissed before the next one shows.
            dialog.show(host.getSupportFragmentManager(), "grade" + i);
            phone.settle(200);
            assertEquals(words.get(i), ((TextView) dialog.getView().findViewById(com.tordezo.student.R.id.textView_tip)).getText().toString().trim());
            dialog.dismiss();
        }
    }

    @Test
    public void wrongWordsPageByPageLearntOnesAreRemovedOnLeaving() {
        openLevels("13800000001", "123456");
        phone.open(new android.content.Intent(phone.current(), WrongTitleSetActivity.class));
        ViewPager pager = (ViewPager) phone.find("view_pager");
        // The first load brings five wrong words, and reaching the last of them loads a sixth.
        until(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(4);
        until(() -> pager.getAdapter().getCount() == 6); // the next page arrived
        pager.setCurrentItem(5);
        // Once the sixth page is current the app shows a toast, which is checked for its exact
        // text.
        until(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals("没有更多错题了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(5).getView()
                .findViewById(com.tordezo.student.R.id.bt_learn).performClick(); // "bird", the word on screen
        phone.settle(500);
        // Marking the word learnt removes its page at once, bringing the count back to 5.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(0);
        phone.settle(500);
        ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView()
                .findViewById(com.tordezo.student.R.id.bt_learn).performClick(); // "orange"
        phone.settle(500);
        // After orange is learnt its page is gone and pear shows; the screen text serves as the
        // failure message.
        assertTrue(phone.screen(), !phone.screen().contains("orange") && phone.screen().contains("pear"));
        phone.back();
        // Leaving the screen sends the removals, after which the server keeps these four tips
        // under key 10001.
        assertEquals(Arrays.asList("504", "505", "506", "507"), server.state().wrongTips.get("10001"));
    }

    @Test
    public void noWrongWordsShowsTheEmptyView() {
        // Signs in as the second seeded student, who has no wrong words.
        openLevels("13800000002", "654321");
        phone.open(new android.content.Intent(phone.current(), WrongTitleSetActivity.class));
        until(() -> phone.find("ll_no_wrong_word").isShown());
    }

    /**
     * Climbs from the matching label to the list's direct child, which is the card. Throws
     * AssertionError when no shown label has that title.
     */
    private static View cardOf(View root, String title) {
        for (View v : all(root, "tvLevel")) {
            if (title.equals(((TextView) v).getText().toString())) {
                View card = v;
                while (!(card.getParent() instanceof ListView)) {
                    card = (View) card.getParent();
                }
                return card;
            }
        }
        throw new AssertionError("no card " + title);
    }
}
