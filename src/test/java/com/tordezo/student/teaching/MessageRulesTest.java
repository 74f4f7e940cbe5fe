/*
 * Publishes hand-built chat JSON into an entered class and counts how often text appears on
 * screen. It also checks that teacher strokes sent for wire page 2 land in the whiteboard's page
 * index 1.
 */
package com.tordezo.student.teaching;

import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.teaching.whiteboard.action.ActionChannel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MessageRulesTest extends ClassTest {

    /**
     * classId is written both at the top level and inside data. The text is joined in unescaped,
     * so it must hold no quotes or backslashes.
     */
    private static String chat(String classId, String sender, String uuid, String text) {
        return "{\"classId\":\"" + classId + "\",\"type\":1,\"sender\":\"" + sender + "\",\"userType\":\"0\",\"uuid\":\"" + uuid
                + "\",\"data\":{\"type\":\"1\",\"content\":\"" + text + "\",\"classid\":\"" + classId + "\"}}";
    }

    private int count(String text) {
        // Limit -1 keeps trailing empty pieces, so n matches give n+1 pieces: splitting "a x b x"
        // on "x" gives three pieces, a count of 2. The text is used as a regex.
        return phone.screen().split(text, -1).length - 1;
    }

    @Test
    public void duplicatesOwnAndOtherClassMessagesAreDropped() throws Exception {
        enterClass();
        publish(chat(CLASS, TEACHER, "u-1", "once only"));
        publish(chat(CLASS, TEACHER, "u-1", "once only"));
        assertEquals(1, count("once only"));
        publish(chat("99999", TEACHER, "u-2", "other class"));
        assertEquals(0, count("other class"));
        // The broker echoes the student's own messages: they are not shown again.
        publish(chat(CLASS, "10001", "u-3", "my own echo"));
        assertEquals(0, count("my own echo"));
    }

    @Test
    public void drawnPagesAreOneBasedOnTheWire() throws Exception {
        enterClass();
        teacher("line", "2", "1000,1000", "2000,2000");
        ActionChannel second = WhiteboardManager.getInstance().getPageAction(1);
        assertTrue(second.teacherActionList.size() + second.cashMsgList.size() > 0);
        assertEquals(0, WhiteboardManager.getInstance().getPageAction(0).teacherActionList.size()
                + WhiteboardManager.getInstance().getPageAction(0).cashMsgList.size());
    }
}
