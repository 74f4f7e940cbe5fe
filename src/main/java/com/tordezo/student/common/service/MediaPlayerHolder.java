package com.tordezo.student.common.service;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.orhanobut.logger.Logger;

/**
 * PlayerAdapter on android.media.MediaPlayer. Sources are prepared asynchronously; a play() that
 * comes before the preparation ends starts playback as soon as it is prepared. While playing, the
 * position is reported to the PlaybackInfoListener every 500 ms on the main thread.
 */
public class MediaPlayerHolder implements PlayerAdapter {

    private static final String TAG = "MediaPlayerHolder";
    private static final int PLAYBACK_POSITION_REFRESH_INTERVAL_MS = 500;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private PlaybackInfoListener mPlaybackInfoListener;
    private String mPath;
    private boolean mPrepared;
    private boolean mPlayWhenPrepared;

    private final Runnable mPositionUpdater = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(mMediaPlayer.getCurrentPosition());
                }
                mHandler.postDelayed(this, PLAYBACK_POSITION_REFRESH_INTERVAL_MS);
            }
        }
    };

    public MediaPlayerHolder(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setPlaybackInfoListener(PlaybackInfoListener listener) {
        mPlaybackInfoListener = listener;
    }

    /**
     * Loads an audio path, URL or content uri. The same path that is already loaded keeps its player, so a
     * paused source resumes where it stopped.
     */
    @Override
    public void loadUrl(String path) {
        load(path, true);
    }

    /**
     * Loads a video; the Surface is given later with setSurface.
     */
    @Override
    public void loadVideoUrl(String path) {
        load(path, false);
    }

    private void load(String path, boolean audio) {
        if (mMediaPlayer != null && path != null && path.equals(mPath)) {
            return;
        }
        release();
        mPath = path;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(audio ? AudioAttributes.CONTENT_TYPE_MUSIC : AudioAttributes.CONTENT_TYPE_MOVIE)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                initProcessCallback();
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPreparedListener();
                }
                if (mPlayWhenPrepared) {
                    mPlayWhenPrepared = false;
                    play();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mPositionUpdater);
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onPositionChanged(mp.getDuration());
                    mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.COMPLETED);
                    mPlaybackInfoListener.onPlaybackCompleted();
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.t(TAG).e("onError what=" + what + ",extra=" + extra);
                mHandler.removeCallbacks(mPositionUpdater);
                mPrepared = false;
                mPlayWhenPrepared = false;
                mPath = null;
                if (mPlaybackInfoListener != null) {
                    mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.INVALID);
                }
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(mContext, Uri.parse(path));
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.t(TAG).e("load " + path + " failed: " + e);
            release();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.INVALID);
            }
        }
    }

    /**
     * Reports the duration and the current position of the prepared source.
     */
    @Override
    public void initProcessCallback() {
        if (mMediaPlayer != null && mPrepared && mPlaybackInfoListener != null) {
            mPlaybackInfoListener.onDurationChanged(mMediaPlayer.getDuration());
            mPlaybackInfoListener.onPositionChanged(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void play() {
        if (mMediaPlayer == null) {
            return;
        }
        if (!mPrepared) {
            mPlayWhenPrepared = true;
            return;
        }
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.PLAYING);
            }
            mHandler.removeCallbacks(mPositionUpdater);
            mHandler.post(mPositionUpdater);
        }
    }

    @Override
    public void pause() {
        mPlayWhenPrepared = false;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mPositionUpdater);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.PAUSED);
            }
        }
    }

    /**
     * Rewinds the loaded source to its start without playing it.
     */
    @Override
    public void reset() {
        if (mMediaPlayer != null && mPrepared) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
            mMediaPlayer.seekTo(0);
            mHandler.removeCallbacks(mPositionUpdater);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPositionChanged(0);
                mPlaybackInfoListener.onSateChanged(PlaybackInfoListener.Sate.RESET);
            }
        }
    }

    /**
     * Position in ms.
     */
    @Override
    public void seekTo(int position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(position);
            if (mPlaybackInfoListener != null) {
                mPlaybackInfoListener.onPositionChanged(position);
            }
        }
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    /**
     * Frees the player; a later load creates a new one.
     */
    @Override
    public void release() {
        mHandler.removeCallbacks(mPositionUpdater);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPath = null;
        mPrepared = false;
        mPlayWhenPrepared = false;
    }
}
