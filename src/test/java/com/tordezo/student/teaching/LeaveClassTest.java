/*
 * Covers two ways out of a class: a teacher-driven class change followed by the student backing
 * out, and a teacher cancellation confirmed in a dialog. records flattens the server's class
 * records into one line per map, so assertions can match each map's toString text. For example,
 * entering the new class gives "cid=90008, io_type=0, is_change=1".
 */
package com.tordezo.student.teaching;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaveClassTest extends ClassTest {

    @Test
    public void teacherLeavesChangesClassAndTheStudentLeaves() throws Exception {
        enterClass();
        teacher("spotlight", "0.5", "0.5", "0.3");
        teacher("exit");
        assertEquals(View.GONE, phone.find("rl_pdf_back").getVisibility());

        teacher("change", "90008");
        assertEquals("90008", ClassInfo.classId);
        assertTrue(records().contains("cid=90008, io_type=0, is_change=1"));

        phone.back();
        assertTrue(phone.current() instanceof ClassDetailActivity);
        assertTrue(records(), records().contains("io_type=1, is_change=0"));
        assertTrue(heardText().contains("\"type\":104"));
    }

    @Test
    public void cancelledClassShowsItsDialogAndGoesToTheMainScreen() throws Exception {
        enterClass();
        teacher("cancel", "老师临时有事，本节课已取消");
        assertTrue(phone.screen().contains("老师临时有事，本节课已取消"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the button click before the activity's
        // state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(phone.current().isFinishing());
        // peekNextStartedActivity reads the intent that the finishing screen started, without
        // consuming it.
        assertEquals(MainActivity.class.getName(), shadowOf(phone.current()).peekNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each record map is appended with its toString and a newline, so an empty record list gives
     * an empty string.
     */
    private String records() {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> m : server.state().classRecords) {
            sb.append(m).append('\n');
        }
        return sb.toString();
    }
}
