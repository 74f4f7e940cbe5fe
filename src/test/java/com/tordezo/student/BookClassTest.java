/*
 * Drives the booking tab end to end against the seeded server. It covers browsing and searching
 * textbooks, listing a lesson's teachers with filters, picking slots in a teacher's time grid and
 * confirming, and the refusals for taken slots, too few coins and blocked teacher categories. Grid
 * cells are found by their yyyyMMdd:HH:mm tag, and key() turns a server slot's begin time into the
 * same tag in GMT+08:00, so the two must stay in the same format. Several tests change server
 * state mid-flow (taking a slot, lowering the coin balance, renaming a teacher), then check the
 * screen and the server's records.
 */
package com.tordezo.student;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.entity.ClassStatus;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.tordezo.student.project.ui.teacher.TeacherDetailActivity;
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.tordezo.student.project.ui.textbook.BookDetailActivity;
import com.tordezo.student.project.ui.textbook.ChangeTextBookActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Booking a class: textbooks, the teacher list, times and booking, and changing the textbook. */
@Config(qualifiers = "h2400dp")
public class BookClassTest extends AppTest {

    /** Logs in and opens the booking tab. */
    private void openBookTab(String account, String password) {
        // The seeded maintenance notice is read, so no dialog covers the main screen.
        server.state().studentByMobile(account).readNotices.add("3");
        // Login must land on MainActivity. Because the notice was marked read, no dialog sits over
        // the tab bar when the tab is clicked.
        assertTrue(login(account, password) instanceof MainActivity);
        phone.click("tab_book_class");
        phone.settle(1500);
    }

    /** From the booking tab: a textbook, then one of its lessons, landing on its teachers. */
    private void openLesson(String book, String lesson) {
        // Each tap is followed by a settle, so the next screen has loaded before the next lookup.
        tap(book);
        phone.settle(1000);
        tap(lesson);
        phone.settle(1500);
    }

    /** The enabled cells of the time grid on screen (or in the popup), in row order. */
    private List<TextView> openCells() {
        // phone.find returns the grid itself, which may still be hidden or waiting for layout
        // right after the screen opens.
        View grid = phone.find("recyclerView");
        // Polls up to 20 times at 300 ms each, 6 seconds at most. If the grid never settles, the
        // loop just ends and whatever cells exist are returned.
        for (int i = 0; i < 20 && (!grid.isShown() || grid.isLayoutRequested()); i++) {
            phone.settle(300);
        }
        List<TextView> cells = new ArrayList<>();
        // Starts at the grid's root view, so when the grid sits in a popup, the cells in that
        // popup window are still found.
        collect(grid.getRootView(), cells);
        return cells;
    }

    private static void collect(View v, List<TextView> out) {
        // A cell counts only if it is a shown, enabled TextView whose String tag has key()'s
        // shape: eight digits, a colon, two digits, a colon, two digits. Disabled cells, such as
        // taken slots, are left out.
        if (v instanceof TextView && v.getTag() instanceof String && ((String) v.getTag()).matches("\\d{8}:\\d\\d:\\d\\d")
                && v.isEnabled() && v.isShown()) {
            out.add((TextView) v);
        }
        // The walk is depth-first over children in index order, which gives the cells in row
        // order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * The cells are re-read on every call because each pick rebinds the rows. A slot with no open
     * cell fails with AssertionError.
     */
    private void touchCell(String slot) {
        for (TextView cell : openCells()) {
            if (cell.getTag().equals(slot)) {
                phone.touch(cell);
                return;
            }
        }
        throw new AssertionError("no open cell " + slot);
    }

    /**
     * Clicks the first n open cells, waiting 200 ms after each, then confirms. It fails with an
     * index error if fewer than n cells are open.
     */
    private void pickAndConfirm(int slots) {
        List<TextView> cells = openCells();
        for (int i = 0; i < slots; i++) {
            cells.get(i).performClick();
            phone.settle(200);
        }
        phone.click("tv_ok");
    }

    /**
     * A failed tap becomes an AssertionError with the current screen dump appended, so the failure
     * shows what was on screen.
     */
    private void tap(String text) {
        try {
            phone.tapText(text);
        } catch (IllegalStateException e) {
            throw new AssertionError(e.getMessage() + "\n" + phone.screen(), e);
        }
    }

    private String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** A finger pulling the view down from its top by 300 px. */
    private void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        // The finger's y runs 5, 40, 150, 305: a pull of 300 px starting near the top, with moves
        // 20 ms apart.
        float[] ys = {5, 40, 150, 305};
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        // The lift happens at the last y, 305, 100 ms after the press, so the gesture ends at the
        // full pull distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, ys[3], 0));
        phone.settle(1500);
    }

