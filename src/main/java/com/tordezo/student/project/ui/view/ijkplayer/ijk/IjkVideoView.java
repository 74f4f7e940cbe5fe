/*
 * Tracks two states: currentState is what the player has reached, and targetState is what the
 * caller last asked for. setVideoPath releases any old player, builds a new one wired to the
 * private listeners and starts an async prepare. start, pause and seekTo act on the player only
 * from the prepared state on; before that they just record the request, and preparedListener
 * applies the pending seek and start. Each private listener updates the state and then forwards to
 * the caller's listener. Both the video size and the view size feed fitSurface, and the surface
 * callbacks attach or detach the display without touching playback.
 */
package com.tordezo.student.project.ui.view.ijkplayer.ijk;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * A video view on an ijkplayer IMediaPlayer: it plays a local file or a URL on a SurfaceView kept
 * at the video's aspect ratio, centred in this view.
 * <p>
 * Like the platform VideoView, start, pause and seekTo may be called before the video is prepared:
 * they are remembered and applied once it is. The player is opened at once, without waiting for
 * the surface, and the picture is attached whenever the surface exists, so hiding the view does
 * not stop the sound or lose the position.
 */
public class IjkVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /**
     * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playable in
     * isInPlaybackState.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private IMediaPlayer mMediaPlayer;
    private int currentState = STATE_IDLE;
    /**
     * Survives release and new paths. A start called before setVideoPath still plays the next
     * video once it is prepared; only stopPlayback, completion or an error clears it.
     */
    private int targetState = STATE_IDLE;
    /**
     * 0 doubles as "nothing pending", so a request to seek to 0 ms before prepare is not replayed.
     */
    private int seekWhenPrepared;
    private int videoWidth;
    private int videoHeight;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        // Drops any earlier player and resets the per-video fields, but leaves targetState as it
        // is.
        release();
        seekWhenPrepared = 0;
        videoWidth = 0;
        videoHeight = 0;
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
        mMediaPlayer.setOnCompletionListener(completionListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mMediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
        try {
            mMediaPlayer.setDataSource(path);
            if (surfaceHolder != null) {
                // If the surface does not exist yet, surfaceCreated attaches it later.
                mMediaPlayer.setDisplay(surfaceHolder);
            }
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            // Set only after prepareAsync returns, so an exception leaves the state to the error
            // branch.
            currentState = STATE_PREPARING;
        } catch (Exception e) {
            e.printStackTrace();
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // A setup failure goes through the same path as player errors, so the caller's error
            // listener hears it with what = 1 and extra = 0.
            errorListener.onError(mMediaPlayer, 1, 0);
        }
    }

    public IMediaPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    public void start() {
        // Before prepare only targetState changes, and preparedListener calls start again.
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Pausing before prepare records the request, so the prepared callback does not start
        // playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        // When prepared, seeks at once and clears any pending seek. Otherwise the latest request
        // overwrites an earlier one.
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    /** Position in ms; 0 until prepared. */
    public int getCurrentPosition() {
        // The player's long position is cast to int.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Duration in ms; -1 until prepared. */
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : -1;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        // stop is called only on a prepared player. release then resets and frees it in any state.
        if (isInPlaybackState()) {
            mMediaPlayer.stop();
        }
        release();
        // Clearing the target means a later setVideoPath does not start playing by itself.
        targetState = STATE_IDLE;
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // targetState is left alone; callers that need it changed set it themselves.
        currentState = STATE_IDLE;
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null && currentState != STATE_ERROR
                && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener l) {
        onSeekCompleteListener = l;
    }

    public void setOnBufferUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        onBufferingUpdateListener = l;
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Must be set before the seek and start below, because both check isInPlaybackState.
            currentState = STATE_PREPARED;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            fitSurface();
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // The caller's listener has already run. If it called start itself, the currentState
            // check below keeps start from running twice.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING && currentState != STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            fitSurface();
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            // Completed still counts as a playback state, so seekTo and start keep acting on the
            // player afterwards.
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // true: the error is handled here, so no completion follows it.
            if (onErrorListener != null) {
                onErrorListener.onError(mp, what, extra);
            }
            return true;
        }
    };

    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(mp);
            }
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    /** Sizes the surface to the largest rectangle of the video's aspect ratio that fits here. */
    private void fitSurface() {
        int width = getWidth();
        int height = getHeight();
        LayoutParams lp = (LayoutParams) surfaceView.getLayoutParams();
        // Until both the video size and the view size are known, the surface fills the view.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            lp.width = LayoutParams.MATCH_PARENT;
            lp.height = LayoutParams.MATCH_PARENT;
        } else if (videoWidth * height > width * videoHeight) {
            // Compares cross products instead of ratios to stay in integers: a 1920x1080 video in
            // a 1000x1000 view gives 1,920,000 > 1,080,000, so width 1000 and height
            // 1000*1080/1920 = 562.
            lp.width = width;
            lp.height = width * videoHeight / videoWidth;
        } else {
            // Here the view is relatively wider, so the height is full: a 720x1280 video in a
            // 1000x500 view gets width 500*720/1280 = 281.
            lp.width = height * videoWidth / videoHeight;
            lp.height = height;
        }
        surfaceView.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new layout params are applied after the current layout pass rather than
        // during it.
        post(new Runnable() {
            @Override
            public void run() {
                fitSurface();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so a player created later in setVideoPath can attach to a surface that already
        // exists.
        surfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mMediaPlayer != null) {
            // The player is neither paused nor released here, and surfaceCreated attaches it
            // again.
            mMediaPlayer.setDisplay(null);
        }
    }
}
