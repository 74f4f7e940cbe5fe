/*
 * Runs a two-option choice exercise: it fetches the exercise audio into a local cache (downloading
 * it when absent), draws its waveform and plays it, then scores the option the user taps against
 * the exercise answer. Loading starts from onResume only while the page is visible.
 * setUserVisibleHint re-enters onResume once onCreateView has set isFrist, so swiping onto the
 * page also starts loading. The host fragment mHost supplies the loading and retry views, replay
 * playback, sound effects and the floating score, while hostActivity holds the running total.
 */
package com.tordezo.student.project.prepare.exercise;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.CacheUtil;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.utils.ShakeAnimator;
import com.tordezo.student.project.prepare.utils.soundfile.CheapSoundFile;
import com.tordezo.student.project.prepare.widget.VisualizerView;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;
import java.io.IOException;

/**
 * 重音选择
 */
public class ExerciseStressChooseFragment extends ExerciseBaseFragment {

    private static final String TAG = "com.tordezo.student.project.prepare.exercise.ExerciseStressChooseFragment";
    private TextView tvOptionA;
    private TextView tvOptionB;
    private MediaPlayer mMediaPlayer;
    private VisualizerView playAudio;
    private boolean isFrist = false;
    private int exerciseScore;

    public static ExerciseStressChooseFragment newInstance(LessonDetailEntity.Exercise mExercise) {
        ExerciseStressChooseFragment fragment = new ExerciseStressChooseFragment();
        Bundle args = new Bundle();
        args.putSerializable("exercise", mExercise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFrist stays false until onCreateView runs, so a visibility change that arrives earlier
        // does not reach loadData while playAudio is still unset.
        if (getUserVisibleHint() && isFrist) {
            onResume();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_stress_choose);
        isFrist = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initLayout(View root) {
        // A null score leaves exerciseScore at its previous value, which is 0 on a fresh instance;
        // onResume recomputes it anyway.
        if (null != mExercise.score) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }
        playAudio = (VisualizerView) root.findViewById(R.id.play_audio);
        TextView tvContent = (TextView) root.findViewById(R.id.tv_content);
        tvContent.setText(mExercise.tip);
        tvOptionA = (TextView) root.findViewById(R.id.tv_option_a);
        tvOptionA.setOnClickListener(onClickListener);
        tvOptionB = (TextView) root.findViewById(R.id.tv_option_b);
        tvOptionB.setOnClickListener(onClickListener);
        // contents must hold at least two entries. Answers are judged by comparing the option text
        // with mExercise.answer, so the answer must match one entry exactly.
        tvOptionA.setText(mExercise.contents.get(0));
        tvOptionB.setText(mExercise.contents.get(1));
        // The waveform starts non-clickable. initData later sets its click listener, and in
        // Android setting a click listener makes the view clickable again.
        playAudio.setClickable(false);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume, with a null score giving 0, so a tapped answer always awards
        // the current score.
        exerciseScore = null != mExercise.score ? NumberUtil.toInt(mExercise.score) : 0;
        if (getUserVisibleHint()) {
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset and release free the native player, and nulling it stops play() from releasing it
        // a second time.
        if (null != mMediaPlayer) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The cache file is named by CacheUtil.getKey of the audio URL inside the audio cache dir. An
     * existing file is used directly. Otherwise an empty file is created and filled by download,
     * which runs only when createNewFile reports that it made the file. If creating the file
     * throws, a retry handler hides the retry view and calls loadData again.
     */
    private void loadData() {
        File audioDir = CacheUtil.getAudioDir();
        if (audioDir == null) {
            LogUtil.e(TAG, "loadData error cause:get cachedir failed");
            return;
        }
        String fileName = CacheUtil.getKey(mExercise.audio);
        File file = new File(audioDir, fileName);
        if (file.exists()) {
            initData(file.getPath());
        } else {
            try {
                if (file.createNewFile()) {
                    download(file);
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "loadData error cause:create cache file failed");
                mHost.loadingFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHost.vRetry.setVisibility(View.GONE);
                        loadData();
                    }
                });
            }
        }
    }

    /**
     * CacheUtil.download runs on a background thread, and onPostExecute handles the result on the
     * main thread. A non-null path hides the loading view and plays the file; null shows the same
     * retry path as loadData.
     */
    private void download(final File audioFile) {
        mHost.callLoadingView();
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                return CacheUtil.download(mExercise.audio, audioFile);
            }

            @Override
            protected void onPostExecute(String path) {
                if (path != null) {
                    mHost.hideLoadingView();
                    initData(path);
                } else {
                    mHost.loadingFail(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHost.vRetry.setVisibility(View.GONE);
                            loadData();
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * If the waveform cannot be decoded, the stack trace is printed and playback still goes ahead.
     * Replays go through mHost.play, and the view stays disabled until the end callback re-enables
     * it, so taps during playback are ignored.
     */
    private void initData(final String path) {

        try {
            CheapSoundFile c = CheapSoundFile.create(path, null);
            playAudio.setCheapSoundFile(c);
        } catch (IOException e) {
            e.printStackTrace();
        }
        play(path);
        playAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                mHost.play(path, new ExerciseMediaFragment.OnMediaEndListener() {
                    @Override
                    public void onEnd() {
                        v.setClickable(true);
                    }
                });
                playAudio.setTime(mHost.getDuration());
            }
        });
    }

    /**
     * Posting defers the measurement until after layout, so the position and width are real. The
     * point passed is the view's horizontal centre at its top edge, in window coordinates; for
     * example, a view at (100, 400) that is 200 px wide gives addScore(200, 400, ...).
     */
    private void showAddScoreView(final View view, final int score) {
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                mHost.addScore(location[0] + view.getWidth() / 2, location[1], score, true);
            }
        });
    }

    /**
     * Both options are disabled first, so only one answer counts per page. A correct tap turns the
     * option green, floats and shows the score and plays the right sound. A wrong tap records the
     * tapped text as a wrong word, plays the wrong sound and shakes the option. Either way the
     * page moves on after 2000 ms.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            tvOptionA.setClickable(false);
            tvOptionB.setClickable(false);
            TextView tv = (TextView) v;
            if (tv.getText().toString().equals(mExercise.answer)) {
                tv.setBackgroundResource(R.drawable.btn_rectangle_selected_true);
                showAddScoreView(v, exerciseScore);
                showScore(hostActivity.totalScore, exerciseScore);
                mHost.playSound(R.raw.right);
            } else {
                addWrongWord(tv.getText().toString());
                mHost.playSound(R.raw.wrong);
                v.setBackgroundResource(R.drawable.btn_rectangle_selected_false);
                ShakeAnimator.shake(v);
            }

            postDelayNext(v, 2000);
        }
    };

    private void play(String path) {
        try {
            // Each call releases any previous player, then creates a new one and stores it in
            // mMediaPlayer, which onDestroy resets and releases.
            if (null != mMediaPlayer) {
                mMediaPlayer.release();
            }
            mMediaPlayer = new MediaPlayer();
            // prepare() runs synchronously on the calling thread. A bad path or unreadable file
            // ends in the IOException branch, which only prints the trace.
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    playAudio.setTime(mp.getDuration());
                    playAudio.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
