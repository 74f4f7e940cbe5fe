/*
 * Runs one speaking-exercise screen. For type 11 it shows a prompt line and an answer line with
 * voice icons, plays the prompt audio, and then reveals the answer row and the recorder. For other
 * types it shows a shuffled grid of words; the words in their original order, joined with spaces,
 * form the sentence to speak. Holding the microphone bar records to a new .wav file against that
 * reference text, onScore ends the attempt, and onDetail collects per-word scores that are painted
 * as coloured ranges over the answer. One MediaPlayer at a time, gated by audio focus, plays
 * prompt, model or recorded audio.
 */
package com.tordezo.student.project.prepare.exercise;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.ImageLoaderUtil;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.entity.xunfei.XunFeiResult;
import com.tordezo.student.project.prepare.entity.xunfei.XunFeiSentence;
import com.tordezo.student.project.prepare.entity.xunfei.XunFeiWord;
import com.tordezo.student.project.prepare.utils.StoreUtil;
import com.tordezo.student.project.prepare.widget.CircleImageView;
import com.tordezo.student.project.prepare.widget.MicrophoneProgressBar;
import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class ExerciseQuestionFragment extends ExerciseChivoxFragment {

    private static final String TAG = ExerciseQuestionFragment.class.getName();

    /**
     * Holds the single current player; play() releases any previous one before creating a new one,
     * and _reset_() releases it and sets it to null.
     */
    public MediaPlayer mMediaPlayer;
    /**
     * Callback for the clip now playing; each play() call replaces it, and mCompleteListener
     * invokes it after a non-looping clip finishes.
     */
    private OnMediaEndListener mEndListener;

    private View mRoot;
    public View vProgress;
    public MicrophoneProgressBar mRecordProgressBar;
    public View ivMicrophone;
    public View ivRecordRemind;
    public View tvRecordRemind;
    public View vOriginal;
    public View vNext;
    private View vRight;
    private View vMakeSentenceWord;
    private View vOperationIcons;
    private TextView tvLeft;
    private TextView tvRight;
    private TextView tvMakeSentenceAnswer;
    /**
     * The exercise words joined in their original order with single spaces; it is built only for
     * types other than 11 and stays null for type 11.
     */
    private StringBuilder makeSentenceAnswer;
    private String exerciseContent;
    /**
     * Lower-cased copy of the answer text, used only to search for word positions; the offsets
     * found are applied to exerciseContent, which keeps the original case.
     */
    private String spannableContentString;

    private StoreUtil storeUtil;
    public View vScoreRemind;
    public View rlCover;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;
    private MediaPlayer.OnCompletionListener mCompleteListener;

    /**
     * Set only when a transient focus loss paused playback, so regaining focus resumes only audio
     * that this listener itself paused.
     */
    private boolean isFocusPause = false;
    /**
     * Set only when onPause paused a playing clip, so onResume resumes playback only in that case.
     */
    private boolean isFragmentPause = false;

    private int state = STATE_IDLE;
    private final static int STATE_IDLE = 0;

    private boolean isDestroyed = false;

    private DynamicDrawableSpan imageSpan;

    /**
     * Becomes true once the view exists, so setUserVisibleHint runs onResume only after the layout
     * has been built.
     */
    private boolean isFrist = false;
    /**
     * Cleared by onScore and restored by reset(); while it is false, every touch on the microphone
     * bar is consumed and ignored.
     */
    private boolean canRedo = true;

    private int audioTime;//音频时长

    private int exerciseScore;
    private String finalWrongSentence;
    private File mAudioLeft;
    private File mAudioOrigin;
    private String myPath;
    private String recordAudioPath;
    private int[] rootLocation;
    /**
     * Per-word scores from the last onDetail call, index-aligned with chivoxContent; both lists
     * stay null until the first result arrives.
     */
    ArrayList<Float> scoreList;
    ArrayList<String> chivoxContent;
    ArrayList<SpannableContent> contentList;
    private int index = 0;

    /**
     * Builds the fragment with the exercise stored in its argument bundle under the key
     * "exercise".
     */
    public static ExerciseQuestionFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseQuestionFragment fragment = new ExerciseQuestionFragment();
        Bundle args = new Bundle();
        args.putSerializable("exercise", exercise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isFrist) {
            onResume();
        }
        if (!getUserVisibleHint()) {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.exercise_question);
        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        isFrist = true;
        return mRoot;
    }

    @Override
    protected void initLayout(View v) {
        initView(v);
    }

    private void initView(View v) {
        UserProfileManger userProfileManger = UserProfileManger.getInstance();
        CircleImageView mAvatar = (CircleImageView) v.findViewById(R.id.iv_user_avatar);
        ImageLoader.getInstance().displayImage(userProfileManger.getAvatar(), mAvatar, ImageLoaderUtil.getAvatarDisplayOption());

        // A null score leaves exerciseScore at 0; otherwise the text is converted with
        // NumberUtil.toInt.
        if (mExercise.score !=null ) {
            exerciseScore = NumberUtil.toInt(mExercise.score);
        }

        storeUtil = new StoreUtil(getActivity());

        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Transient focus loss pauses playback and marks it, regaining focus resumes only that
        // marked pause, and a permanent loss gives up focus and stops the player.
        mFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (isPlaying()) {
                        isFocusPause = true;
                        pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (isFocusPause) {
                        isFocusPause = false;
                        resume();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    mAudioManager.abandonAudioFocus(mFocusListener);
                    stop();
                }
            }
        };
        // Looping playback never reaches the cleanup. A finished clip gives up focus, releases the
        // player, and only then calls the end callback, so the callback may safely start another
        // play().
        mCompleteListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!mp.isLooping()) {
                    mAudioManager.abandonAudioFocus(mFocusListener);
                    _reset_();
                    if (mEndListener != null) {
                        mEndListener.onEnd();
                    }
                }
            }
        };

        vProgress = v.findViewById(R.id.rl_progress);
        mRecordProgressBar = (MicrophoneProgressBar) v.findViewById(R.id.mic_progress);
        mRecordProgressBar.setColor(Color.parseColor("#50e3ca"));
        setProgressView(mRecordProgressBar);
        ivMicrophone = v.findViewById(R.id.iv_microphone);
        rlCover = v.findViewById(R.id.rl_cover);
        tvRecordRemind = v.findViewById(R.id.tv_record_remind);
        ivRecordRemind = v.findViewById(R.id.iv_record_remind);
        vScoreRemind = v.findViewById(R.id.ll_score_remind);
        vOriginal = v.findViewById(R.id.tv_original);
        vNext = v.findViewById(R.id.tv_next);
        setSpannableString(((TextView) v.findViewById(R.id.tv_blue)), getResources().getColor(R.color.exercise_tip));
        setSpannableString(((TextView) v.findViewById(R.id.tv_black)), getResources().getColor(R.color.txt_main_color));
        setSpannableString(((TextView) v.findViewById(R.id.tv_red)), getResources().getColor(R.color.exercise_question_red));
        TextView tvAnswerRemind = (TextView) v.findViewById(R.id.tv_answer_remind);
        // Type 11 reads contents[0] as the prompt and contents[1] as the answer, so it needs at
        // least two entries.
        if (mExercise.type == 11) {
            View vDialog = v.findViewById(R.id.ll_dialog);
            tvAnswerRemind.setText(mExercise.contents.get(1));
            vDialog.setVisibility(View.VISIBLE);
            CircleImageView teacherAvatar = (CircleImageView) v.findViewById(R.id.iv_teacher_avatar);
            ImageLoader.getInstance().displayImage(mExercise.pic, teacherAvatar);
            tvLeft = (TextView) v.findViewById(R.id.tv_question);
            setSpannableContentString(tvLeft, R.drawable.ic_voice_blue, mExercise.contents.get(0));
            tvRight = (TextView) v.findViewById(R.id.tv_answer);
            setSpannableContentString(tvRight, R.drawable.ic_voice_white, mExercise.contents.get(1));
            vRight = v.findViewById(R.id.rl_right);
            // Runs when the prompt clip ends, or when the prompt clip fails to load, and then
            // reveals the answer row and the recording area.
            onLeftEndListener = new OnMediaEndListener() {
                @Override
                public void onEnd() {
                    vRight.setVisibility(View.VISIBLE);
                    vProgress.setVisibility(View.VISIBLE);
                }
            };
            tvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadAudioData();
                }
            });
        } else {
            makeSentenceAnswer = new StringBuilder();
            for (int i = 0; i < mExercise.contents.size(); i++) {
                if (i == 0) {
                    makeSentenceAnswer.append(mExercise.contents.get(i));
                } else {
                    makeSentenceAnswer.append(" ");
                    makeSentenceAnswer.append(mExercise.contents.get(i));
                }
            }
            vMakeSentenceWord = v.findViewById(R.id.rl_make_sentence_word);
            tvMakeSentenceAnswer = (TextView) v.findViewById(R.id.tv_make_sentence_answer);
            v.findViewById(R.id.ll_make_sentence).setVisibility(View.VISIBLE);
            vProgress.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_answer_explain)).setText(mExercise.content);
            GridView gvWord = (GridView) v.findViewById(R.id.gv_word);
            QuickAdapter<String> wordAdapter = new QuickAdapter<String>(getActivity(), android.R.layout.simple_list_item_1) {
                @Override
                protected void convert(BaseAdapterHelper helper, String item) {
                    TextView textView = (TextView) helper.getView(android.R.id.text1);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.bg_tv_question_gv_item);
                    textView.setText(item);
                }
            };
            gvWord.setAdapter(wordAdapter);
            // The shuffle comes after the answer was joined, so makeSentenceAnswer keeps the
            // original word order while the grid shows the words mixed. It reorders a copy,
            // so mExercise.contents keeps its order.
            ArrayList<String> shuffledWords = new ArrayList<>(mExercise.contents);
            Collections.shuffle(shuffledWords);
            wordAdapter.addAll(shuffledWords);
        }

        // exerciseContent and spannableContentString start from the same text; only the copy used
        // for searching is lower-cased.
        if (mExercise.type == 11) {
            exerciseContent = mExercise.contents.get(1);
            spannableContentString = mExercise.contents.get(1);
        } else {
            exerciseContent = makeSentenceAnswer.toString();
            spannableContentString = makeSentenceAnswer.toString();
        }

        spannableContentString = spannableContentString.toLowerCase();

        // Turning off clicks leaves the bar to the touch listener below, which records for as long
        // as the bar is held down.
        mRecordProgressBar.setClickable(false);

        mRecordProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN starts a recording, and ACTION_UP or ACTION_CANCEL stops the
                // evaluation and resets the progress ring. The UP and CANCEL cases fall through to
                // default, so every event returns true and later events in the same gesture still
                // reach this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!canRedo)
                            return true;
                        onClickMicrophone();
                        return true;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (!canRedo)
                            return true;
                        isRecording = false;
                        if (speechEvaluator.isEvaluating())
                            speechEvaluator.stopEvaluating();
                        resetMicrophoneProgress();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    default:
                        return true;

                }
            }
        });
        vOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playOriginal();
            }
        });
        vNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickNext();
            }
        });
        // tvRight only exists for dialog exercises (type 11)
        if (tvRight != null) {
            // Replays the learner's latest recording; before the first recording myPath is empty
            // and a tap does nothing.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(myPath)) {
                        play(myPath, null);
                    }
                }
            });
        }
        // This view is looked up here, but nothing else in this class reads it.
        vOperationIcons = v.findViewById(R.id.v_operation_icon);
    }

    /**
     * Appends " x" to the text and then replaces the final character with the voice icon. For
     * example, "hello" becomes "hello x", and the icon span covers index 6 to 7, so the icon
     * appears after a space.
     */
    private void setSpannableContentString(TextView view, final int iconId, String content) {
        DynamicDrawableSpan imageSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                // The drawable is fetched and sized each time the span asks for it, using the
                // voice-icon width and height dimensions.
                Drawable d = getActivity().getResources().getDrawable(iconId);
                if (d != null) {
                    d.setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.ic_voice_width), (int) getActivity().getResources().getDimension(R.dimen.ic_voice_height));
                }
                return d;
            }
        };
        String text = content + " x";
        SpannableString spanText = new SpannableString(text);
        spanText.setSpan(imageSpan, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        view.setText(spanText);
    }

    private void loadAudioData() {

        // Type 11 plays the prompt audio and reveals the answer row when that clip ends. With no
        // prompt audio, the answer row is revealed at once. For other types onLeftEndListener is
        // null, so nothing happens.
        if (mExercise.type == 11 && !TextUtils.isEmpty(mExercise.localAudios[0])) {
            play(mExercise.localAudios[0], onLeftEndListener);
        } else if (onLeftEndListener != null) {
            // Without question audio the answer row and recording controls are shown at once.
            onLeftEndListener.onEnd();
        }

    }

    private void onClickMicrophone() {
        // A recording already in progress is stopped before a new one starts, so only one
        // evaluation runs at a time.
        if (isRecording) {
            if (speechEvaluator.isEvaluating())
                speechEvaluator.stopEvaluating();

            isRecording = false;
            resetMicrophoneProgress();
        }
        isRecording = true;
        setMicrophoneProgress(mRecordProgressBar, 0);

        // Each attempt gets a new file named after the current time in milliseconds, so earlier
        // recordings are never overwritten. The tvRight tap replays this path.
        myPath = DirectoryConfig.DIR_RECORDS + File.separator + System.currentTimeMillis() + ".wav";
        if (mExercise.type == 11) {
            startRecord(mExercise.contents.get(1), myPath);
        } else {
            startRecord(makeSentenceAnswer.toString(), myPath);
        }

    }

    private void onClickNext() {
        // Stops any evaluation that is still running before moving on, so a late result cannot
        // land on this page after it is left.
        if (speechEvaluator.isEvaluating())
            speechEvaluator.stopEvaluating();

        if (getActivity() == null) return;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                resetMicrophoneProgress();
            }
        });


        // A wrong-sentence record is built only when the last score marked the attempt wrong and
        // word details arrived; otherwise null is passed to addWrongSentence.
        finalWrongSentence = (isWrong && scoreList != null) ? setWrongSentence(exerciseContent, scoreList) : null;
        addWrongSentence(finalWrongSentence);

        nextExerciseQuestion();
    }

    public void play(String path, OnMediaEndListener endListener) {

        // If audio focus is refused, nothing plays and the end callback is not called.
        if (!requestFocus())
            return;

        mEndListener = endListener;
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            // A file that fails to load is passed through the completion path, so the player is
            // released and the end callback still runs, for example to reveal the answer row.
            mCompleteListener.onCompletion(mMediaPlayer);
            e.printStackTrace();
        }
    }
    /**
     * 获取播放时长
     */
    private void getAudioDuration(String fileName) {
        try {
            final MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(fileName);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    audioTime = mediaPlayer.getDuration();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private OnMediaEndListener onLeftEndListener;

    private boolean isDownloadingLeft = false, isDownloadingOrigin = false;
    private boolean shouldPlay = false;

    protected void playOriginal() {
        // While the model audio is still being fetched, the request is only recorded in shouldPlay
        // instead of being played now.
        if (isDownloadingOrigin) {
            shouldPlay = true;
            return;
        }
        // Type 11 plays its second clip with an empty end callback. If that clip is missing, or
        // for other types, the exercise's single localAudio is played if it is present.
        if (mExercise.type == 11 && !TextUtils.isEmpty(mExercise.localAudios[1])) {
            play(mExercise.localAudios[1], new OnMediaEndListener() {
                @Override
                public void onEnd() {
                }
            });
        } else if (!TextUtils.isEmpty(mExercise.localAudio)) {
            play(mExercise.localAudio, null);
        }
    }

    @Override
    public void setMicrophoneProgress(int volume) {
        // Maps a volume of 0 to 127 onto progress values from -25 to -75. For example, a volume of
        // 64 gives -25 - 0.504 * 50 = -50.2, which truncates to -50.
        int progress = (int) (-25 - (volume / 127f) * 50);
        mRecordProgressBar.postProgress(progress);
    }

    private boolean requestFocus() {
        // Asks for lasting music-stream focus; only a granted result lets play() go ahead.
        return mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void resume() {
        // Calls start() on any existing player without checking whether it is paused, so callers
        // decide when a resume is wanted.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    private void stop() {
        if (isPlaying()) {
            mMediaPlayer.stop();
        }
    }

    /**
     * Unlike stop(), this frees the player and gives up focus; afterwards isPlaying() is false
     * until play() creates a new player.
     */
    public void _reset_() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isPlaying()) {
            isFragmentPause = true;
            pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a visible page that is not yet scored, the prompt logic runs again and a clip paused
        // by onPause resumes. After scoring, the model-audio button and the recorder stay
        // disabled.
        if (getUserVisibleHint() && !isEnd) {
            loadAudioData();
            if (isFragmentPause) {
                isFragmentPause = false;
                resume();
            }
        }
        if (isEnd) {
            vOriginal.setClickable(false);
            mRecordProgressBar.setEnabled(false);
        } else {
            vOriginal.setClickable(true);
            mRecordProgressBar.setEnabled(true);
        }
    }

    @Override
    public void reset() {
        isWrong = false;
        isEnd = false;
        isDestroyed = false;
        state = STATE_IDLE;
        index = 0;
        audioTime = 0;
        isFragmentPause = false;
        isFocusPause = false;
        vOriginal.setClickable(true);
        mRecordProgressBar.setEnabled(true);
        canRedo = true;
        vProgress.setVisibility(View.GONE);
        vOriginal.setVisibility(View.GONE);
        vNext.setVisibility(View.GONE);
        if (mExercise.type == 11) {
            vRight.setVisibility(View.GONE);
            tvLeft.performClick();
            setSpannableContentString(tvRight, R.drawable.ic_voice_white, mExercise.contents.get(1));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released before isDestroyed is set, and onDetail checks that flag so it
        // will not touch views after destruction.
        _reset_();
        isDestroyed = true;
    }

    @Override
    protected void setUnableRecorder() {
        // The bar is made unclickable for 1000 ms and then made clickable again from a posted
        // runnable.
        super.setUnableRecorder();
        mRecordProgressBar.setClickable(false);
        mRecordProgressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecordProgressBar.setClickable(true);
            }
        }, 1000);
    }

    @Override
    protected void onScore(float score) {
        super.onScore(score);

        int s;
        // Scores below 3.0 mark the attempt wrong and are shown as 0; other scores are rounded.
        // For example, 2.9 shows 0, and 3.6 shows 4.
        if (score < 3.0f) {
            isWrong = true;
            s = 0;
        } else {
            s = Math.round(score);
        }
        isEnd = true;
        showScore(hostActivity.totalScore, s);
        // A scored attempt locks the recorder until reset() and shows the model-audio, next and
        // microphone views.
        canRedo = false;
        setViewVisible();
    }

    private void setViewVisible() {
        vOriginal.setVisibility(View.VISIBLE);
        vNext.setVisibility(View.VISIBLE);
        ivMicrophone.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDetail(XunFeiResult detail) {
        super.onDetail(detail);
        if (isDestroyed)
            return;
        scoreList = new ArrayList<>();
        chivoxContent = new ArrayList<>();
        // Sentences and words that are null, empty, or whose content is "sil", "silv" or "fil" are
        // skipped. The rest are added to scoreList and chivoxContent in the same order, so index i
        // of one matches index i of the other.
        for (XunFeiSentence s : detail.sentences) {
            if (s != null && !TextUtils.isEmpty(s.content) && !"sil".equals(s.content) && !"silv".equals(s.content)
                    && !"fil".equals(s.content)) {
                for (XunFeiWord word : s.words) {
                    if (word != null && !TextUtils.isEmpty(word.content) && !"sil".equals(word.content)
                            && !"silv".equals(word.content) && !"fil".equals(word.content)) {
                        scoreList.add(word.total_score);
                        chivoxContent.add(word.content);
                    }
                }
            }
        }
        setSpannableString();

    }

    /**
     * Colours the first two characters of the text, so the text must be at least two characters
     * long.
     */
    private void setSpannableString(TextView tv, int color) {
        SpannableString ss = new SpannableString(tv.getText());
        ss.setSpan(new ForegroundColorSpan(color), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }

    private void setSpannableString() {
        // Each word range is found in the lower-cased copy and then coloured in the original-case
        // text with " x" added. Ranges whose start is negative are skipped, and the last character
        // becomes the white voice icon.
        getSpannableContent(spannableContentString);
        String text = exerciseContent + " x";
        SpannableString spanText = new SpannableString(text);
        for (SpannableContent c : contentList) {
            if (c.start >= 0 && c.end >= 0)
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(c.color)), c.start, c.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        DynamicDrawableSpan imageSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
            @Override
            public Drawable getDrawable() {
                Drawable d = getActivity().getResources().getDrawable(R.drawable.ic_voice_white);
                if (d != null) {
                    d.setBounds(0, 0, (int) getActivity().getResources().getDimension(R.dimen.ic_voice_width), (int) getActivity().getResources().getDimension(R.dimen.ic_voice_height));
                }
                return d;
            }
        };
        spanText.setSpan(imageSpan, text.length() - 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Type 11 replaces the answer line with the scored version; other types reveal the
        // separate answer view and show it there.
        if (mExercise.type == 11) {
            tvRight.setText(spanText);
        } else {
            tvMakeSentenceAnswer.setVisibility(View.VISIBLE);
            tvMakeSentenceAnswer.setText(spanText);
        }
    }

    private void getSpannableContent(String content) {
        contentList = new ArrayList<>();

        int startIndex = 0;
        // Walks through the text in word order. It skips spaces, finds the next scored word from
        // startIndex onward, and moves past it. For example, "i like it" with the words i, like,
        // it gives the ranges 0–1, 2–6 and 7–9.
        for (int i = 0; i < scoreList.size(); i++) {
            SpannableContent c = new SpannableContent();
            while (content.charAt(startIndex) == ' ') {
                startIndex++;
            }
            int startPosition = content.indexOf(chivoxContent.get(i), startIndex);
            // Scores below 2 get the wrong colour, scores from 2 up to but not including 4 get the
            // normal colour, and scores of 4 or more get the perfect colour.
            if (scoreList.get(i) < 2.0f) {
                c.color = R.color.exercise_question_wrong;
            } else if (scoreList.get(i) >= 2.0f && scoreList.get(i) < 4.0f) {
                c.color = R.color.exercise_question_normal;
            } else {
                c.color = R.color.exercise_question_perfect;
            }
            c.start = startPosition;
            c.end = (startPosition + chivoxContent.get(i).length());
            startIndex = c.end;
            contentList.add(c);

        }
    }

    /**
     * Builds the text, the scores and the words, separated by "::", with commas between list
     * items. For example: "i like it::1.5,3.0,4.2::i,like,it".
     */
    private String setWrongSentence(String content, ArrayList<Float> scoreList) {
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append(content);
        sBuilder.append("::");
        for (int i = 0; i < scoreList.size(); i++) {
            sBuilder.append(scoreList.get(i));
            if (i < scoreList.size() - 1) {
                sBuilder.append(",");
            }
        }
        sBuilder.append("::");

        for (int i = 0; i < chivoxContent.size(); i++) {
            sBuilder.append(chivoxContent.get(i));
            if (i < chivoxContent.size() - 1) {
                sBuilder.append(",");
            }
        }
        return sBuilder.toString();
    }

    /**
     * A character range in the answer text and the colour resource for one scored word; start is
     * -1 when the word was not found.
     */
    public class SpannableContent {
        public int color;

        public int start;

        public int end;

    }

    /**
     * Called when a clip finishes or fails to load, once the player has been released.
     */
    public interface OnMediaEndListener {
        public void onEnd();
    }
}
