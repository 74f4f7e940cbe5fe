/*
 * Shows a class's review memo: on each resume it fetches the memo for the class id parsed from the
 * launching intent, then fills in the teacher scores as rows of stars, the teacher's remarks,
 * words, phrases, goal tips and an optional voice note. Voice playback goes through a
 * PlayerAdapter whose PlaybackListener drives the play icon, the seek bar and the elapsed time. A
 * seek-bar listener sets mUserIsSeeking so that position updates pause during a drag. Clicks go to
 * onViewClicked, which opens a translation dialog, a cached chat history popup or the comment
 * screen. The player is built in onCreate and released in onStop or onDestroy.
 */
package com.tordezo.student.project.ui.classdetail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.handler.VoicePlayerHandler;
import com.tordezo.student.common.service.MediaPlayerHolder;
import com.tordezo.student.common.service.PlaybackInfoListener;
import com.tordezo.student.common.service.PlayerAdapter;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.common.util.VoicePlayerUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.HistoryMsg;
import com.tordezo.student.project.entity.ReviewMemo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.ChatHistoryPOJO;
import com.tordezo.student.project.retrofit.pojo.ReviewPOJO;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ClassNoteActivity extends BaseActivity {
    @BindView(R.id.tv_teacher_say)
    TextView tvTeacherSay;
    @BindView(R.id.tv_teacher_say_content)
    TextView tvTeacherSayContent;
    @BindView(R.id.tap_to_translate)
    TextView tap_to_translate;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.tv_phrases)
    TextView tvPhrases;
    @BindView(R.id.note_line_play_voice)
    View playContainerView;
    @BindView(R.id.note_play_start)
    ImageView startPlayView;
    @BindView(R.id.note_play_start_time)
    TextView startPlayTimeView;
    @BindView(R.id.note_play_end_time)
    TextView endPlayTimeView;
    @BindView(R.id.note_play_progress)
    SeekBar playSeekBar;
    @BindView(R.id.tv_mt_goal_tips)
    TextView tv_mt_goal_tips;
    @BindView(R.id.teacher_score_textView_no_content)
    TextView teacher_score_textView_no_content;

    /**
     * Built on the first successful chat history load and reused for later clicks, so history is
     * fetched only once per activity; it is also dismissed on back.
     */
    ChatPopwindow chatPopwindow;
    /**
     * Parsed from the "classData" extra in onCreate; its id keys the memo and chat requests, and
     * it is passed back out as JSON to CommentActivity.
     */
    ClassData classData;
    /**
     * Null until a memo load succeeds with data; the translate click returns early while it is
     * null.
     */
    private ReviewMemo reviewMemo;
    private PlayerAdapter mPlayerAdapter;
    /**
     * True between touch start and touch stop on the seek bar; while it is set, onPositionChanged
     * leaves the bar and the elapsed time alone so player updates don't pull the thumb away from
     * the user's finger.
     */
    private boolean mUserIsSeeking = false;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_note);
        // Binding must happen before initializeSeekbar, which dereferences playSeekBar.
        ButterKnife.bind(this);
        String classData = getIntent().getStringExtra("classData");
        this.classData = JSON.parseObject(classData, ClassData.class);

        // The listener is attached here, before any URL is loaded, so the first duration and state
        // callbacks already reach the views.
        initPlayerAdapter();
        initializeSeekbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the bar to 0 to match onStop, which released the player and reset the
        // time text; the memo is fetched again so that returning to the screen shows fresh data.
        if (playSeekBar != null) {
            playSeekBar.setProgress(0);
        }
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).reviewMemo(classData.id)
                , new ApiCallback<ReviewPOJO>() {
                    @Override
                    public void onSuccess(ReviewPOJO reviewPOJO) {
                        // A failed or empty response leaves the views as they were: onFailure does
                        // nothing, and only onFinish clears the loading indicator.
                        if (reviewPOJO.isSuccess() && reviewPOJO.data != null) {
                            // config() runs on the memo before setData reads its fields.
                            reviewPOJO.data.config();
                            setData(reviewPOJO.data);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is kept only when the stop comes from a configuration change while audio is
        // playing, until onDestroy. Every other stop releases it.
        if (!(isChangingConfigurations() && mPlayerAdapter.isPlaying())) {
            mPlayerAdapter.release();
        }
        if (startPlayView != null) {
            startPlayView.setImageResource(R.drawable.icon_play_voice);
        }
        if (startPlayTimeView != null) {
            startPlayTimeView.setText(DateUtil.formatTime(0));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The new activity of a configuration change builds its own player, so a kept one ends here.
        mPlayerAdapter.release();
    }

    /**
     * 点亮 group 中前 grade 颗星星，并把 grade 记录在 tag 中
     */
    private void calcLightStar(int grade, ViewGroup group) {
        // Children at index grade or beyond are deselected, so a grade of 0 or less lights none
        // and a grade at or above the child count lights all; for example, grade 3 in five stars
        // selects indexes 0 to 2.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setSelected(i < grade);
        }
        group.setTag(grade);
    }

    /**
     * Rebuilds the score rows from scratch and updates the text views. Text fields whose value is
     * null or empty keep whatever they already showed. Called from the memo request's onSuccess on
     * each resume.
     */
    private void setData(ReviewMemo reviewMemo) {
        this.reviewMemo = reviewMemo;
        LayoutInflater inflater = getLayoutInflater();

        LinearLayout teacher_score_content = (LinearLayout) findViewById(R.id.teacher_score_content);
        // Clearing first stops rows from piling up when onResume loads the memo again.
        teacher_score_content.removeAllViews();
        //老师评分,用服务端返回的数据填充界面
        if (reviewMemo.memo_score != null && reviewMemo.memo_score.size() > 0 &&
                reviewMemo.memo_score.get(0).list.size() > 0 && reviewMemo.memo_score.get(0).list.get(0).score != 0) {

            // Scores are shown only when the first group's first score is nonzero. Otherwise the
            // no-content view is added instead. Each group adds a title row followed by one star
            // row per score.
            for (int i = 0; i < reviewMemo.memo_score.size(); i++) {
                ReviewMemo.ScoreMemo item = reviewMemo.memo_score.get(i);
                TextView textView = (TextView) inflater.inflate(R.layout.fragment_teacher_score_title_layout, null);
                textView.setText(item.title);
                teacher_score_content.addView(textView);
                for (int j = 0; j < item.list.size(); j++) {
                    ReviewMemo.Score score = item.list.get(j);
                    View v = inflater.inflate(R.layout.fragment_teacher_score_layout, null);
                    // The row layout must hold the name at child 0 and the star container at child
                    // 1; these casts fail if that layout changes.
                    TextView tv_name = (TextView) ((LinearLayout) v).getChildAt(0);
                    LinearLayout star_container = (LinearLayout) ((LinearLayout) v).getChildAt(1);
                    tv_name.setText(score.cname);

                    // For example, score 7 gives 3.5 and ceil lights 4 stars, score 8 gives
                    // exactly 4, and score 1 gives 0.5 and lights 1 star.
                    double fen = score.score * 1.0 / 2.0;
                    //分数折半后向上取整，作为点亮的星星数
                    double ceil = Math.ceil(fen);
                    calcLightStar(new Double(ceil).intValue(), star_container);
                    teacher_score_content.addView(v);
                }
            }
        } else {
            // Reuses the bound no-content view as the container's only child.
            teacher_score_content.addView(teacher_score_textView_no_content);
        }

        if (reviewMemo.teacher_memo != null && !TextUtils.isEmpty(reviewMemo.teacher_memo.content)) {
            tvTeacherSayContent.setText(reviewMemo.teacher_memo.content);
        }
        if (reviewMemo.memo_words != null && reviewMemo.memo_words.length() > 0) {
            tvWords.setText(reviewMemo.memo_words);
        }
        if (reviewMemo.memo_phrases != null && reviewMemo.memo_phrases.length() > 0) {
            tvPhrases.setText(reviewMemo.memo_phrases);
        }
        //老师评分-老师语音
        if (!TextUtils.isEmpty(reviewMemo.memo_voice)) {
            // The memo's voice URL replaces the default path, so the play button plays this
            // recording.
            voicePathStr = reviewMemo.memo_voice;
            // Shows the player row and reads the duration; playback itself waits for a click.
            setupNoteVoice(voicePathStr);
        }

        //老师评分-上课目标提示
        if (reviewMemo.mt_goal != null && !TextUtils.isEmpty(reviewMemo.mt_goal.tips)) {
            tv_mt_goal_tips.setText(reviewMemo.mt_goal.tips);
        }

    }


    /**
     * Fetches chat history for the class and, on success, builds and shows the popup, storing it
     * so later clicks reuse it without another request. On failure no popup is made, so the next
     * click tries again.
     */
    private void getHistoryChat() {
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class)
                .getChatContents(classData.id)
                , new ApiCallback<ChatHistoryPOJO>() {
                    @Override
                    public void onSuccess(ChatHistoryPOJO reviewPOJO) {
                        List<HistoryMsg> data = reviewPOJO.data;
                        chatPopwindow = new ChatPopwindow(ClassNoteActivity.this, data, classData);
                        chatPopwindow.show(ClassNoteActivity.this);
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /**
     * Single handler for the five clickable views wired in ClassNoteActivity_ViewBinding; each
     * case is picked by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_chat_history, R.id.note_play_start, R.id.tap_to_translate,R.id.praise_for_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.praise_for_teacher:
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("classData", JSON.toJSONString(classData));
                startActivity(intent);
                break;
            case R.id.note_play_start:
                // Toggles play and pause on voicePathStr, which holds the memo's voice URL once
                // setData has seen one.
                playNoteVoice(voicePathStr);
                break;
            case R.id.tap_to_translate:
                // Both guards keep the click from dereferencing a memo that hasn't loaded or has
                // no teacher remark.
                if (reviewMemo == null) return;
                if (reviewMemo.teacher_memo == null) return;
                translate(reviewMemo.teacher_memo.content);
                break;
            case R.id.tv_chat_history:
                if (chatPopwindow == null) {
                    getHistoryChat();
                } else {
                    chatPopwindow.show(this);
                }
                break;
        }
    }

    /**
     * Shows a dialog at once with the original text and a grey placeholder. It then fills the
     * placeholder in dark text with the result of a translate request to "zh", or with a failure
     * notice.
     */
    private void translate(final String content) {
        View window = View.inflate(this, R.layout.window_translate, null);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);
        final TextView tv_translate = (TextView) window.findViewById(R.id.tv_translate);
        tv_translate.setTextColor(Color.parseColor("#BABDBF"));
        tv_translate.setText("（翻译中…）");
        tv_content.setText(content);
        AlertDialog alertDialog = new AlertDialog.Builder(window.getContext())
                .setView(window)
                .create();
        alertDialog.show();
        VdsAgent.showDialog((Dialog) alertDialog);

        addSubscription(ApiClient.retrofit().create(ApiStores.class).translate(content, "zh"), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO txPOJO) {
                tv_translate.setTextColor(Color.parseColor("#282828"));
                // The translated text is read from the response's getErrorMsg().
                tv_translate.setText(txPOJO.getErrorMsg());
            }

            @Override
            public void onFailure(String msg) {
                tv_translate.setTextColor(Color.parseColor("#282828"));
                tv_translate.setText("翻译失败");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // The popup is dismissed along with the screen so a shown chat history doesn't stay over
        // the closing activity.
        super.onBackPressed();
        if (chatPopwindow != null) {
            chatPopwindow.dismiss();
        }
    }

    /**
     * Path played by the note button; setData overwrites it with a non-empty memo_voice, and
     * otherwise this default stays.
     */
    String voicePathStr = "http://media.example/sample-voice.mp3";

    /**
     * Inner, non-static listener, so it can update the activity's seek bar, time text and icon; it
     * is registered on the player in initPlayerAdapter.
     */
    public class PlaybackListener extends PlaybackInfoListener {

        @Override
        public void onDurationChanged(int duration) {
            // The duration becomes the bar's max, so progress values and seek positions share the
            // player's time units.
            playSeekBar.setMax(duration);

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onPositionChanged(int position) {
            // Skipped while the user drags. Below API 24 only the time text moves, because the
            // animated setProgress overload is called only from 24 up.
            if (!mUserIsSeeking) {
                if (Build.VERSION.SDK_INT >= 24) {
                    playSeekBar.setProgress(position, true);
                }
                startPlayTimeView.setText(DateUtil.formatTime(position));
            }
        }

        @Override
        public void onSateChanged(int state) {
            // State 0 shows the pause icon; 1, 2 and 3 show the play icon; any other value leaves
            // the icon unchanged.
            switch (state) {
                case 0:
                    // 正在播放时显示暂停图标
                    startPlayView.setImageResource(R.drawable.icon_pause_voice);
                    break;
                case 1:
                case 2:
                case 3:
                    startPlayView.setImageResource(R.drawable.icon_play_voice);
                    break;
            }
        }

        @Override
        public void onPlaybackCompleted() {
            // Releasing on completion means the next click must load the URL again, which
            // playNoteVoice does whenever isPlaying() is false.
            mPlayerAdapter.release();
        }
    }

    /**
     * Creates this activity's player and wires the PlaybackListener before storing it; onStop and
     * onDestroy release it.
     */
    private void initPlayerAdapter() {
        MediaPlayerHolder mediaPlayerHolder = new MediaPlayerHolder(this);
        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackListener());
        mPlayerAdapter = mediaPlayerHolder;
    }

    private void initializeSeekbar() {
        playSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last position the user dragged to; programmatic progress changes don't overwrite it,
            // so onStopTrackingTouch seeks only to a user choice. If no user move happens between
            // touches, the previous user value is sought, starting at 0.
            int userSelectedPosition = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    userSelectedPosition = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mUserIsSeeking = true;
                Log.i("NOTE", ">>>>>>>>>>>> onStartTrackingTouch mUserIsSeeking " + mUserIsSeeking);
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                mUserIsSeeking = false;
                // Seeks the player and updates the elapsed text at once, rather than waiting for
                // the next position callback.
                mPlayerAdapter.seekTo(userSelectedPosition);
                startPlayTimeView.setText(DateUtil.formatTime(userSelectedPosition));
                Log.i("NOTE", ">>>>>>>>>>>> onStartTrackingTouch mUserIsSeeking " + mUserIsSeeking + " userSelectedPosition " + userSelectedPosition);
            }
        });
    }

    /**
     * Uses the shared VoicePlayerUtil only to learn the recording's length: it starts playback,
     * writes the length to the end-time view, and stops as soon as onDuration fires. Actual
     * playback goes through mPlayerAdapter.
     */
    private void setupNoteVoice(String path) {
        playContainerView.setVisibility(View.VISIBLE);
        VoicePlayerUtil.getInstance(MyApplication.getInstance()).play(path, new VoicePlayerHandler(MyApplication.getInstance()) {
            @Override
            public void onDuration(int duration) {
                // Milliseconds are converted to whole seconds before formatting; for example,
                // 65432 ms becomes 65.432, which is cut to 65.
                endPlayTimeView.setText(TimeUtil.secToTime((int) (duration * 1.0 / 1000)));
                VoicePlayerUtil.getInstance(MyApplication.getInstance()).stop();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onPrepareing() {
            }

            @Override
            public void onCompleted(int duration) {
            }
        });
    }

    private void playNoteVoice(String path) {
        // When isPlaying() is false, the path is loaded again before play, which also covers a
        // player released on completion or in onStop; otherwise the click pauses.
        if (!mPlayerAdapter.isPlaying()) {
            mPlayerAdapter.loadUrl(path);
            mPlayerAdapter.play();
        } else {
            mPlayerAdapter.pause();
        }
    }
}
