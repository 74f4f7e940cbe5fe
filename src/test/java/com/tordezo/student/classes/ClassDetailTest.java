/*
 * Checks the class detail screen for classes in the stub server's data, booked by student 10001
 * under ids such as 90004 to 90006. Tests open the screen through the inherited `open` helper,
 * read labels by view id and dialog text, and judge cancellations by the server's booked class and
 * coin balance. Taps that start another screen go through `tapAndCatchStart`, so the target intent
 * can be checked.
 */
package com.tordezo.student.classes;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.teacher.TeacherInformationActivity;
import com.tordezo.student.project.ui.textbook.ChangeTextBookActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ClassDetailTest extends ClassScreens {

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The tips dialog's text after a tap on 取消课程; then 确认取消 opens the reasons. */
    private String confirmCancel() {
        // `tv_btn1` is the cancel button before class. The dialog is taken as the latest one
        // shown, so no other dialog may open in between.
        phone.click("tv_btn1");
        Dialog tips = ShadowDialog.getLatestDialog();
        String message = ((TextView) tips.findViewById(android.R.id.message)).getText().toString();
        ((AlertDialog) tips).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle(300);
        return message;
    }

    @Test
    public void beforeClassCancelTakesTheClassOffAndGivesTheCoinsBack() throws Exception {
        open(ClassDetailActivity.class, "90006");
        assertEquals("未开始（快去预习吧~）", text("tv_class_hint"));
        assertEquals("Lesson 2 My Favourite Color", text("tv_class_lesson"));
        assertEquals("30A币", text("tv_price"));

        // A cancel in time promises a refund of the class's 30-coin price, and picking a reason
        // completes it.
        assertTrue(confirmCancel().contains("取消后本节课的30A币将退还"));
        Intent next = tapAndCatchStart(phone.findText("临时有事不能上课"));

        assertEquals("课程取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        State.BookedClass c = server.state().classes.get("90006");
        assertTrue(c.cancelled);
        assertFalse(server.state().classesOf("10001").contains(c));
        // After the refund the balance is 210, which is the 180 that the refused-cancel test sees
        // unchanged plus the 30-coin price.
        assertEquals(210, server.state().students.get("10001").acoin);
    }

    @Test
    public void cancelWithinTwoHoursIsRefusedWithTheServersMessage() {
        open(ClassDetailActivity.class, "90005");
        // For class 90005 the tips already warn that less than two hours remain. A reason is still
        // sent, the server refuses with a toast, the class stays booked and no coins move.
        assertTrue(confirmCancel().contains("不足2小时"));
        phone.tapText("选错时间");
        phone.settle(1000);

        assertEquals("距离上课已不足2小时，不能取消课程", ShadowToast.getTextOfLatestToast());
        assertFalse(server.state().classes.get("90005").cancelled);
        assertEquals(180, server.state().students.get("10001").acoin);
    }

    @Test
    public void lessonChangesUntilTenMinutesBeforeClass() throws Exception {
        open(ClassDetailActivity.class, "90005");
        // For 90005 the lesson cannot be changed and a dialog says so. For 90006
        // `ChangeTextBookActivity` opens, and the class id is recorded in
        // `DataStaicSave.changeClassId`.
        phone.click("tv_class_lesson");
        phone.settle(500);
        assertEquals("上课前10分钟内不能修改上课教材",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        phone.back();

        open(ClassDetailActivity.class, "90006");
        Intent next = tapAndCatchStart(phone.find("tv_class_lesson"));
        assertEquals(ChangeTextBookActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("90006", DataStaicSave.changeClassId);
    }

    @Test
    public void afterClassShowsCommentNotesAndPlaybackAndOpensTheTeacher() {
        open(ClassDetailActivity.class, "90004");
        // After class, the two buttons and the enter button switch to comment, notes and playback
        // labels.
        assertEquals("已结束（多多复习哦~）", text("tv_class_hint"));
        assertEquals("查看评价", text("tv_btn1"));
        assertEquals("课后笔记", text("tv_btn2"));
        assertEquals("查看回放", text("tv_enter_class"));
        assertEquals("课程教材", text("tv_class"));

        phone.click("iv_teacher_container");
        assertTrue(phone.current() instanceof TeacherInformationActivity);
        // The teacher screen receives the teacher as a JSON string extra.
        assertTrue(phone.current().getIntent().getStringExtra("teacherInfo").contains("\"nickname\":\"Grace\""));

        // An unrated class asks for a comment.
        phone.current().startActivity(new Intent(phone.current(), ClassDetailActivity.class)
                .putExtra(ClassDetailActivity.INTENT_CLASS_DATA, com.alibaba.fastjson.JSON.toJSONString(classData("90002"))));
        settled();
        assertEquals("前往评价", text("tv_btn1"));
    }
}
