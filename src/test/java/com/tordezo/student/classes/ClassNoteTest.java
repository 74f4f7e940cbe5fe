/*
 * Checks the after-class notes screen for class 90004: the teacher's scores as star rows, the memo
 * and words, the voice player, translation and the chat history popup. The voice memo is played,
 * then the screen is ended as a configuration change would end it and started again from the same
 * intent. The test checks that nothing is left playing before the rest of the screen is used.
 */
package com.tordezo.student.classes;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.classdetail.ClassNoteActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Alone in its class: the voice player is a process-wide singleton bound to the first app of a run. */
public class ClassNoteTest extends ClassScreens {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    @Test
    public void notesShowTheMemoPlayItsVoiceTranslateAndTheChatHistory() {
        Activity note = open(ClassNoteActivity.class, "90004");

        LinearLayout scores = note.findViewById(R.id.teacher_score_content);
        // Two groups of two rows; a score of 7 (of 10) lights 4 stars.
        assertEquals(6, scores.getChildCount());
        // Child 0 is the first group's heading. Child 2 is a score row with its label at index 0
        // and its stars at index 1.
        assertEquals("课堂表现", ((TextView) scores.getChildAt(0)).getText().toString());
        LinearLayout row = (LinearLayout) scores.getChildAt(2);
        assertEquals("流利度", ((TextView) row.getChildAt(0)).getText().toString());
        LinearLayout stars = (LinearLayout) row.getChildAt(1);
        // Only the boundary is checked: the fourth star is selected and the fifth is not.
        assertTrue(stars.getChildAt(3).isSelected() && !stars.getChildAt(4).isSelected());
        assertEquals("Great job today! Keep practising the new words.", text("tv_teacher_say_content"));
        assertEquals("hello, name, friend", text("tv_words"));
        assertEquals("00:06", text("note_play_end_time"));

        phone.click("note_play_start");
        phone.settle(1500);
        // While playing, the button shows the pause drawable, and `playedOn` reads a start time
        // that has moved off zero.
        assertEquals(R.drawable.icon_pause_voice, Shadows.shadowOf(((ImageView) phone.find("note_play_start")).getDrawable()).getCreatedFromResId());
        assertNotEquals("00:00", playedOn("note_play_start_time"));
        // Turned while the voice plays: the screen ends as in a configuration change, its player
        // with it, and the same screen opens anew.
        ReflectionHelpers.setField(note, "mChangingConfigurations", true);
        note.finish();
        phone.settle(300);
        // `phone.screen()` is passed as the failure message, so a failing run shows what was on
        // screen.
        assertFalse(phone.screen(), phone.screen().contains("playing"));
        // The new screen is started from the current activity with the old intent, and `settled`
        // waits for it.
        phone.current().startActivity(note.getIntent());
        settled();

        phone.click("tap_to_translate");
        phone.settle(500);
        assertEquals("今天表现很棒！继续练习新单词。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_translate)).getText().toString());
        phone.back();

        phone.click("tv_chat_history");
        phone.settle(500);
        String popup = phone.screen();
        // The dump marks the popup with "popup:" and must hold both lines of the chat.
        assertTrue(popup, popup.contains("popup:\n") && popup.contains("Hello Lily!") && popup.contains("Great job today!"));
    }
}
