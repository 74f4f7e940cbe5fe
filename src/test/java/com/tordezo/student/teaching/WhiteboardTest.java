package com.tordezo.student.teaching;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.teaching.whiteboard.action.ActionChannel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WhiteboardTest extends ClassTest {

    @Test
    public void teacherAndStudentDrawOnThePage() throws Exception {
        enterClass();
        teacher("line", "1", "1000,1000", "5000,5000", "9000,2000");
        teacher("text", "1", "2000,3000", "Hello");
        ActionChannel page1 = WhiteboardManager.getInstance().getPageAction(0);
        assertEquals(2, page1.teacherActionList.size() + page1.cashMsgList.size());

        // The student picks red from the pen menu and draws a line: it goes out on the class topic.
        phone.click("iv_draw");
        ((ViewGroup) phone.find("penMenuView")).getChildAt(0).performClick();
        draw(phone.find("drawlineview"));
        assertTrue(heardText(), heardText().contains("\"type\":300") && heardText().contains("\"sender\":\"10001\""));
        phone.click("iv_revert");
        assertTrue(heardText().contains("\"type\":305"));
        phone.click("iv_erase");
        assertTrue(heardText().contains("\"type\":303"));

        // The teacher's erase clears the teacher's strokes of that page.
        teacher("erase", "1");
        assertEquals(0, page1.teacherActionList.size());

        // Function control turns drawing off, then on.
        teacher("control", "1", "0");
        assertFalse(ClassInfo.canDraw);
        teacher("control", "1", "1");
        assertTrue(ClassInfo.canDraw);
    }

    /** A finger stroke on the view, delivered through the window as a touch is. */
    private void draw(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 4f, y = at[1] + v.getHeight() / 4f;
        View window = phone.current().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x + i * 10, y + i * 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x + 60, y + 60, 0));
        phone.settle(1500);
    }
}
