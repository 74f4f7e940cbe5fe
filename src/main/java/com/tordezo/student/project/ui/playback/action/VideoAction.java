/*
 * Drives two players for a recorded class, one for the teacher and one for the student, on a
 * shared timeline held by the activity in seconds. Events arrive in call: code 510 looks up the
 * views, loads both videos and registers this object as every listener on both players. Start and
 * seek codes recompute which video lies inside its own time window at activity.currentPosition and
 * seek it there, pause stops both, and 516 starts a waiting video when the timeline reaches its
 * start. PlayInfo holds that state, and its seek counter lets both videos resume together once the
 * last seek completes.
 */
package com.tordezo.student.project.ui.playback.action;

import android.view.View;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.entity.VideoData;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.ui.playback.PlayBackActivity;
import com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView;
import com.orhanobut.logger.Logger;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class VideoAction implements Action1<Events<?>>, IMediaPlayer.OnPreparedListener,IMediaPlayer.OnSeekCompleteListener,
    IMediaPlayer.OnErrorListener,IMediaPlayer.OnCompletionListener,IMediaPlayer.OnBufferingUpdateListener{

    private static final String TAG = "VideoAction";
    private IjkVideoView teacherVideo;
    private IjkVideoView studentVideo;
    /**
     * Counts prepared callbacks; the first call only increments it, and any later call, with both
     * players prepared, starts playback.
     */
    private int isReady;
    private View contentView;

    private PlayBackActivity activity;
    private PlayInfo mPlayInfo;
    private VideoData studentData;
    private VideoData teacherData;
    private TextView tvHint;

    public VideoAction(BaseFragment fragment) {
        this.activity = (PlayBackActivity) fragment.getActivity();
        this.contentView = fragment.getView();
    }

    /**
     * The players, PlayInfo and video data are only assigned here, so the other codes rely on 510
     * having been handled first.
     */
    private void init() {
        Logger.t(TAG).i("className:VideoAction methodName:init");
        // Reset so a repeated init again waits for both players to prepare.
        isReady = 0;
        mPlayInfo = new PlayInfo();
        teacherData = activity.teacherData;
        studentData = activity.studentData;

        tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvHint.setVisibility(View.GONE);
        teacherVideo = (IjkVideoView) contentView.findViewById(R.id.view_controlVideo_teacher);
        studentVideo = (IjkVideoView) contentView.findViewById(R.id.view_controlVideo_me);

        teacherVideo.setOnPreparedListener(this);
        teacherVideo.setOnSeekCompleteListener(this);
        teacherVideo.setOnErrorListener(this);
        teacherVideo.setOnCompletionListener(this);
        teacherVideo.setOnBufferUpdateListener(this);

        studentVideo.setOnPreparedListener(this);
        studentVideo.setOnSeekCompleteListener(this);
        studentVideo.setOnErrorListener(this);
        studentVideo.setOnCompletionListener(this);
        studentVideo.setOnBufferUpdateListener(this);

        // Loading both videos leads to the two onPrepared calls that isReady counts.
        play(teacherVideo, teacherData.video_url);
        play(studentVideo, studentData.video_url);

        TextView tvMyName = (TextView) contentView.findViewById(R.id.tv_my_name);
        TextView tvTeacherName = (TextView) contentView.findViewById(R.id.tv_teacher_name);

        tvMyName.setText(studentData.nickname);
        tvTeacherName.setText(teacherData.nickname);

    }

    // Prefers a downloaded local copy of the video when a non-empty one exists
    public void play(final IjkVideoView ijkVideoView, final String url){
        // The file check runs on an IO thread and setVideoPath on the main thread; a local file of
        // zero length is deleted and the remote url is used instead.
        Observable.just(url)
            .map(new Func1<String , String>() {
                @Override
                public String call(String url) {
                    File file = DownloadUtil.getFileByUrl(url);
                    if (file != null && file.exists()) {
                        long length = file.length();
                        if(length > 0){
                            return file.getAbsolutePath();
                        }else {
                            file.delete();
                        }
                    }
                    return url;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<String>() {
                @Override
                public void call(String url) {
                    ijkVideoView.setVideoPath(url);
                }
            });
    }

    @Override
    public void call(Events<?> events) {
        // Codes 512 and 514 both resync through play(); 515 is only logged.
        switch (events.code){
            case 510:
                Logger.t(TAG).i("className:VideoAction methodName:call :CODE_PLAYBACK_INIT");
                init();
                break;
            case 512:
                Logger.t(TAG).i("className:VideoAction methodName:call :CODE_PLAYBACK_START");
                start();
                break;
            case 513:
                Logger.t(TAG).i("className:VideoAction methodName:call :CODE_PLAYBACK_PAUSE");
                pause();
                break;
           case 514:
               Logger.t(TAG).i("className:VideoAction methodName:call :CODE_PLAYBACK_SEEKTO");
               play();
                break;
            case 515:
                Logger.t(TAG).i("className:VideoAction methodName:call :CODE_PLAYBACK_SECOND_VIDOE");
                break;
            case 516:
                play(true);
                break;
        }
    }

    public void play(boolean isTime){
        // true comes from code 516; false means a full resync to the current timeline position.
        if(isTime){
            // Uses exact equality, so a waiting video starts only on the call where the timeline
            // equals its start second; it is shown then and plays from its own beginning.
            if (!mPlayInfo.studentPlay && mPlayInfo.studentStartProgress == activity.currentPosition) {
                Logger.t(TAG).i("className:VideoAction methodName:play student start play");
                studentVideo.setVisibility(View.VISIBLE);
                studentVideo.seekTo(0);
                studentVideo.start();
                mPlayInfo.studentPlay = true;
            }

            if (!mPlayInfo.teacherPlay && mPlayInfo.teacherStartProgress == activity.currentPosition) {
                Logger.t(TAG).i("className:VideoAction methodName:play teacher start play");
                teacherVideo.setVisibility(View.VISIBLE);
                teacherVideo.seekTo(0);
                teacherVideo.start();
                mPlayInfo.teacherPlay = true;
            }
        }else {
            // Rebuilds every PlayInfo field and pauses both players before any seek is issued.
            checkSeekCompleteNumber();
            studentVideo.setVisibility(mPlayInfo.studentPlay ? View.VISIBLE : View.GONE);
            teacherVideo.setVisibility(mPlayInfo.teacherPlay ? View.VISIBLE : View.GONE);

            if (mPlayInfo.studentPlay) {
                Logger.t(TAG).i("className:VideoAction methodName:play student Seek " + mPlayInfo.studentProgress);
                // Progress is in seconds and seekTo takes milliseconds, so a video 20 s into its
                // window is sought to 20000.
                studentVideo.seekTo(mPlayInfo.studentProgress * 1000);
            }
            if (mPlayInfo.teacherPlay) {
                Logger.t(TAG).i("className:VideoAction methodName:play teacher Seek " + mPlayInfo.teacherProgress);
                teacherVideo.seekTo(mPlayInfo.teacherProgress * 1000);
            }
        }
    }

    public void play(){
        play(false);
    }

    /**
     * Classifies each video against the timeline. Past its end it stays stopped. Before its start,
     * checked only when the start is not negative, it waits with that start recorded for
     * play(true). Otherwise it plays from currentPosition minus its start and adds one pending
     * seek. For example, at position 50 a student window of 30 to 200 gives progress 20 and one
     * pending seek, while a teacher window starting at 100 gives teacherStartProgress 100 and no
     * seek.
     */
    private void checkSeekCompleteNumber() {
        Logger.t(TAG).i("className:VideoAction methodName:checkSeekCompleteNumber");
        mPlayInfo.reset();
        teacherVideo.pause();
        studentVideo.pause();

        int studentBeginTimeRelative = studentData.begin_time_relative;
        int studentEndTimeRelative = studentData.end_time_relative;
        int teacherBeginTimeRelative = teacherData.begin_time_relative;
        int teacherEndTimeRelative = teacherData.end_time_relative;

        Logger.t(TAG).i("className:VideoAction methodName:checkSeekCompleteNumber studentBeginTimeRelative:"
            + studentBeginTimeRelative + " studentEndTimeRelative:" + studentEndTimeRelative
            + " teacherBeginTimeRelative:" + teacherBeginTimeRelative
            + " teacherEndTimeRelative:" + teacherEndTimeRelative);

        int currentPosition = activity.currentPosition;

        if (currentPosition > studentEndTimeRelative) {
            mPlayInfo.studentPlay = false;
        } else if (studentBeginTimeRelative >= 0
            && currentPosition < studentBeginTimeRelative) {
            mPlayInfo.studentPlay = false;
            mPlayInfo.studentStartProgress = studentBeginTimeRelative;
            mPlayInfo.studentProgress = currentPosition - studentBeginTimeRelative;
        } else {
            mPlayInfo.studentProgress = currentPosition - studentBeginTimeRelative;
            // Each in-range video gets exactly one seekTo in play(false), so this count matches
            // the onSeekComplete calls to expect.
            mPlayInfo.seekCompleteNumber++;
            mPlayInfo.studentSeek = true;
            mPlayInfo.studentPlay = true;
        }

        if (currentPosition > teacherEndTimeRelative) {
            mPlayInfo.teacherPlay = false;
        } else if (teacherBeginTimeRelative >= 0
            && currentPosition < teacherBeginTimeRelative) {
            mPlayInfo.teacherPlay = false;
            mPlayInfo.teacherStartProgress = teacherBeginTimeRelative;
            mPlayInfo.teacherProgress = currentPosition - teacherBeginTimeRelative;
        } else {
            mPlayInfo.teacherProgress = currentPosition - teacherBeginTimeRelative;
            mPlayInfo.seekCompleteNumber++;
            mPlayInfo.teacherSeek = true;
            mPlayInfo.teacherPlay = true;
        }
    }

    private void pause(){
        studentVideo.pause();
        teacherVideo.pause();
    }

    private void start(){
        play();
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // waits until both videos are prepared
        if (isReady < 1) {
            isReady++;
        } else {
            Logger.t(TAG).i("className:VideoAction methodName:onPrepared");
            play();

            // Durations arrive in milliseconds and become seconds. The student's length is
            // extended by the gap between the two start times, so teacher 600 s and student 300 s
            // with starts 0 and 120 give max(600, 420) = 600.
            int teacherD = teacherVideo.getDuration() / 1000;
            int studentD = studentVideo.getDuration() / 1000
                + Math.abs(studentData.begin_time_relative - teacherData.begin_time_relative);

            activity.setTotalTime(Math.max(teacherD, studentD));
            // A part seeked to while paused keeps the clock stopped until play.
            if (!activity.isPause) {
                activity.startCountTime();
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        // The decrement happens before the pause check, so seeks that finish during a pause are
        // still counted off.
        mPlayInfo.seekCompleteNumber--;
        int seekCompleteNumber = mPlayInfo.seekCompleteNumber;
        Logger.t(TAG).i("className:VideoAction methodName:onSeekCompleteNumber:" + seekCompleteNumber);
        if(activity.isPause){
            Logger.t(TAG).i("className:VideoAction methodName:onSeekComplete activity is pause");
            return;
        }
        // Players start only after the last pending seek, so both resume from their new positions
        // together; with two videos in range, the first completion leaves 1 and returns here.
        if(mPlayInfo.seekCompleteNumber != 0){
            return;
        }

        boolean studentPlay = mPlayInfo.studentPlay;
        Logger.t(TAG).i("className:VideoAction methodName:onSeekComplete studentPlay:" + studentPlay);
        if (studentPlay) {
            studentVideo.start();
        }

        boolean teacherPlay = mPlayInfo.teacherPlay;
        Logger.t(TAG).i("className:VideoAction methodName:onSeekComplete teacherPlay:" + teacherPlay);
        if (teacherPlay) {
            teacherVideo.start();
        }
        // The activity's clock restarts only once the seeks are done and playback is running.
        activity.startCountTime();
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        Logger.t(TAG).e("className:VideoAction methodName:onError i:" + i + " i1" + i1);
        // Returning false reports the error as not handled by this listener.
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }

    public void release(){
        // Called from the presenter's onUnsubscribe, which stops both players.
        teacherVideo.stopPlayback();
        studentVideo.stopPlayback();
    }

    /**
     * Playback state rebuilt by reset at the start of every checkSeekCompleteNumber; progress
     * values are seconds into each video, and start values are seconds on the shared timeline.
     */
    static class PlayInfo {

        /**
         * Seeks still awaited; onSeekComplete starts playback when this returns to zero.
         */
        int seekCompleteNumber;

        boolean studentPlay;
        boolean teacherPlay;
        int teacherProgress;
        int studentProgress;
        boolean studentSeek;
        boolean teacherSeek;
        int studentStartProgress;
        int teacherStartProgress;

        public void reset() {
            seekCompleteNumber = 0;
            studentPlay = false;
            teacherPlay = false;
            teacherProgress = 0;
            studentProgress = 0;
            studentSeek = false;
            teacherSeek = false;
            studentStartProgress = 0;
            teacherStartProgress = 0;
        }
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        Logger.t(TAG).i("className:VideoAction methodName:onCompletion");
    }

    public int getCurrentTime() {
        return 0;
    }

}