    @Test
    public void textbooksPagesAndBookDetailWithFavourite() {
        openBookTab("13800000001", "123456");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("推荐教材") && screen.contains("Smile Kids 1") && screen.contains("主修教材"));

        // The keyboard's search key finds a book; a lesson's 课程详情 shows its material's pages.
        screen = search("smile");
        // The search for "smile" must keep the matching book and drop the other seeded one.
        assertTrue(screen, screen.contains("Smile Kids 1") && !screen.contains("Everyday English"));
        tap("Smile Kids 1");
        tap("课程详情");
        phone.settle(1500);
        assertTrue(phone.current() instanceof PreviewActivity);
        // The preview pager is a RecyclerView whose item count is the number of pages, 2 for this
        // material.
        assertEquals(2, ((RecyclerView) phone.find("viewpager")).getAdapter().getItemCount());
        // The three backs undo the screens opened since the booking tab, so the next tap starts
        // from the tab again.
        phone.back();
        phone.back();
        phone.back();

        tap("更多教材");
        phone.settle(1000);
        tap("Everyday English");
        phone.settle(1000);
        assertTrue(phone.current() instanceof BookDetailActivity);
        screen = phone.screen();
        assertTrue(screen, screen.contains("Unit 1 Food") && screen.contains("Lesson 1 Breakfast") && screen.contains("What do you eat?"));
        // The favourite control shows its state through isSelected. It starts unselected, and the
        // click must set it within 500 ms.
        View favourite = phone.find("iv_favourite");
        assertFalse(favourite.isSelected());
        phone.click("iv_favourite");
        phone.settle(500);
        assertTrue(favourite.isSelected());

