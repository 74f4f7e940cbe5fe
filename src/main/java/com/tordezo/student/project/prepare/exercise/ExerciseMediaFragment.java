/*
 * Base fragment that handles audio for exercise screens: a SoundPool holds short effect clips
 * looked up by an int key, and one MediaPlayer plays one URL at a time. Every play first asks for
 * audio focus. The focus listener pauses on a transient loss and resumes on regain only if it did
 * the pausing. When a non-looping track finishes, focus is given up, the player is released
 * through reset() and then the caller's end listener runs. Lifecycle pause and resume use their
 * own flag, and onDestroy releases both the player and the pool.
 */
package com.tordezo.student.project.prepare.exercise;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.SparseIntArray;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.fragment.RequestFragment;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.IOException;

/**
 * 媒体播放控制 和视图无关
 */
public abstract class ExerciseMediaFragment extends RequestFragment {

    private static final String TAG = ExerciseMediaFragment.class.getName();
    public MediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mFocusListener;
    /**
     * Set only when a transient focus loss paused audio that was playing, so regaining focus does
     * not restart audio paused for other reasons.
     */
    private boolean isFocusPause = false;
    /**
     * Kept apart from isFocusPause so onResume restarts only what onPause itself paused.
     */
    private boolean isFragmentPause = false;
    private Visualizer mVisualizer;

    private MediaPlayer.OnCompletionListener mCompleteListener;
    private OnMediaEndListener mEndListener;

    private SoundPool mSoundPool;

