/*
 * Drives each exercise page of the seeded lesson through the exercise pager and checks how the
 * page judges answers, what it adds to the activity's total score and when it moves on. Every test
 * first calls page(), which opens the exercises through PrepareTest and pages forward to its type.
 * The test then acts on that page by tapping shown text, tracing the lock grid, dragging words on
 * the activity's transfer layer or holding the microphone. page() sets the shared pager field,
 * which current() and the score and advance checks read, so page() must run first in each test.
 * Scores come from PrepareActivity.totalScore, which the assertions expect to be 50 before any
 * page scores. Wrong answers show in the fragment's isWrong flag and in the stub server's saved
 * wrong tips.
 */
package com.tordezo.student.prepare;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.exercise.ExerciseBaseFragment;
import com.tordezo.student.project.prepare.widget.LockView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Each exercise type of the seeded lesson, driven through PrepareFragment's pager and judged by its rule. */
public class ExerciseTypesTest extends PrepareTest {

    /** The seeded lesson's exercise types in page order (127: the rest page the app appends). */
    private static final List<Integer> TYPES = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 18, 127);

    /**
     * Set by page() and read by current() and assertScoredAndNext; it stays null until page()
     * runs.
     */
    private ViewPager pager;

    /** Opens the exercises at the page of that type and returns the page. */
    private ExerciseBaseFragment page(int type) {
        // Each call signs in and goes through the lesson guide again before paging.
        openExercises();
        pager = (ViewPager) phone.find("ex_pager");
        // Sets each page index in turn up to the type's index in TYPES. For type 5 the index is 4,
        // so pages 1, 2, 3 and 4 are set one after another; type 1 at index 0 skips the loop.
        for (int i = 1; i <= TYPES.indexOf(type); i++) {
            pager.setCurrentItem(i); // page by page, as swiping goes
            phone.settle(60);
        }
        // The page's view must exist and be laid out with a non-zero width before tests look up
        // its children or compute touch points from its size.
        until(() -> current().getView() != null && current().getView().getWidth() > 0);
        phone.settle(500);
        return current();
    }

    private ExerciseBaseFragment current() {
        // The casts assume the pager's adapter is a FragmentPagerAdapter and that every page it
        // holds is an ExerciseBaseFragment.
        return (ExerciseBaseFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private int score() {
        // Reads the running total from the activity on screen, so this works only while
        // PrepareActivity is current.
        return ((PrepareActivity) phone.current()).totalScore;
    }

    /** Taps the shown view of the page that shows the text. */
    private void tap(ExerciseBaseFragment page, String text) {
        // Answer views can appear only after loading or animation, so this waits until a shown
        // TextView with exactly that text exists.
        until(() -> find(page.getView(), text) != null);
        View v = find(page.getView(), text);
        // Climbs from the label to the nearest ancestor that has a click listener, in case the
        // listener sits on a container rather than on the text view.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        phone.settle(400);
    }

    private static View find(View v, String text) {
        return find(v, text, true);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose text equals the
     * given one, or null. With shown false, hidden views such as face-down cards can match too.
     */
    private static View find(View v, String text, boolean shown) {
        if ((!shown || v.isShown()) && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void assertScoredAndNext(ExerciseBaseFragment page, int scored, long wait) {
        // Waits until the pager has moved past this page, then checks that the total equals the
        // starting 50 plus the points this page gave.
        until(() -> pager.getCurrentItem() > page.position);
        assertEquals(50 + scored, score());
    }

    private boolean savedWrong(String tipId) {
        // Looks in the stub server's wrong tips stored under key 10001 for the given tip id.
        return server.state().wrongTips.get("10001").contains(tipId);
    }

    @Test
    public void type1ChooseWordRightAfterAWrongTapScoresNothingAndSavesTheWrongWord() {
        ExerciseBaseFragment p = page(1);
        tap(p, "banana");
        // The wrong first choice marks the page wrong and saves tip 502 on the server. The right
        // choice after it still advances the pager but adds nothing, so the total stays at 50.
        assertTrue(p.isWrong && savedWrong("502"));
        tap(p, "apple");
        assertScoredAndNext(p, 0, 2500);
    }

    @Test
    public void type2ChooseWordInTheSentenceScoresAtOnce() {
        ExerciseBaseFragment p = page(2);
        // Type 2 shows the whole sentence in tv_word and the answer is a word within it; a right
        // first tap adds 3.
        assertEquals("This is a banana.", ((TextView) p.getView().findViewById(com.tordezo.student.R.id.tv_word)).getText().toString());
        tap(p, "banana");
        assertScoredAndNext(p, 3, 2500);
        // The page's time is recorded in seconds.
        assertTrue(((PrepareActivity) phone.current()).mStatisticData.get(0).mSpendTime < 60);
    }

    @Test
    public void type3PictureForEachOfFourWords() {
        ExerciseBaseFragment p = page(3);
        TextView word = p.getView().findViewById(com.tordezo.student.R.id.tv_word);
        // Runs one round for each of the four words. Each round waits for the picture tagged with
        // the word now shown, because the next word and its picture appear only after the previous
        // tap settles.
        for (int round = 0; round < 4; round++) {
            until(() -> picture(p, word.getText().toString()) != null);
            picture(p, word.getText().toString()).performClick();
            phone.settle(300);
        }
        assertScoredAndNext(p, 3, 2500);
    }

    private static ImageView picture(ExerciseBaseFragment p, String word) {
        // Returns the slot whose tag equals the word, or null while none does, which the caller's
        // until keeps polling on.
        for (int id : new int[]{com.tordezo.student.R.id.iv_01, com.tordezo.student.R.id.iv_02, com.tordezo.student.R.id.iv_03, com.tordezo.student.R.id.iv_04}) {
            ImageView iv = p.getView().findViewById(id);
            if (word.equals(iv.getTag())) {
                return iv;
            }
        }
        return null;
    }

    @Test
    public void type4UnlockPathMustStayAPrefixOfTheWord() {
        ExerciseBaseFragment p = page(4);
        // The grid's size must already be laid out, as page() waited for, because trace() places
        // its touches from the view's width and height.
        LockView lock = p.getView().findViewById(com.tordezo.student.R.id.lock_view);
        trace(lock, 0);            // "or": a prefix of "orange", kept
        assertFalse(p.isWrong);
        trace(lock, 0, 2, 3);       // "or" + "an" + "ge"
        // The second trace is a new stroke from point 0, so the whole path 0, 2, 3 spells the word
        // and adds 3.
        assertScoredAndNext(p, 3, 2500);
    }

    @Test
    public void type4WrongPathMarksTheError() {
        ExerciseBaseFragment p = page(4);
        trace(p.getView().findViewById(com.tordezo.student.R.id.lock_view), 1); // "ap"
        assertTrue(p.isWrong);
        // A path that is not a prefix of the word adds nothing, so the total stays at 50.
        assertEquals(50, score());
    }

    /** Touches the grid's points (0..8, row by row) in one stroke, as LockView lays them out. */
    private void trace(LockView lock, int... points) {
        // Runs one draw pass into a throwaway bitmap of the view's size before any touches. The
        // view must be laid out, since createBitmap throws on a zero width or height.
        lock.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(lock.getWidth(), lock.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        float d = lock.getResources().getDisplayMetrics().density, w = lock.getWidth(), h = lock.getHeight();
        // Places the grid's point centres from a radius of 25dp, or (w - 6dp) / 8 when the view is
        // narrower, plus a 3dp pad. At density 2 and width 300 the radius is min(50, 288 / 8) =
        // 36, so the column centres are 42, 150 and 258.
        float r = Math.min(25 * d, (w - 6 * d) / 8), pad = 3 * d;
        float[] xs = {pad + r, w / 2, w - r - pad}, ys = {pad + r, h / 2, h - r - pad};
        // Point n lies in column n % 3 and row n / 3, so point 5 is column 2, row 1. The first
        // point presses down and every later point moves, which makes one stroke.
        for (int i = 0; i < points.length; i++) {
            touch(lock, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, xs[points[i] % 3], ys[points[i] / 3]);
        }
        // Lifts at the last point's position to end the stroke.
        touch(lock, MotionEvent.ACTION_UP, xs[points[points.length - 1] % 3], ys[points[points.length - 1] / 3]);
        phone.settle(300);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both the current uptime, and meta state 0 means no
        // modifier keys. The event is recycled after dispatch, as pooled MotionEvents require.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void type5ListenTypingWrongTileThenTheRightOnesScoresNothingAndWaitsForNext() {
        ExerciseBaseFragment p = page(5);
        // Waits for the page's mPath to be set before typing.
        until(() -> p.mPath != null); // the word's audio plays by itself
        // The wrong first tile marks the page wrong. The right letters after it still complete the
        // word but earn nothing.
        tap(p, "a");
        assertTrue(p.isWrong);
        for (String letter : new String[]{"d", "o", "g"}) {
            tap(p, letter);
        }
        until(() -> find(p.getView(), "下一题") != null);
        phone.settle(500);
        assertEquals(p.position, pager.getCurrentItem()); // no advance without Next
        tap(p, "下一题");
        // Only the Next tap advances the page, and the total stays at 50 because of the earlier
        // wrong tile.
        assertScoredAndNext(p, 0, 0);
    }

    @Test
    public void type6PictureTypingInOrderScoresOnNext() {
        ExerciseBaseFragment p = page(6);
        // Typing f, i, s, h in order with no wrong tile earns 3 once Next is tapped.
        assertEquals("鱼", ((TextView) p.getView().findViewById(com.tordezo.student.R.id.tv_word)).getText().toString());
        for (String letter : new String[]{"f", "i", "s", "h"}) {
            tap(p, letter);
        }
        tap(p, "下一题");
        assertScoredAndNext(p, 3, 0);
    }

    @Test
    public void type10TheOddOneOutScoresAndMovesOn() {
        ExerciseBaseFragment p = page(10);
        // Tapping dog earns the full 3 points.
        tap(p, "dog");
        assertScoredAndNext(p, 3, 2000);
    }

    @Test
    public void type13JigsawAWrongJudgementSkipsItsPieceAndTheScore() {
        ExerciseBaseFragment p = page(13);
        TextView statement = p.getView().findViewById(com.tordezo.student.R.id.tv_content);
        View trueCard = p.getView().findViewById(com.tordezo.student.R.id.cardview_true);
        String[] said = {"True", "True", "True", "True", "False", "True"}; // "A banana is blue." is not true
        for (int i = 0; i < said.length; i++) {
            String shown = p.mExercise.contents.get(i);
            // The statements come one at a time, in the order of mExercise.contents. Each answer
            // waits until its statement is on screen and the True card is clickable again.
            until(() -> shown.equals(statement.getText().toString()) && trueCard.isClickable());
            tap(p, said[i]);
        }
        tap(p, "下一题");
        int[] pieces = {com.tordezo.student.R.id.iv_01, com.tordezo.student.R.id.iv_02, com.tordezo.student.R.id.iv_03,
                com.tordezo.student.R.id.iv_04, com.tordezo.student.R.id.iv_05, com.tordezo.student.R.id.iv_06};
        for (int i = 0; i < pieces.length; i++) {
            // Expects every piece to be visible except piece 2, the one tied to the second
            // statement, which the answers above judged as True; with that miss the page scores
            // nothing.
            assertEquals("piece " + (i + 1), i != 1, p.getView().findViewById(pieces[i]).getVisibility() == View.VISIBLE);
        }
        assertScoredAndNext(p, 0, 0);
    }

    @Test
    public void type15StressRightThenWrongMovesOnWithoutTheScore() {
        ExerciseBaseFragment p = page(15);
        tap(p, "ma"); // to:MA:to
        assertFalse(p.isWrong);
        // After the first word's stress is taken the page shows the next word in syllables, and
        // waiting for "ap" makes sure it has arrived.
        until(() -> find(p.getView(), "ap") != null);
        tap(p, "ple"); // AP:ple
        assertTrue(p.isWrong);
        // One wrong stress is enough to lose the points, yet the page still advances by itself.
        assertScoredAndNext(p, 0, 1000);
    }

    @Test
    public void type16SentenceAWrongWordIsRefusedAndTheRightOrderStillCompletesWithoutTheScore() {
        ExerciseBaseFragment p = page(16);
        tap(p, "I");
        assertFalse(p.isWrong); // "I" is a prefix of "Ilikeredapples"
        tap(p, "red");
        assertTrue(p.isWrong); // "Ired" is not
        // The refused word leaves the sentence at "I", so the three remaining words in order
        // complete it.
        for (String word : new String[]{"like", "red", "apples"}) {
            tap(p, word);
        }
        tap(p, "下一题");
        assertScoredAndNext(p, 0, 0);
    }

    @Test
    public void closingPageShowsTheGradeAndClosingItEndsThePreparation() {
        ExerciseBaseFragment p = page(127);
        // The rest page's button brings up the grade.
        p.getView().findViewById(com.tordezo.student.R.id.beforefinishbtn).performClick();
        until(() -> phone.screen().contains("Below Satisfactory")); // 50 points: D
        phone.click("finish_buttom");
        // Closing the grade returns the student to the lesson guide.
        until(() -> phone.current() instanceof com.tordezo.student.project.prepare.activity.LessonGuideActivity);
    }

    @Test
    public void type7TrueOrFalseHasOneTry() {
        ExerciseBaseFragment p = page(7);
        // A single wrong tap marks the page and advances it with nothing added, so there is no
        // second try.
        tap(p, "错");
        assertTrue(p.isWrong);
        assertScoredAndNext(p, 0, 1500);
    }

    @Test
    public void type8ListenAndChooseOneOfFour() {
        ExerciseBaseFragment p = page(8);
        // The sentence text appears only after the reveal button is tapped; the choice is then
        // tapped by its text.
        tap(p, "显示原文");
        until(() -> find(p.getView(), "The banana is yellow.") != null);
        tap(p, "banana");
        assertScoredAndNext(p, 3, 2500);
    }

    @Test
    public void type9DragWordsToTheLineOrTheSideBoxes() {
        ExerciseBaseFragment p = page(9);
        // apple and pear belong to 水果 (down to the line), dog and cat don't (into a side box).
        for (boolean belongs : new boolean[]{true, false, true, false}) {
            drag(belongs);
        }
        // With all four words placed correctly the page adds 3.
        assertScoredAndNext(p, 3, 2000);
    }

    @Test
    public void type12DropOnTheWrongSideIsWrong() {
        ExerciseBaseFragment p = page(12);
        // cat, banana, fish, orange: banana dropped on the 动物 line is wrong.
        for (boolean belongs : new boolean[]{true, true, true, false}) {
            drag(belongs);
        }
        // 502 is the same tip id the type 1 test saves when banana is the wrong tap.
        assertTrue(p.isWrong && savedWrong("502"));
        assertScoredAndNext(p, 0, 2000);
    }

    /** Drags the word being sorted down to the true line, or left into the side box. */
    private View dragged;

    /**
     * Words arrive one by one as the last child of the activity's transfer layer. The wait skips
     * the word just handled, kept in dragged, and any word not yet enabled, so each call moves the
     * next word.
     */
    private void drag(boolean down) {
        ViewGroup layer = ((PrepareActivity) phone.current()).getViewTransferLayer();
        until(() -> layer.getChildCount() > 0 && layer.getChildAt(layer.getChildCount() - 1) != dragged
                && layer.getChildAt(layer.getChildCount() - 1).isEnabled());
        phone.settle(300);
        View word = layer.getChildAt(layer.getChildCount() - 1);
        dragged = word;
        touch(word, MotionEvent.ACTION_DOWN, 10, 10);
        // The coordinates are in the word view's own space from a press at (10, 10). Moving 2000
        // px down reaches the line below, and moving 2000 px left goes into the side box.
        touch(word, MotionEvent.ACTION_MOVE, down ? 10 : -2000, down ? 2000 : 10);
        touch(word, MotionEvent.ACTION_UP, down ? 10 : -2000, down ? 2000 : 10);
        phone.settle(800);
    }

    @Test
    public void type18TurnMatchScoresByAttempts() {
        ExerciseBaseFragment p = page(18);
        // Waits for the prompt text before turning any card.
        until(() -> "根据单词和词义翻面".equals(((TextView) p.getView().findViewById(com.tordezo.student.R.id.tv_remind)).getText().toString()));
        phone.settle(500);
        String[][] pairs = {{"cat", "猫"}, {"dog", "狗"}, {"fish", "鱼"}, {"bird", "鸟"}};
        for (String[] pair : pairs) {
            for (String side : pair) {
                // Cards start face down, so the label is searched among hidden views too. Its
                // clickable cover is a sibling whose id cover() derives.
                View card = find(p.getView(), side, false);
                ((View) card.getParent()).findViewById(cover(card)).performClick();
                phone.settle(700);
            }
        }
        tap(p, "下一题");
        assertScoredAndNext(p, 3, 500); // 4 attempts: full points
    }

    private static int cover(View card) {
        String name = card.getResources().getResourceEntryName(card.getId());
        // Drops the first three characters of the label's id name and prefixes tv_click_turn_, so
        // a name such as tv_5 gives tv_click_turn_5. getIdentifier returns 0 when no id of that
        // name exists.
        return card.getResources().getIdentifier("tv_click_turn_" + name.substring(3), "id", card.getContext().getPackageName());
    }

    @Test
    public void type11LineReadAloudIsScoredFromTheRecording() throws Exception {
        // Feeds a recorded WAV from the stub server's files to the microphone; a passing reading
        // leaves the page right and adds at least 3.
        ExerciseBaseFragment p = say(new File("stubs/server/files/prep_student1.wav"));
        assertFalse(p.isWrong);
        assertTrue(score() >= 53);
        p.getView().findViewById(com.tordezo.student.R.id.tv_next).performClick();
        until(() -> pager.getCurrentItem() > p.position);
    }

    @Test
    public void type11SilenceScoresUnderThreeAndIsWrong() throws Exception {
        // Holding the microphone with no audio adds nothing and marks the page wrong.
        ExerciseBaseFragment p = say(null);
        assertTrue(p.isWrong);
        assertEquals(50, score());
    }

    /** Holds the microphone of the type 11 page, once the teacher's line has played, while saying the WAV. */
    private ExerciseBaseFragment say(File wav) throws Exception {
        ExerciseBaseFragment p = page(11);
        View mic = p.getView().findViewById(com.tordezo.student.R.id.mic_progress);
        // The microphone must be shown and laid out before phone.say presses it.
        until(() -> mic.isShown() && mic.getWidth() > 0);
        phone.say(mic, wav);
        // tv_next appearing is the sign that the recording has been scored.
        until(() -> p.getView().findViewById(com.tordezo.student.R.id.tv_next).isShown());
        return p;
    }
}