        phone.back();
        // The favourites entry on the tab must then show the book's category.
        tap("收藏教材");
        phone.settle(1000);
        assertTrue(phone.screen().contains("拓展教材"));
    }

    @Test
    public void lessonTeachersRefusalFiltersAndRefresh() {
        openBookTab("13800000001", "123456");
        openLesson("Smile Kids 1", "Lesson 1 Greetings");
        // Tapping a lesson must open the teacher list for that lesson.
        assertTrue(phone.current() instanceof TeacherListActivity);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Anna") && screen.contains("Mike") && screen.contains("Grace"));

        // Grace teaches only Everyday English: refused.
        tap("Grace");
        // Toasts appear in the screen dump as "toast: " followed by the text. The refused teacher
        // leaves the list open.
        assertTrue(phone.screen().contains("toast: 老师不支持当前教材"));
        assertTrue(phone.current() instanceof TeacherListActivity);

        // This student may take only Philippine teachers: the Euro-American filter is refused.
        phone.click("iv_shaixuan");
        phone.click("tv_guojia_ou");
        phone.click("tv_ok");
        assertTrue(phone.screen().contains("toast: 您暂时无法选择欧美老师，请联系您的课程顾问"));
        // Clearing the country choice before the next filter is needed, since the Euro-American
        // one was refused.
        phone.click("tv_guojia_no");
        // 会中文: Grace only.
        phone.click("tv_chinese");
        phone.click("tv_ok");
        phone.settle(1000);
        screen = phone.screen();
        assertTrue(screen, screen.contains("Grace") && !screen.contains("Mike") && !screen.contains("Anna"));
        // Clicking tv_chinese a second time, then tv_sex_man, switches the filter to male
        // teachers: Mike stays and Anna goes.
        phone.click("iv_shaixuan");
        phone.click("tv_chinese");
        phone.click("tv_sex_man");
        phone.click("tv_ok");
        phone.settle(1000);
        screen = phone.screen();
        assertTrue(screen, screen.contains("Mike") && !screen.contains("Anna"));

        // A time filter: a time when Mike is free keeps him.
        phone.click("tv_time");
        // Picks the first grid cell whose slot teacher 502 has free on the server. If none
        // matches, nothing is picked and the tv_time check below fails.
        for (TextView cell : openCells()) {
            if (free("502", (String) cell.getTag())) {
                cell.performClick();
                break;
            }
        }
        phone.click("tv_ok");
        phone.settle(1000);
        // The label changes from its unset text only once a time is chosen.
        assertFalse(text("tv_time").equals("选择时间"));
        assertTrue(phone.screen().contains("Mike"));

        // Renaming only on the server means the new name can appear only if the pull-down refresh
        // reloads the list.
        server.state().teachers.get("502").nickname = "Michael";
        pullDown(phone.find("pull_refreshLayout"));
        assertTrue(phone.screen().contains("Michael"));
    }

    @Test
    public void bookTwoSlotsOfALessonSpendsCoins() {
        openBookTab("13800000001", "123456");
        openLesson("Smile Kids 1", "Lesson 1 Greetings");
        tap("Anna");
        phone.settle(1500);
        assertTrue(phone.current() instanceof TeacherDetailActivity);
        assertEquals("课程：Hello!", text("tv_lesson_name"));
        // Confirm stays disabled until at least one slot is picked.
        assertFalse(phone.find("tv_ok").isEnabled());

        // A finger picks the cells; each pick binds the rows anew, so a cell is found again by its slot.
        List<TextView> cells = openCells();
        // The tags are read before any touch, because a touch rebinds the rows and the TextView
        // objects may be replaced.
        String first = (String) cells.get(0).getTag(), second = (String) cells.get(1).getTag(), third = (String) cells.get(2).getTag();
        touchCell(first);
        // One slot is half a lesson at 10 coins. The first slot and the cell count go into the
        // failure message.
        assertEquals(first + " " + cells.size(), "您已经选择了0.5节课，共计10A币", text("tv_select_hint"));
        touchCell(second);
        touchCell(third);
        // Three slots make 1.5 lessons for 30 coins. Touching the third again deselects it, which
        // leaves 2 slots: 1.0 lesson for 20 coins.
        assertEquals("您已经选择了1.5节课，共计30A币", text("tv_select_hint"));
        touchCell(third);
        assertEquals("您已经选择了1.0节课，共计20A币", text("tv_select_hint"));
        assertTrue(phone.find("tv_ok").isEnabled());

        phone.click("tv_ok");
        String dialog = phone.screen();
        // The confirmation dialog states the 20 coin cost before the booking is made.
        assertTrue(dialog, dialog.contains("本次预约的课程将消耗20个A币(菲律宾老师),") && dialog.contains("继续预约"));
        tap("继续预约");
        phone.settle(1500);
        assertTrue(phone.screen().contains("toast: 约课成功"));
        assertTrue(phone.current() instanceof MainActivity);

        State.Student lily = server.state().students.get("10001");
        // The seeded balance of 180 minus the 20 spent gives 160.
        assertEquals(160, lily.acoin);
        int booked = 0;
        for (State.BookedClass c : server.state().classesOf("10001")) {
            // Only future classes of lesson 30011 with teacher 501 are counted, so seeded past
            // classes do not add to the 2.
            booked += "30011".equals(c.mid) && "501".equals(c.tid) && c.begin > State.now() ? 1 : 0;
        }
        assertEquals(2, booked);
        assertTrue(first.matches("\\d{8}:\\d\\d:\\d\\d"));
    }

    @Test
    public void takenSlotDisabledAndRefusedAndTooFewCoins() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        // Anna's first free slot is taken before the grid loads: its cell stays disabled.
        State.Slot taken = null;
        // Finds teacher 501's earliest free slot that starts more than an hour from now.
        for (State.Slot s : server.state().slots) {
            if (s.tid.equals("501") && s.classId == null && s.begin > State.now() + 3600
                    && (taken == null || s.begin < taken.begin)) {
                taken = s;
            }
        }
        // Taking it on the server before the detail screen opens means the grid loads it disabled.
        // If no such slot is seeded, this line throws NullPointerException.
        taken.classId = "other";
        tap("Anna");
        phone.settle(1500);
        List<TextView> cells = openCells();
        for (TextView cell : cells) {
            // No open cell may carry the taken slot's key.
            assertFalse(cell.getTag().equals(key(taken.begin)));
        }

        // Taken while chosen: the server refuses, and the message shows.
        State.Slot chosen = slotOf(cells.get(0));
        cells.get(0).performClick();
        chosen.classId = "other";
        phone.click("tv_ok");
        tap("继续预约");
        phone.settle(1000);
        assertTrue(phone.screen().contains("所选时间已被预约，请重新选择"));
        // Back dismisses the refusal and returns to the same grid for the next attempt.
        phone.back();

        cells.get(0).performClick();
        cells.get(1).performClick();
        // The balance is set to 5 after the two picks and before the confirm, which is below the
        // 20 that two slots cost.
        server.state().students.get("10001").acoin = 5;
        phone.click("tv_ok");
        tap("继续预约");
        phone.settle(1000);
        assertTrue(phone.screen().contains("A币余额不足，请先购买A币"));
        // The balance stays at 5, so a refused booking takes no coins.
        assertEquals(5, server.state().students.get("10001").acoin);
    }

    /**
     * True only when teacher tid has an untaken slot whose begin time formats to the given key.
     */
    private boolean free(String tid, String key) {
        for (State.Slot s : server.state().slots) {
            if (s.tid.equals(tid) && s.classId == null && key(s.begin).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches only teacher 501's slots and matches whether or not a slot is taken. It fails with
     * AssertionError if no slot matches.
     */
    private State.Slot slotOf(TextView cell) {
        for (State.Slot s : server.state().slots) {
            if (s.tid.equals("501") && key(s.begin).equals(cell.getTag())) {
                return s;
            }
        }
        throw new AssertionError("no slot for " + cell.getTag());
    }

    /** Opens the search screen, types the words and presses the keyboard's search key; returns the screen of results. */
    private String search(String words) {
        // The results are returned as the screen dump after a 1.5 second settle.
        phone.click("tv_search");
        phone.type("edt_search", words);
        phone.enter("edt_search");
        phone.settle(1500);
        return phone.screen();
    }

    /**
     * begin is in epoch seconds. It is multiplied by 1000 for milliseconds and formatted in
     * GMT+08:00. For example, 3600 becomes 3600000 ms, one hour past the epoch, shown in UTC+8
     * time.
     */
    private static String key(long begin) {
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyyMMdd:HH:mm");
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT+08:00"));
        return f.format(begin * 1000L);
    }

    @Test
    public void underTwoHoursWarningInTheConfirmation() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        tap("Anna");
        phone.settle(1500);
        // A slot 40 minutes from now, handed to the screen as the time grid hands its selection (the
        // grid's rows, 06:00 to 23:40 in China's time, have none that near at night there).
        ClassStatus soon = new ClassStatus();
        // A slot 2400 seconds (40 minutes) ahead is under the two-hour limit that the warning text
        // checks.
        soon.id = "1";
        soon.acoin = 10;
        soon.begin_time = String.valueOf(State.now() + 2400);
        ((TeacherDetailActivity) phone.current()).onSelectChanged(java.util.Collections.singletonList(soon));
        // The confirmation dialog built from this one selection must carry the under-two-hours
        // warning.
        phone.click("tv_ok");
        assertTrue(phone.screen().contains("且距开课不足2小时，预约成功后将不可取消"));
    }

    @Test
    public void bookWithoutLessonThenChooseTheTextbook() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        tap("Anna");
        phone.settle(1500);
        // The screen is opened from the teacher list rather than a lesson, so no lesson name is
        // shown.
        assertFalse(phone.find("tv_lesson_name").isShown());
        pickAndConfirm(1);
        tap("继续预约");
        phone.settle(1500);
        // Booking without a lesson ends with the prompt to choose a textbook.
        assertTrue(phone.screen().contains("老师预约成功，快去选教材吧！"));
        tap("立即选教材");
        phone.settle(1500);
        assertTrue(phone.current() instanceof ChangeTextBookActivity);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Smile Kids 1") && screen.contains("Everyday English"));

        // DataStaicSave.changeClassId is a static field in the app that holds the id of the class
        // just booked. It is read here to find that class on the server.
        State.BookedClass booked = server.state().classes.get(com.tordezo.student.project.DataStaicSave.changeClassId);
        State.BookedClass later = null;
        // Keeps the first class in classesOf order that begins after the booked one. It stays null
        // if there is none, and the final assert then fails.
        for (State.BookedClass c : server.state().classesOf("10001")) {
            later = later == null && c.begin > booked.begin ? c : later;
        }
        tap("Smile Kids 1");
        phone.settle(1000);
        tap("Lesson 2 My Name");
        // Choosing a lesson for this class raises a 提示 dialog. 顺延 is its choice to move later
        // classes on.
        assertTrue(phone.screen().contains("提示"));
        tap("顺延");
        phone.settle(1500);
        assertTrue(phone.current() instanceof MainActivity);
        // The booked class takes the chosen lesson 30012.
        assertEquals("30012", booked.mid);
        // Postponed: the next class takes the next unlearned lesson of the book.
        assertEquals("30013", later.mid);
    }

    @Test
    public void teacherCategoriesAndSearchByName() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        phone.click("tv_select_teacher");
        // This student has no favourite teachers, so a toast appears, the list is empty and the
        // time filter is hidden.
        tap("收藏的老师");
        phone.settle(1000);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 暂无收藏的老师") && !screen.contains("Anna"));
        assertFalse(phone.find("tv_time").isShown());
        phone.click("tv_select_teacher");
        // The previously booked teachers include Grace.
        tap("约过的老师");
        phone.settle(1000);
        assertTrue(phone.screen().contains("Grace"));

        screen = search("an");
        // Searching for "an" matches Anna but not Mike.
        assertTrue(screen, screen.contains("Anna") && !screen.contains("Mike"));
        tap("Anna");
        phone.settle(1500);
        assertTrue(phone.current() instanceof TeacherDetailActivity);
    }

    @Test
    public void monthlyStudentSeesOnlyPhilippineTeachers() {
        // This second seeded account sees only Anna and Grace, and its Euro-American filter is
        // refused the same way.
        openBookTab("13800000002", "654321");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        String screen = phone.screen();
        assertTrue(screen, screen.contains("Anna") && screen.contains("Grace") && !screen.contains("Mike"));
        phone.click("iv_shaixuan");
        phone.click("tv_guojia_ou");
        phone.click("tv_ok");
        assertTrue(phone.screen().contains("toast: 您暂时无法选择欧美老师，请联系您的课程顾问"));
    }

    @Test
    public void teacherProfileFavouriteAndReviews() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        tap("Anna");
        phone.settle(1500);
        // The teacher's name on the booking screen opens the profile.
        phone.click("tv_name");
        phone.settle(1500);
        String screen = phone.screen();
        // The latest review shows Lily's words.
        assertTrue(screen, screen.contains("Anna") && screen.contains("女") && screen.contains("Patient and cheerful")
                && screen.contains("老师很有耐心，发音清楚。")
                && screen.contains("开绑时间：19:00 19:20") && screen.contains("00:06  [tv_voice_time]") && !screen.contains("media:"));
        // The voice plays on a tap and pauses on the next.
        phone.click("rl_volume");
        phone.settle(1500);
        // Media playback appears in the screen dump as a "media:" line with the file name and its
        // state.
        assertTrue(phone.screen().contains("media: class_memo_voice.wav playing"));
        phone.click("rl_volume");
        assertTrue(phone.screen().contains("media: class_memo_voice.wav paused"));
        // The favourite count goes from 0 to 1 with one tap.
        assertEquals("0", text("tv_collected_num"));
        phone.click("tv_collected_num");
        phone.settle(500);
        assertEquals("1", text("tv_collected_num"));

        phone.click("rl_evaluation");
        phone.settle(1500);
        screen = phone.screen();
        // Lily's review is timed at the end of her class with Anna.
        String reviewed = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format((server.state().classes.get("90001").begin + State.CLASS_SECONDS) * 1000L);
        // The review time is class 90001's begin plus CLASS_SECONDS, in milliseconds, formatted in
        // the default time zone.
        assertTrue(screen, screen.contains("全部(1)") && screen.contains("好评(1)") && screen.contains("Lily")
                && screen.contains(reviewed) && screen.contains("老师很有耐心，发音清楚。"));
        phone.back();
        phone.click("iv_head");
        // The head picture opens a zoom screen, and a tap on root_view closes it.
        assertEquals("ImageZoomInActivity", phone.current().getClass().getSimpleName());
        phone.click("root_view");
        phone.click("tv_tesol_cert");
        // The TESOL certificate opens in the same zoom screen, with its image URL passed as the
        // teacher_head_url extra.
        assertTrue(phone.current().getIntent().getStringExtra("teacher_head_url").endsWith("/files/cert_tesol.png"));
        phone.click("root_view");
        // The head pager's video: the sound button shows another picture when muted.
        phone.click("rl_item");
        phone.settle(1500);
        assertTrue(phone.screen().contains("media: class_video_teacher.wav playing"));
        android.widget.ImageView volume = (android.widget.ImageView) phone.find("iv_volume");
        // getCurrent() picks the state drawable in use, so after muting it must be a different
        // object.
        android.graphics.drawable.Drawable soundOn = volume.getDrawable().getCurrent();
        phone.click("iv_volume");
        assertNotSame(soundOn, volume.getDrawable().getCurrent());
        phone.back();
        phone.click("tv_make_class");
        // Back on the booking screen, which heard of the favourite.
        assertEquals("已收藏", text("tv_favourite"));
        // Returning through tv_make_class must leave a TeacherDetailActivity on top.
        Activity detail = phone.current();
        assertTrue(detail instanceof TeacherDetailActivity);
    }

    @Test
    public void teacherWithoutReviewsAndProfilePictures() {
        openBookTab("13800000001", "123456");
        phone.click("books_nav_teacher");
        phone.settle(1000);
        tap("Mike");
        phone.settle(1500);
        // This teacher has no reviews, so the evaluation row opens the empty screen, not the
        // review list.
        phone.click("iv_avatar");
        phone.settle(1500);
        phone.click("rl_evaluation");
        assertEquals("TeacherNoEvaluationActivity", phone.current().getClass().getSimpleName());
        phone.click("iv_back");
        phone.click("rl_item");
        phone.settle(500);
        assertEquals("TeacherHeadDetailActivity", phone.current().getClass().getSimpleName());
        // One profile picture gives the pager title 1/1.
        assertEquals("1/1", text("tv_title"));
    }
}
