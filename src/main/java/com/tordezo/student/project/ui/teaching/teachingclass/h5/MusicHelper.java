/*
 * Plays audio clips for the H5 interactive preview and keeps one MediaPlayer per clip id in
 * mediaMap. startPlayAudio first stops and releases any player already stored under that id. It
 * then builds a new player, which prepares asynchronously and starts itself once prepared. When
 * playback completes, the id goes back through the bridge callback and stopPlayAudio removes and
 * releases the player; if the data source fails, the id is sent at once instead. clear releases
 * every stored player when the page goes away.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.h5;

import android.media.MediaPlayer;

import androidx.collection.ArrayMap;

import com.tordezo.student.common.AppLog;
import com.growingio.android.sdk.utils.LogUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Map;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * 互动预览中音频播放辅助类
 */

public class MusicHelper {

    private static final String TAG = "InteractivePreviewMusic";

    public static class Music {
        /**
         * test-11
         */
        public String id;
        /**
         * 音频位置
         */
        public String url;
        /**
         * 音频类型 默认音频 1、讲台课件背景音乐 2
         */
        public String native_type;
    }

    // 默认类型
    public static final String TYPE_DEFAULT = "1";

    // 讲台课件背景音乐
    public static final String TYPE_ANIMATION_COURSE = "2";

    private final ArrayMap<String, MediaPlayer> mediaMap = new ArrayMap<>();

    /**
     * 播放音频
     *
     * @param id       {@link MusicHelper.Music#id}
     * @param url      {@link MusicHelper.Music#url}
     */
    public void startPlayAudio(String id, String url, final WVJBWebView.WVJBResponseCallback<String> callback) {

        // Stopping first matters: the put below would otherwise overwrite the entry and leave the
        // previous player playing with no reference left to release it.
        stopPlayAudio(id, url);

        final MediaPlayer mediaPlayer = createMediaPlayer(id, url, callback);

        // The player is stored even when setDataSource failed inside createMediaPlayer, so later
        // stop or clear calls still reach it.
        mediaMap.put(id, mediaPlayer);
    }

    /**
     * 停止播放音频
     *
     * @param id  {@link MusicHelper.Music#id}
     * @param url {@link MusicHelper.Music#url}
     */
    public void stopPlayAudio(String id, String url) {
        // An unknown id does nothing. A key mapped to null stays in the map because the early
        // return skips the remove; only an actual player is released and its entry dropped.
        if (mediaMap.containsKey(id)) {
            final MediaPlayer mediaPlayer = mediaMap.get(id);
            boolean isMissing = doStopAndReleaseMedia(mediaPlayer);
            if (isMissing) {
                return;
            }
            mediaMap.remove(id);
        }
    }

    /**
     * 停止并释放播放器，播放器为空时返回true
     */
    private boolean doStopAndReleaseMedia(MediaPlayer mediaPlayer) {
        Logger.t(TAG).i("className:MusicHelper methodName:doStopAndReleaseMedia");

        if (mediaPlayer == null) {
            LogUtil.e(TAG, "className:MusicHelper methodName:doStopAndReleaseMedia");
            return true;
        }
        Logger.t(TAG).i("className:MusicHelper methodName:doStopAndReleaseMedia release resource");
        mediaPlayer.stop();
        // After release the player cannot be used again, so callers must drop it from mediaMap.
        mediaPlayer.release();
        return false;
    }

    /**
     * 页面销毁时，需要做回收工作
     */
    public void clear() {

        Logger.t(TAG).i("className:MusicHelper methodName:clear");

        if (mediaMap.size() == 0) {
            Logger.t(TAG).i("className:MusicHelper methodName:clear mediamap size is zero");
            return;
        }
        for (Map.Entry<String, MediaPlayer> entry : mediaMap.entrySet()) {
            String key = entry.getKey();
            Logger.t(TAG).i("className:MusicHelper methodName:clear\tid:" + key);

            doStopAndReleaseMedia(entry.getValue());
        }
        // Players are released while iterating, and the map is emptied only afterwards, because
        // removing entries inside the entrySet loop would break the iteration.
        mediaMap.clear();
    }


    public MediaPlayer createMediaPlayer(
        final String id,
        final String url,
        final WVJBWebView.WVJBResponseCallback<String> wvjbResponseCallback
    ) {
        Logger.t(TAG).i("className:MusicHelper methodName:createMediaPlayer\turl:" + url);
        final MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins only in onPrepared below, so the
            // returned player is usually not playing yet.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.t(TAG).i("className:MusicHelper methodName:onPrepared");
                    mediaPlayer.start();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.t(TAG).e("className:MusicHelper methodName:onError\twhat:" + what + "\textra:" + extra);
                    // Returning false marks the error as unhandled, which under the MediaPlayer
                    // contract leads to onCompletion, so the page still gets the id back and the
                    // player is released.
                    return false;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logger.t(TAG).i("className:MusicHelper methodName:onInfo\twhat:" + what + "\textra:" + extra);

                    return false;
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    Logger
                        .t(TAG)
                        .i("className:MusicHelper methodName:onBufferingUpdate\tpercent:" + percent);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Logger.t(TAG).i("className:MusicHelper methodName:onCompletion");
                    // The page is told first; then stopPlayAudio looks the id up in mediaMap and
                    // releases this player from within its own callback.
                    wvjbResponseCallback.onResult(id);

                    stopPlayAudio(id, url);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            Logger
                .t(TAG)
                .e("className:MusicHelper methodName:createMediaPlayer " + AppLog.getStackTraceString(e));
            // On a bad source the id is sent right away, the same value a normal completion sends,
            // so the page cannot tell the two cases apart.
            wvjbResponseCallback.onResult(id);
        }
        return mediaPlayer;
    }

}
