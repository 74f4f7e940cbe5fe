/*
 * Runs a single-answer word quiz. A prompt sits above four buttons that hold the exercise's
 * contents in random order; the prompt is either the exercise's picture or its HTML text over a
 * fixed background. initView lays out the prompt and buttons, and reset runs it again. onClick
 * checks the tapped button's tag against mExercise.answer. A correct answer plays feedback, shows
 * the score if nothing was missed, locks the buttons and moves on after two seconds. loadData and
 * download fetch the exercise audio into mAudio behind a loading view, with a retry handler that
 * calls loadData again on failure.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.growingio.android.sdk.utils.LogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExerciseChooseWordFragment extends ExerciseBaseFragment implements
        View.OnClickListener {

    private static final String TAG = ExerciseChooseWordFragment.class.getName();
    private View root;
    /**
     * Local file the audio is downloaded into; loadData skips the download when the file already
     * exists.
     */
    private File mAudio;
    /**
     * True from the start of download until its onPostExecute runs.
     */
    private boolean isDownloading = false;
    /**
     * Checked after a successful download; the file is played only when this is true.
     */
    private boolean shouldPlay = false;


    private List<Button> btnList;

    private List<String> wrongSet;


    /**
     * Rebuilds the view, which reshuffles the choices and makes the buttons clickable again;
     * wrongSet is kept, so words reported before are not reported twice.
     */
    @Override
    public void reset() {
        isWrong = false;
        initView(root);
    }


    public static ExerciseChooseWordFragment newInstance(LessonDetailEntity.Exercise ex) {
        ExerciseChooseWordFragment fragment = new ExerciseChooseWordFragment();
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
        inflate(R.layout.fragment_exercise_choose_word);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void initLayout(View root) {
        this.root = root;
        initView(this.root);
    }

    private void initView(View root) {
        Button b1 = (Button) root.findViewById(R.id.btn_1);
        Button b2 = (Button) root.findViewById(R.id.btn_2);
        Button b3 = (Button) root.findViewById(R.id.btn_3);
        Button b4 = (Button) root.findViewById(R.id.btn_4);

        TextView tip = (TextView) root.findViewById(R.id.tv_tip);

        ImageView background = (ImageView) root.findViewById(R.id.iv_background);
        // Without a picture, the text content is shown over a fixed drawable with the matching
        // tip; with one, the picture itself is the prompt.
        if (TextUtils.isEmpty(mExercise.pic)) {
            ImageLoader.getInstance().displayImage("drawable://2131230836", background);
            TextView mContent = (TextView) root.findViewById(R.id.tv_word);
            mContent.setText(Html.fromHtml(mExercise.content));
            tip.setText(getString(R.string.tip_cn));

        } else {
            tip.setText(getString(R.string.tip_pic));
            ImageLoader.getInstance().displayImage(mExercise.pic, background, ImageLoaderUtil.getDefaultDisplayOptions(R.drawable.loading_default, R.drawable.loading_failed, R.drawable.loading_failed));
        }

        btnList = new ArrayList<>();
        btnList.add(b1);
        btnList.add(b2);
        btnList.add(b3);
        btnList.add(b4);
        // Shuffles the exercise's own list in place, so its order changes with every initView,
        // resets included.
        Collections.shuffle(mExercise.contents);

        // Fills at most four buttons; with fewer than four contents, the remaining buttons keep
        // their earlier text and state. The tag holds the same string as the text.
        for (int i = 0; i < 4 && i < mExercise.contents.size(); i++) {
            Button b = btnList.get(i);
            String text = mExercise.contents.get(i);
            b.setText(text);
            b.setTag(text);
            b.setOnClickListener(this);
            // Clickability and background are restored here because a correct tap changes both,
            // and reset runs this method again.
            b.setClickable(true);
            b.setBackgroundResource(R.drawable.pre_exec_button_back);
        }

        Collections.reverse(btnList);

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);

        Button b = (Button) v;

        // A tap is correct only when its tag equals mExercise.answer exactly, case included.
        if (mExercise.answer.equals(v.getTag())) {

            mHost.playSound(R.raw.right);
            if (!isWrong) {
                showScore(hostActivity.totalScore, NumberUtil.toInt(mExercise.score));
            }
            // Every button is locked so no further tap counts during the two-second wait before
            // postDelayNext moves on.
            v.setClickable(false);
            for (int i = 0; i < btnList.size(); i++) {
                btnList.get(i).setClickable(false);
            }

            v.setBackgroundResource(R.drawable.pre_exec_select_world);

            postDelayNext(v, 2000);
            playAudio();

        } else {
            // Wrong words are keyed by button text, which equals the tag set in initView.
            if (!wrongSet.contains(b.getText().toString())) {
                wrongSet.add(b.getText().toString());
                addWrongWord(b.getText().toString());
            }

            mHost.playSound(R.raw.wrong);
            ShakeAnimator.shake(v);
            isWrong = true;

            // This second shake carries a listener that makes the button unclickable while it runs
            // and clickable again when it ends, so taps during the shake are ignored.
            ShakeAnimator.shake(v, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    v.setClickable(false);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    v.setClickable(true);
                }
            });

        }

    }

    /**
     * Plays the exercise's local audio path through the host, if one is set.
     */
    private void playAudio() {
        if (TextUtils.isEmpty(mExercise.localAudio)) {
            return;
        }
        mHost.play(mExercise.localAudio, null);
    }

    /**
     * Rebuilds the view, then downloads only when mAudio does not exist and createNewFile actually
     * creates it; if creation returns false or throws, nothing is downloaded and no error is
     * shown.
     */
    private void loadData() {
        initView(root);

        if (mAudio.exists()) return;

        try {
            if (mAudio.createNewFile()) download();
        } catch (IOException e) {
            //do nothing here
        }
    }

    private void download() {
        // Without an audio URL it logs and returns before the loading view is shown.
        if (mExercise == null || TextUtils.isEmpty(mExercise.audio)) {
            LogUtil.e(TAG, "download  but mexercise.audio == null,so return");
            return;
        }

        isDownloading = true;
        mHost.callLoadingView();

        // CacheUtil.download runs off the main thread, and onPostExecute runs back on it, so host
        // views can be changed there.
        AsyncTask<File, Void, String> mTask = new AsyncTask<File, Void, String>() {
            @Override
            protected String doInBackground(File... params) {

                return CacheUtil.download(mExercise.audio, mAudio);
            }

            @Override
            protected void onPostExecute(String s) {

                // The loading view is hidden and the flag cleared whatever the result.
                mHost.hideLoadingView();
                isDownloading = false;

                if (s != null) {
                    mHost.hideLoadingView();
                }

                // A successful download is played only when shouldPlay is set.
                if (s != null && shouldPlay) {
                    mHost.play(s, null);
                }

                if (s == null) {
                    // On failure, the file is removed and the retry handler hides the retry view
                    // and runs loadData again.
                    mAudio.delete();
                    mHost.loadingFail(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            mHost.vRetry.setVisibility(View.GONE);
                            loadData();
                        }
                    });
                    return;
                }
            }
        };

        mTask.execute();

    }

}