    /**
     * Maps a caller key to the sample ID returned by SoundPool.load; unknown keys read as 0.
     */
    private SparseIntArray mSoundIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAudioManager();
    }

    protected void initAudioManager() {
        // Allows up to five overlapping effect streams on the music stream.
        mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        mSoundIds = new SparseIntArray(4);
        // The raw resource ID doubles as the key, so playSound(R.raw.wrong) finds this sample.
        loadSound(R.raw.wrong, R.raw.wrong);
        loadSound(R.raw.right, R.raw.right);

        // Needs an attached activity, which holds here because onCreate calls this method.
        mAudioManager = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        mFocusListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {

                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    //短暂暂停
                    if (isPlaying()) {
                        isFocusPause = true;
                        pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    if (isFocusPause) {
                        isFocusPause = false;
                        resume();//恢复播放
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    //永久放弃焦点
                    mAudioManager.abandonAudioFocus(mFocusListener);
                    stop();
                }
            }
        };

        mCompleteListener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {

                // Only a non-looping track tears down here; reset() sets mMediaPlayer to null, so
                // isPlaying() turns false and getCurrentPosition() returns -1 before onEnd runs.
                if (!mp.isLooping()) {
                    mAudioManager.abandonAudioFocus(mFocusListener);
                    reset();//回收,释放MediaPlayer
                    if (mEndListener != null) {
                        mEndListener.onEnd();
                    }
                }
            }
        };
    }

    protected void loadSound(int key, int soundId) {
        // load returns a sample ID right away while decoding finishes in the background, so a
        // sound played very soon after loading may not be heard yet.
        mSoundIds.put(key, mSoundPool.load(getActivity(), soundId, 1));
    }

    protected void delSound(int key) {
        // An unknown key gives 0, which is passed on to unload.
        int soundId = mSoundIds.get(key);
        mSoundPool.unload(soundId);
        mSoundIds.delete(key);
    }

    public void playSound(int key) {
        // The current music-stream volume index is used for both the left and right channels.
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Priority 0, no loop and normal rate 1, so the clip plays once at normal speed.
        mSoundPool.play(mSoundIds.get(key), streamVolume, streamVolume, 0, 0, 1);
    }

    /**
     * 请求焦点
     *
     * @return 是否成功获得焦点
     */
    private boolean requestFocus() {
        // Returns true only on AUDIOFOCUS_REQUEST_GRANTED, and registers mFocusListener so later
        // focus changes reach the handler set up in initAudioManager.
        LogUtil.e(TAG, "requestFocus");
        //请求获得焦点
        return mAudioManager.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN) ==
                AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * 播放音频
     *
     * @param url         要播放的音频地址
     * @param endListener 回调
     */
    public void play(String url, OnMediaEndListener endListener) {
        //请求焦点
        if (!requestFocus()) {
            // Without focus nothing plays and endListener is neither stored nor called.
            return;
        }
        //获取焦点成功

        mEndListener = endListener;
        if (mMediaPlayer != null) {
            // Only one player exists at a time; releasing the old one stops its sound, and its
            // completion callback cannot fire.
            mMediaPlayer.release();
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(url);
            // Preparation is asynchronous, so start() runs in onPrepared instead of here.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnCompletionListener(mCompleteListener);
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            // IOException, any other Exception and OutOfMemoryError are each shown to the user and
            // logged the same way.
            showMessage("启动音频播放服务失败：" + e.getMessage());
            LogUtil.e(TAG,"ExerciseMediaFragment 启动音频播放服务失败:"+e.getMessage());
        } catch (Exception e) {
            showMessage("启动音频播放服务失败：" + e.getMessage());
            LogUtil.e(TAG,"ExerciseMediaFragment 启动音频播放服务失败:"+e.getMessage());
        } catch (OutOfMemoryError e) {
            showMessage("启动音频播放服务失败：" + e.getMessage());
            LogUtil.e(TAG,"ExerciseMediaFragment 启动音频播放服务失败:"+e.getMessage());
        }
    }

    /**
     * Unlike play(), prepares synchronously and never starts, so the caller decides when to start.
     * If focus is denied, it returns whatever player already exists, possibly null.
     */
    public MediaPlayer getMediaPlayer(String url, OnMediaEndListener endListener) {
        LogUtil.d(TAG, "getMediaPlayer");


        //请求焦点
        if (requestFocus()) {
            //获取焦点成功
            LogUtil.d(TAG, "requestFocus true");
            mEndListener = endListener;
            if (mMediaPlayer != null) {
                LogUtil.d(TAG, "mMediaPlayer != null ,release it");
                mMediaPlayer.release();
            }
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(url);
                // Blocks the calling thread until the source is ready.
                mMediaPlayer.prepare();
                mMediaPlayer.setOnCompletionListener(mCompleteListener);
            } catch (IOException e) {
                LogUtil.e(TAG, "new mMediaPlayer error:" + e.getMessage());
            }
        }

        return mMediaPlayer;
    }

    /**
     * 采集当前播放音频的波形和频谱数据，用其最大值更新进度
     */
    private void initVisualizer() {
        // Captures at half the maximum rate, for example 20000 mHz gives 10000 mHz. Captures are
        // 256 bytes, and the listener arguments (false, true) turn on only FFT capture, so
        // onFftDataCapture is the callback that feeds setProgress.
        final int maxCR = Visualizer.getMaxCaptureRate();
        mVisualizer = new Visualizer(mMediaPlayer.getAudioSessionId());
        mVisualizer.setCaptureSize(256);
        mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                              int samplingRate) {
                setProgress(bytes);
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                         int samplingRate) {
                setProgress(bytes);
            }
        }, maxCR / 2, false, true);
        mVisualizer.setEnabled(true);
    }

    private void setProgress(byte[] bytes) {
        int max = getMax(bytes);
        setProgress(max);
    }

    /**
     * Empty hook; subclasses override it to receive the peak byte value of each capture.
     */
    protected void setProgress(int progress) {

    }

    /**
     * Starts at 0, so an empty or all-negative array gives 0. Bytes are signed, for example {-5,
     * 12, 3} gives 12.
     */
    private int getMax(byte[] amplitudes) {
        int max = 0;
        for (byte b : amplitudes) {
            if (max <= b)
                max = b;
        }
        return max;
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
        // Starts any existing player; callers decide when this applies through isFocusPause or
        // isFragmentPause.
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
     * 回收MediaPlayer
     */
    public void reset() {
        if (mMediaPlayer != null) {
            // Resets before releasing, then clears the field so later calls see no player. Focus
            // is given up only when a player existed.
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mAudioManager.abandonAudioFocus(mFocusListener);
        }
    }

    @Override
    public void onPause() {
        // The flag is set only if audio was actually playing, so onResume does not start a track
        // the user had left paused.
        if (isPlaying()) {
            isFragmentPause = true;
            pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentPause) {
            isFragmentPause = false;
            resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the media player and focus before the pool, and both before the fragment is
        // torn down.
        reset();
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        super.onDestroy();
    }

    public int getCurrentPosition() {
        if (mMediaPlayer == null) {
            // -1 tells callers that no player exists.
            return -1;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    public interface OnMediaEndListener {
        void onEnd();
    }

    public int getDuration() {
        return mMediaPlayer.getDuration();
    }
}
