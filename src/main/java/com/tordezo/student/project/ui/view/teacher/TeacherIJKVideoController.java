/*
 * Wraps an IjkVideoView with a play/pause icon and a controller bar that holds a seek bar, the
 * current and total time, and a mute toggle. initAndStart sets the path once. onPrepared then
 * records the total length, starts playback and begins a main-looper tick that runs every second
 * to refresh time and progress, hiding the controls after three ticks with no interaction.
 * Touching the video or clicking a control resets that idle count. Dragging the seek bar pauses
 * playback and stops the tick; releasing it seeks, and onSeekComplete restarts both.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TeacherIJKVideoController extends FrameLayout implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener
        , IMediaPlayer.OnCompletionListener
        , View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "TeacherIJKVideoController";
    private ImageView ivVideoController;
    private LinearLayout linearMediaController;
    private ImageView ivVolume;
    private TextView tvTime;
    private TextView tvTimeCurrent;
    private SeekBar seekBar;
    /**
     * Counts one-second ticks since the last touch or click; when it reaches 3, the handler hides
     * the controls.
     */
    private int controllerCount = 0;//播放控件显示计数
    private boolean isVolumeMute = false;//是否静音
    private int position = -1;//列表的位置

    public interface TeacherIJKControllerListener {

    }

    public TeacherIJKVideoController(Context context) {
        super(context);
        init(context);
    }

    public TeacherIJKVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:init:\t");
        View view = inflate(context, R.layout.view_item_teacher_video, this);
        ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijk_video_view);
        ivVideoController = (ImageView) view.findViewById(R.id.iv_video_controller);
        ivVideoController.setOnClickListener(this);
        linearMediaController = (LinearLayout) view.findViewById(R.id.include_media_controller);
        seekBar = (SeekBar) linearMediaController.findViewById(R.id.media_progress);
        tvTime = (TextView) linearMediaController.findViewById(R.id.tv_time);
        tvTimeCurrent = (TextView) linearMediaController.findViewById(R.id.time_current);
        ivVolume = (ImageView) linearMediaController.findViewById(R.id.iv_volume);
        ivVolume.setOnClickListener(this);
        // Progress is a percentage of totalTime: 30 000 ms of 120 000 ms gives 25.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(this);
        ijkVideoView.setOnPreparedListener(this);
        ijkVideoView.setOnSeekCompleteListener(this);
        ijkVideoView.setOnErrorListener(this);
        ijkVideoView.setOnCompletionListener(this);
        ijkVideoView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v == ijkVideoView) {
                    // 控制Controller View的显示和隐藏
                    Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onTouch\t:ijkVideoView" );
                    controllerCount = 0;
                    // Toggles from the tracked flag rather than the real visibility, so the flag
                    // must stay in step with the bar.
                    setVideoControllerUIVisible(isMediaControllerShow ? false : true);
                }
                // Returning false leaves the event unconsumed, so the video view's own touch
                // handling still runs.
                return false;
            }
        });

    }

    private IjkVideoView ijkVideoView;
    private String url;
    /**
     * Set in onPrepared and cleared by release; it decides whether initAndStart resumes playback
     * or loads a path.
     */
    private boolean hasStart;
    /**
     * Whether playback is meant to be running; onClick reads it to choose between pause and start.
     */
    boolean isStart;

    public void setPosition(int position) {
        this.position = position;
    }

    //根据播放器状态决定是否调用start
    public void initAndStart(String url) {
        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:start\turl:" + url);
        // Once prepared, the url argument is ignored and playback just resumes; otherwise
        // onPrepared starts playback after the path loads.
        if (hasStart) {
            start();
        } else {
            this.url = url;
            isStart = true;

            ijkVideoView.setVideoPath(url);
        }
    }

    public void start() {
        isStart = true;
        ijkVideoView.start();
        // Icon level 0 goes with playing and level 1 with paused, as start and pause set them.
        ivVideoController.setImageLevel(0);
    }

    public void pause() {
        isStart = false;
        ijkVideoView.pause();
        ivVideoController.setImageLevel(1);
    }

    /**
     * Saves the current position into duration before stopping. It clears both flags so the next
     * initAndStart reloads the path, and removes pending ticks so the loop ends.
     */
    public void release() {
        IMediaPlayer iMediaPlayer = ijkVideoView.getmMediaPlayer();
        if (iMediaPlayer != null) duration = iMediaPlayer.getCurrentPosition();
        ijkVideoView.stopPlayback();
        isStart = false;
        hasStart = false;
        handler.removeMessages(0);

    }

    /**
     * duration holds the playback position captured at release, not the media length; totalTime is
     * the length in milliseconds set in onPrepared.
     */
    private long duration;
    private int totalTime;
    /**
     * Each message bumps the idle count, hides the controls from 3 on, reschedules itself a second
     * later and refreshes the time. removeMessages(0) is what ends the loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controllerCount++;
            if (controllerCount >= 3) {
                setVideoControllerUIVisible(false);
            }
            sendEmptyMessageDelayed(0, 1000);
            setCurrentTime();
        }
    };

    private void setCurrentTime() {
        try {
            int position = ijkVideoView.getCurrentPosition();
            tvTimeCurrent.setText(TimeUtil.secToTime(position / 1000));
            // Before onPrepared, totalTime is 0, so the division throws and the catch only logs.
            // Example: 45 000 of 180 000 ms sets progress 25.
            seekBar.setProgress(position * 100 / totalTime);
        } catch (Exception e) {
            Logger.t(TAG).i("className:TeacherIJKVideoController methodName:setCurrentTime:\t" + Log.getStackTraceString(e));
        }

    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Logger.t(TAG).d("className:TeacherIJKVideoController methodName:onPrepared\ttotalTime:" + totalTime);

        // The player reports milliseconds as a long; the int holds the value used for all
        // percentage maths.
        totalTime = (int) iMediaPlayer.getDuration();
        hasStart = true;

        ijkVideoView.start();
        ivVideoController.setImageLevel(0);
        // Starts the one-second tick loop that drives the time label, the progress and the
        // auto-hide.
        handler.sendEmptyMessageDelayed(0, 1000);
        tvTime.setText(TimeUtil.secToTime(totalTime / 1000));
    }

    @Override
    public void onSeekComplete(IMediaPlayer mediaPlayer) {
        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onSeekComplete:\t");

        start();
        // Restarts the tick at once, since onStartTrackingTouch removed it; start() also resumes
        // playback even if it was paused before the drag.
        handler.sendEmptyMessage(0);

    }

    /**
     * Resets progress and time and forces the controls visible. Setting the flag lets the next
     * touch hide them, and stopping the tick keeps them from auto-hiding.
     */
    private void onPlayFinish() {
        if (seekBar != null) seekBar.setProgress(0);
        tvTimeCurrent.setText("00:00");
        ivVideoController.setVisibility(VISIBLE);
        ivVideoController.setImageLevel(0);
        if (linearMediaController.getVisibility() == GONE)
            linearMediaController.setVisibility(VISIBLE);
        isMediaControllerShow = true;
        handler.removeMessages(0);
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onError\ti:" + i + "\ti1:" + i1);
        return false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onCompletion:\t");
        isStart = false;
        onPlayFinish();
        // Replaces the level 0 set in onPlayFinish so the icon shows the stopped state, matching
        // isStart being false.
        ivVideoController.setImageLevel(1);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // Any click restarts the idle count, keeping the controls up for three more ticks.
        controllerCount = 0;
        switch (viewId) {
            case R.id.iv_video_controller:
                Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onClick\tisStart:" + isStart);
                if (isStart) pause();
                else start();
                break;
            case R.id.iv_volume:
                IMediaPlayer iMediaPlayer = ijkVideoView.getmMediaPlayer();
                Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onClick\tisVolumeMute:" + isVolumeMute);

                if (isVolumeMute) {
                    // With no player yet, neither the volume, the icon nor the flag changes, so
                    // they stay consistent.
                    if (iMediaPlayer != null) {
                        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onClick:\topen volume");
                        iMediaPlayer.setVolume(1.0f, 1.0f);
                        ivVolume.setImageLevel(0);
                        isVolumeMute = !isVolumeMute;
                    }
                } else {
                    if (iMediaPlayer != null) {
                        Logger.t(TAG).i("className:TeacherIJKVideoController methodName:onClick:\tclose volume");
                        iMediaPlayer.setVolume(0.0f, 0.0f);
                        ivVolume.setImageLevel(1);
                        isVolumeMute = !isVolumeMute;
                    }
                }
                break;
        }
    }

    /**
     * Mirrors whether the bar is shown; the touch listener reads it to decide which way to toggle.
     */
    private boolean isMediaControllerShow;

    /**
     * Acts only when the bar's visibility differs from the request, so repeated calls do nothing.
     * The icon and the bar are always shown or hidden together.
     */
    public void setVideoControllerUIVisible(boolean flag) {
        if (flag) {
            if (linearMediaController.getVisibility() == GONE) {
                linearMediaController.setVisibility(VISIBLE);
                ivVideoController.setVisibility(VISIBLE);
                isMediaControllerShow = true;
            }
        } else {
            if (linearMediaController.getVisibility() == VISIBLE) {
                linearMediaController.setVisibility(GONE);
                ivVideoController.setVisibility(GONE);
                isMediaControllerShow = false;
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Only user drags update the label, as a preview without seeking. Example: totalTime 200
        // 000 and i 40 give 80 000 ms, shown as 80 seconds.
        if (b) {
            int current = (int) (totalTime * i / 100);
            tvTimeCurrent.setText(TimeUtil.secToTime(current / 1000));

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stopping the tick keeps setCurrentTime from overwriting the dragged progress; isStart is
        // left unchanged.
        ijkVideoView.pause();
        handler.removeMessages(0);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        int position = seekBar.getProgress();
        // Turns the percentage back into milliseconds for seekTo; for example, 50 of 200 000 gives
        // 100 000.
        int current = (int) (totalTime * position / 100);
        ijkVideoView.seekTo(current);

    }

    /**
     * Returns the current playback position in milliseconds, not the media length, or 0 when there
     * is no view or no player.
     */
    public long getDuration() {
        if (ijkVideoView == null) return 0;
        IMediaPlayer iMediaPlayer = ijkVideoView.getmMediaPlayer();
        if (iMediaPlayer == null) return 0;
        else
            return iMediaPlayer.getCurrentPosition();

    }
}
