/*
 * Runs a matching drill: a word is shown above four pictures, and the learner taps the picture
 * that fits it, four words in turn. initLayout gathers seven candidates. These are the exercise's
 * first four pictures with their words and local audio, plus three more pictures that have no
 * word. initChoices shuffles them so the first two slots hold real choices and the rest are mixed
 * with the decoys. onClick compares the shown word with the tapped picture's tag. A correct tap
 * flips the picture, and when the flip ends, initNext brings in the next word and swaps a further
 * candidate into that slot. cursor counts correct taps and indexes both the word list and the
 * audio list, so the two lists must stay in the same order.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.CacheUtil;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.ImageLoaderUtil;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseChoicePicForWord extends ExerciseBaseFragment implements
        View.OnClickListener {

    private static final String TAG = ExerciseChoicePicForWord.class.getName();
    private View root;
    private TextView tvWord;
    private ImageView[] ivChoices;


    private String mText;


    /**
     * Slot index (0 to 3) of the last correctly tapped picture; it stays -1 until the first
     * correct tap, and initNext uses it to choose which slot receives a new picture.
     */
    private int clickPos = -1;
    private int cursor = 0; // 已答对的单词数

    private AsyncTask mTask;


    private ArrayList<Choice> choices = new ArrayList<>(7); // 七个选择，限定4中选择
    /**
     * Words of the real choices in slot order after shuffling, with each word's audio at the same
     * index in mAudios; initChoices fills both lists and cursor reads them.
     */
    private ArrayList<String> mContents = new ArrayList<>(4);
    private ArrayList<String> mAudios = new ArrayList<>(4);


    /**
     * Tags of pictures already reported as wrong, so each one reaches addWrongWord only once;
     * reset does not clear it, so it carries across retries.
     */
    private List<String> wrongSet;


    /**
     * Points for this exercise, parsed from mExercise.score; if score is null it keeps its earlier
     * value, which is 0 on a new fragment.
     */
    private int exerciseScore;

    /**
     * New lists are needed because initLayout and initChoices append with add, so reused lists
     * would grow past seven entries and shift every index that cursor relies on.
     */
    @Override
    public void reset() {
        isWrong = false;
        clickPos = -1;
        cursor = 0;
        choices = new ArrayList<>(7);
        mContents = new ArrayList<>(4);
        mAudios = new ArrayList<>(4);
        initLayout(root);
    }


    public static ExerciseChoicePicForWord newInstance(LessonDetailEntity.Exercise ex) {
        ExerciseChoicePicForWord fragment = new ExerciseChoicePicForWord();
        Bundle args = new Bundle();
        args.putSerializable("exercise", ex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wrongSet = new ArrayList<>();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_choice_pic_for_word);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Expects mExercise.pictures to hold at least seven entries, and contents and localAudios at
     * least four, since they are indexed directly.
     */
    @Override
    protected void initLayout(View root) {

        if (mExercise.score != null) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }

        this.root = root;

        tvWord = (TextView) root.findViewById(R.id.tv_word);

        ivChoices = new ImageView[4];

        ivChoices[0] = (ImageView) root.findViewById(R.id.iv_01);
        ivChoices[1] = (ImageView) root.findViewById(R.id.iv_02);
        ivChoices[2] = (ImageView) root.findViewById(R.id.iv_03);
        ivChoices[3] = (ImageView) root.findViewById(R.id.iv_04);

        // Only the four on-screen slots get the click listener; setEnabled(true) undoes the
        // disabling done once all four words were found.
        for (int i = 0; i < 4; i++) {


            choices.add(new Choice(mExercise.pictures.get(i), mExercise.contents.get(i), mExercise.localAudios[i])); // 正常的4张图片，只有这里有声音



            ivChoices[i].setOnClickListener(this);
            ivChoices[i].setEnabled(true);

        }

        for (int i = 4; i < 7; i++) {
            choices.add(new Choice(mExercise.pictures.get(i), "", null)); // 错误的3张图片没有声音
        }


        initChoices();

    }


    private void initChoices() {

        // Two overlapping shuffles: first the four real choices among themselves, then candidates
        // 2 to 6 together, so candidates 0 and 1 stay real and the other two real ones may move
        // past the visible slots.
        ArrayList<Choice> tempChoices = new ArrayList<>(5);

        for (int i = 0; i < 4; i++) {
            tempChoices.add(choices.get(i));

        }

        Collections.shuffle(tempChoices);

        for (int i = 0; i < 4; i++) {
            choices.set(i, tempChoices.get(i));
        }

        tempChoices.clear();

        // Example: real A, B, C, D and decoys x, y, z; the first shuffle may give C, A, D, B, x,
        // y, z, and shuffling 2 to 6 may then give C, A, y, B, x, z, D, so D starts off screen.
        for (int i = 2; i < 7; i++) {
            tempChoices.add(choices.get(i));
        }
        Collections.shuffle(tempChoices);

        for (int i = 2; i < 7; i++) {
            choices.set(i, tempChoices.get(i - 2));
        }


        Choice temp;
        for (int i = 0; i < 4; i++) {
            temp = choices.get(i);
            ImageLoader.getInstance().displayImage(temp.mPic, ivChoices[i], ImageLoaderUtil.getDefaultDisplayOptions(
                    R.drawable.loading_default, R.drawable.loading_failed, R.drawable.loading_failed));
            // The tag carries the word so onClick can compare it with mText; decoy slots get their
            // empty word as tag.
            ivChoices[i].setTag(temp.mWord);
        }


        // Decoys are skipped by their empty word, so with the example above mContents becomes C,
        // A, B, D, and mText starts as the word in slot 0, which is on screen.
        for (int i = 0; i < 7; i++) {
            String audio = choices.get(i).mAudio;
            if (!TextUtils.isEmpty(choices.get(i).mWord)) {
                mAudios.add(audio);
                mContents.add(choices.get(i).mWord);
            }
        }

        mText = mContents.get(0);
        tvWord.setText(mText);

    }


    /**
     * Holds one picture URL with its word and audio path; decoys have an empty word and null
     * audio.
     */
    private class Choice {

        public String mPic;
        public String mWord;
        public String mAudio;

        public Choice(String pic, String word, String audio) {
            mPic = pic;
            mWord = word;
            mAudio = audio;
        }

    }

    /**
     * Called when the flip of a correct tap ends; onClick has already raised cursor, so cursor
     * equals the words found. After the fourth, all slots flip to the tick image and are disabled,
     * the next exercise follows after two seconds, and the score is shown only if no tap was
     * wrong.
     */
    private void initNext(View view) {

        mHost.playSound(R.raw.right);

        if (cursor > 3) { // all fliped

            for (int i = 0; i < 4; i++) {
                doFlip(ivChoices[i], null);
                ivChoices[i].setEnabled(false);
            }

            postDelayNext(tvWord, 2000);

            if (!isWrong) {
                showScore(hostActivity.totalScore, exerciseScore);
            }

            return;
        }

        // Otherwise the tapped slot receives candidate cursor + 3, so candidates 4 to 6 come in
        // one per correct tap: cursor 1 brings candidate 4, cursor 3 brings candidate 6.
        mText = mContents.get(cursor);

        /**
         * 一个图片没有满足的话，直接换图
         *
         * */
        Choice temp = choices.get(cursor + 3);
        // The tag changes at once, while the picture only changes halfway through the flip.
        ivChoices[clickPos].setTag(temp.mWord);
        doFlip(ivChoices[clickPos], temp.mPic, null);


        // The word slides out to the left by its own width while fading, its text is swapped when
        // that ends, then it slides in from the right; mText is already updated, so taps during
        // the animation compare against the new word.
        AnimatorSet s = new AnimatorSet();
        s.playTogether(
                ObjectAnimator.ofFloat(tvWord, "translationX", 0, 0 - tvWord.getWidth()),
                ObjectAnimator.ofFloat(tvWord, "alpha", 1, 0)
        );

        s.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                tvWord.setText(mText);

                // next
                AnimatorSet ss = new AnimatorSet();
                ss.playTogether(
                        ObjectAnimator.ofFloat(tvWord, "translationX", tvWord.getWidth(), 0),
                        ObjectAnimator.ofFloat(tvWord, "alpha", 0, 1)
                );

                ss.start();

            }
        });

        s.start();
    }


    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);

        ImageView iv = (ImageView) v;

        // Found slots are tagged with a single space and decoys carry an empty tag, so neither
        // matches a real word.
        if (mText.equals(iv.getTag())) {

            if (v.getId() == R.id.iv_01) clickPos = 0;
            else if (v.getId() == R.id.iv_02) clickPos = 1;
            else if (v.getId() == R.id.iv_03) clickPos = 2;
            else if (v.getId() == R.id.iv_04) clickPos = 3;

            // Audio for the word being answered, read before cursor is raised below.
            if (mExercise.localAudios != null) {
                if (mAudios.get(cursor) != null) {
                    playMedia(mAudios.get(cursor));
                }
            }

            // Marks the slot as found so later taps on it hit the early return in the else branch.
            v.setTag(" ");

            doFlip(iv, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    initNext(v);

                }
            });

            // Raised as soon as the flip starts, so it is already incremented when initNext runs
            // at the flip's end.
            cursor++;

        } else {
            if (" ".equals(iv.getTag())) return;

            // Any other mismatch is a wrong tap: its tag goes to wrongSet and addWrongWord once,
            // and isWrong stays set so no score is shown at the end.
            if (!wrongSet.contains(iv.getTag().toString())) {
                wrongSet.add(iv.getTag().toString());
                addWrongWord(iv.getTag().toString());
            }

            isWrong = true;
            mHost.playSound(R.raw.wrong);
            ShakeAnimator.shake(iv);
        }

    }


    /**
     * Turns the picture edge-on, swaps in the tick drawable while it cannot be seen, then turns it
     * back; the listener is attached only to the second half, so it fires when the whole flip is
     * done.
     */
    public void doFlip(final ImageView view, AnimatorListenerAdapter listener) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0, -90);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                view.setImageResource(R.drawable.choice_right);


                ObjectAnimator animatorN = ObjectAnimator.ofFloat(view, "rotationY", 90, 0);

                if (listener != null) {
                    animatorN.addListener(listener);
                }

                animatorN.start();
            }
        });

        animator.start();
    }

    /**
     * Same flip as above, but it loads pic through ImageLoader at the midpoint instead of the tick
     * drawable.
     */
    public void doFlip(final ImageView view, final String pic, AnimatorListenerAdapter listener) {

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotationY", 0, -90);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                ImageLoader.getInstance().displayImage(pic, view, ImageLoaderUtil.getDefaultDisplayOptions(
                        R.drawable.loading_default, R.drawable.loading_failed, R.drawable.loading_failed));


                ObjectAnimator animatorN = ObjectAnimator.ofFloat(view, "rotationY", 90, 0);

                if (listener != null) {
                    animatorN.addListener(listener);
                }

                animatorN.start();
            }
        });

        animator.start();
    }


    /**
     * Empty or null paths are ignored; otherwise the host plays the file.
     */
    private void playMedia(String mAudio) {

        if (TextUtils.isEmpty(mAudio)) {
            return;
        }
        mHost.play(mAudio, null);
    }

    /**
     * Fetches path into audio through CacheUtil on a background thread and plays the returned path
     * if it is non-null; mTask is cleared in onPostExecute on the main thread, which allows the
     * next call to start.
     */
    private void download(final String path, final File audio) {

        if (mTask != null) { // 已经开启另一个异步任务
            return;
        }
        mTask = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                return CacheUtil.download(path, audio);
            }

            @Override
            protected void onPostExecute(String result) {
                if (result != null) mHost.play(result, null);

                mTask = null;
            }
        }.execute();

    }

}
