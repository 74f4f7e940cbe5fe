/*
 * Checks that the PDF pager follows the teacher's page messages and that the class clock shows its
 * countdown text. It then exercises chat: a teacher line appears, and a typed student line is sent
 * on the class topic and shown. A long press on the newest line offers a translation, which
 * appears in a dialog.
 */
package com.tordezo.student.teaching;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PagesAndChatTest extends ClassTest {

    @Test
    public void pagesFollowTheTeacherAndTheClockRuns() throws Exception {
        enterClass();
        RecyclerView pager = (RecyclerView) phone.find("viewpager");
        assertEquals(3, pager.getAdapter().getItemCount());
        // Teacher pages are one-based: page 3 is pager position 2, and page 2 is position 1.
        teacher("page", "3");
        assertEquals(2, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        teacher("page", "2");
        assertEquals(1, ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition());
        String clock = ((TextView) phone.find("tv_time")).getText().toString();
        assertTrue(clock, clock.startsWith("课程将于"));
    }

    @Test
    public void chatLinesComeAndGo() throws Exception {
        enterClass();
        teacher("chat", "How are you?");
        assertTrue(phone.screen().contains("How are you?"));
        phone.type("et_chat", "Fine, thank you");
        phone.enter("et_chat");
        phone.settle(1500);
        assertTrue(heardText(), heardText().contains("Fine, thank you"));
        assertTrue(phone.screen().contains("Fine, thank you"));

        teacher("chat", "Good morning Lily");
        RecyclerView chat = (RecyclerView) phone.find("rv_chat");
        // The last adapter position holds the newest line, the teacher's second message. Its view
        // holder is non-null only if that row has been laid out.
        chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView.performLongClick();
        phone.settle(300);
        phone.tapText("翻译");
        phone.settle(500);
        assertEquals("好 morning lily", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_translate)).getText().toString());
    }
}
