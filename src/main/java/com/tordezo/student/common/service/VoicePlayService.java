/*
 * Started service that plays one audio source through a single MediaPlayer, created in onCreate
 * and released in onDestroy. Callers use the static startService, which packs the source and a
 * PLAY, STOP, PAUSE or RELEASE flag into an intent that onStartCommand dispatches on. Progress
 * goes to one static VoicePlayerHandler: a new PLAY first tells the previous handler it was
 * interrupted, and completeHandle or errorHandle report the end and drop the handler. Playback
 * starts asynchronously in onPrepared, and the static flags let other code query state without
 * binding, since onBind returns null.
 */
package com.tordezo.student.common.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.handler.VoicePlayerHandler;
import com.tordezo.student.common.util.VoicePlayerUtil;
import com.orhanobut.logger.Logger;

public class VoicePlayService extends Service {

    public static final String PLAY_FLAG = "flag";
    public static final String PLAY_HANDLER = "handler";
    public static final String DATASOURCE = "dataSource";
    public static final String BOOL_IS_RES_ID = "BOOL_IS_RES_ID";
    public static final int PLAY = 1;
    public static final int PAUSE = -1;
    public static final int STOP = 0;
    public static final int RELEASE = -100;
    private static final String TAG = VoicePlayService.class.getName();
    /**
     * Static so startService can swap it before the service handles the intent; null means nobody
     * is listening.
     */
    private static VoicePlayerHandler handlerInstance;
    private static boolean isRunning;
    private MediaPlayer player;
    /**
     * True from prepareAsync until onPrepared, onError, stop or errorHandle; meanwhile
     * player.isPlaying() is false, so stop and play check this flag as well.
     */
    private static boolean preparing;

    /**
     * Position in ms saved by pause and applied by seekTo in onPrepared; stop and a new source
     * reset it to 0.
     */
    private int currPosition;
    /**
     * Result passed to onCompleted by completeHandle: STOP after stop, PAUSE after pause (which
     * also selects the resume branch in play), COMPLETE otherwise.
     */
    private int stopCode;
    /**
     * Source last set on the player; play compares against it to choose between the toggle
     * branches and a full reset. Errors clear it, so the next request for any non-empty source
     * takes the reset path.
     */
    private String currDataSource = "";
    private static boolean isPlaying;

    public static boolean isPreparing() {
        return preparing;
    }


    public static boolean isPlaying() {
        return isPlaying;
    }

    public static boolean isRunning() {
        return isRunning;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public VoicePlayService() {
        currPosition = 0;
        stopCode = VoicePlayerUtil.COMPLETE;
    }



    public static void startService(Context context, String flag, int playFlag, VoicePlayerHandler handler) {
        startService(context, flag, playFlag, handler, false);
    }

    public static void startService(Context context, String flag, int playFlag, VoicePlayerHandler handler, boolean isResId) {
        if (playFlag == PLAY) {
            // The old handler gets INTERRUPT before being replaced, so its owner can update its
            // state before the new request takes over.
            if (handlerInstance != null) {
                handlerInstance.onCompleted(VoicePlayerUtil.INTERRUPT);
            }
            handlerInstance = handler;
        } else if (playFlag == RELEASE){
            // Without this, a RELEASE would create the service only to stop it again.
            if (!isRunning) {
                Logger.t(TAG).i("className:VoicePlayService methodName:startService\tplayFlag == RELEASE && !isRunning,so return");
                return;
            }
        }

        Intent it = new Intent();
        it.setClass(context, VoicePlayService.class);
        it.putExtra(BOOL_IS_RES_ID, isResId);
        it.putExtra(PLAY_FLAG, playFlag);
        it.putExtra(DATASOURCE, flag);
        try {
            // startService can throw, for example when the app may not start services from the
            // background; the failure is logged and shown as a toast.
            context.startService(it);
        } catch (Exception e) {
            Logger.t(TAG).e("className:VoicePlayService methodName:startService\t" + AppLog.getStackTraceString(e));
            Toast.makeText(context, R.string.start_voiceplayservice_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.t(TAG).i("onStartCommand");
        if (intent == null) {
            Logger.t(TAG).e("onStartCommand  intent == null");
            stopSelf();
            return START_NOT_STICKY;
        }

        // A missing flag reads as 0, which is STOP.
        int playFlag = intent.getIntExtra(PLAY_FLAG, 0);

        if (player == null) {
            Logger.t(TAG).e("onStartCommand   player == null");
            stopSelf();
            return START_NOT_STICKY;
        }
        switch (playFlag) {
            case PLAY:
                play(intent);
                break;
            case STOP:
                stop();
                break;
            case PAUSE:
                pause();
                break;
            case RELEASE:
                release();
                break;

            default:
                break;
        }
        return START_NOT_STICKY;
    }

    private void release() {
        Logger.t(TAG).i("release");
        // stop runs first so the handler receives its STOP completion; stopSelf then leads to
        // onDestroy, which releases the player.
        stop();
        stopSelf();
    }

    private void stop() {
        Logger.t(TAG).i("stop ");
        // Acts only while preparing or playing; a paused player is left as is and its handler gets
        // no completion.
        if (player != null && preparing || (player != null && player.isPlaying())) {
            stopCode = VoicePlayerUtil.STOP;
            preparing = false;
            player.stop();
            currPosition = 0;
            completeHandle();
        }
    }

    private void pause() {
        Logger.t(TAG).i("pause ");
        if (player != null && player.isPlaying()) {
            stopCode = VoicePlayerUtil.PAUSE;
            currPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    private void play(Intent intent) {
        String source = intent.getStringExtra(DATASOURCE);
        boolean isResId = intent.getBooleanExtra(BOOL_IS_RES_ID, false);
        Logger.t(TAG).i("play   source =" + source);
        if (player == null) {
            Logger.t(TAG).i("play   player == null");
            errorHandle(VoicePlayerUtil.ERROR_PLAYER_NULL, getString(R.string.mediaplayer_init_failed));
            return;
        }

        if (TextUtils.isEmpty(source)) {
            Logger.t(TAG).i("play   source == null");
            errorHandle(VoicePlayerUtil.ERROR_SOURCE_EMPTY, getString(R.string.source_null));
            return;
        }

        // onPrepareing fires for every accepted request, including the same-source case that ends
        // up stopping playback.
        if (handlerInstance != null) {
            handlerInstance.onPrepareing();
        }

        // Same source works as a toggle: playing or preparing stops it, a paused player resumes
        // from where it paused without preparing, and a stopped or finished player is prepared
        // again because MediaPlayer needs prepare after stop.
        if (source.equals(currDataSource)) {  //资源相同
            Logger.t(TAG).i("currDataSource  == source from intent");
            if (preparing || player.isPlaying()) {
                Logger.t(TAG).i("player.isPlaying   so stop it");
                stop();
            } else if (stopCode == VoicePlayerUtil.PAUSE) {
                try {
                    Logger.t(TAG).i("player.is PAUSE so start the player");
                    stopCode = VoicePlayerUtil.COMPLETE;
                    if (handlerInstance != null) {
                        handlerInstance.onStart();
                    }
                    player.start();
                } catch (Exception e) {
                    Logger.t(TAG).e("start after pause error:" + e.getMessage());
                    errorHandle(VoicePlayerUtil.ERROR_OTHER, getString(R.string.mediaplayer_init_failed) + e.getMessage());
                }
            } else {
                Logger.t(TAG).i("player.is not playing   so prepare the player");
                try {
                    preparing = true;
                    player.prepareAsync();
                } catch (Exception e) {
                    Logger.t(TAG).e("player.prepareAsync() error:" + AppLog.getStackTraceString(e));
                    errorHandle(VoicePlayerUtil.ERROR_OTHER, getString(R.string.mediaplayer_init_failed) + e.getMessage());
                }
            }

        } else { //资源不同
            Logger.t(TAG).i("currDataSource  != source from intent");
            currDataSource = source;
            try {
                Logger.t(TAG).i("reset and prepare the dataSource");
                // reset returns the used player to its idle state, which setDataSource requires.
                player.reset();
                currPosition = 0;
                // With isResId the string is parsed as a Uri and opened through the application
                // context; otherwise it is passed as a path or URL.
                if (isResId) {
                    player.setDataSource(MyApplication.getInstance(), Uri.parse(currDataSource));
                } else {
                    player.setDataSource(currDataSource);
                }

                preparing = true;
                player.prepareAsync();
            } catch (Exception e) {
                Logger.t(TAG).e("reset and prepare the dataSource" + AppLog.getStackTraceString(e));
                errorHandle(VoicePlayerUtil.ERROR_SOURCE, getString(R.string.source_format_error));
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).i("onDestroy");
        if (player != null) {
            player.release();
        }
        // The static flags outlive the instance, so they are cleared here for callers of
        // isRunning, isPlaying and isPreparing.
        isRunning = false;
        isPlaying = false;
        preparing = false;
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.t(TAG).i("onCreate");
        isRunning = true;
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                Logger.t(TAG).i("onPrepared currPosition=" + currPosition);
                // Order matters: duration is reported, flags updated, then start and
                // seekTo(currPosition); the seek triggers onSeekComplete, which reports position
                // and starts again.
                final int d = mp.getDuration();
                Logger.t(TAG).i("className:VoicePlayService methodName:onPrepared\tduration:" + d);
                if (handlerInstance != null) {
                    handlerInstance.onDuration(d);
                }
                stopCode = VoicePlayerUtil.COMPLETE;
                preparing = false;
                isPlaying = true;
                player.start();
                player.seekTo(currPosition);
                if (handlerInstance != null) {
                    handlerInstance.onStart();
                }
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.t(TAG).i("onCompletion");
                // stop is wrapped because it throws IllegalStateException in states that don't
                // allow it; the handler is then notified and the service ends, so each finished
                // sound stops the service.
                try {
                    player.stop();
                } catch (IllegalStateException e) {
                    Logger.t(TAG).e("onCompletion stop error:" + e.getMessage());
                }
                completeHandle();
                stopSelf();
            }
        });

        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mediaPlayer) {
                Logger.t(TAG).i("onSeekComplete");
                if (handlerInstance != null) {
                    handlerInstance.onSeeked(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                }
                player.start();
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.t(TAG).e("onError  what="+what+",extra="+extra);
                // Clearing currDataSource forces the next play to reset the player. Returning
                // false, when there is no handler or it returns false, makes MediaPlayer call the
                // completion listener, which stops the service.
                preparing = false;
                currDataSource = "";
                if (handlerInstance != null){
                    return handlerInstance.onError(what ,"system error while using");
                }
                return false;
            }
        });
    }

    private void completeHandle(){
        Logger.t(TAG).i("completeHandle");
        // The handler is notified once and then dropped, so later callbacks reach nobody until the
        // next PLAY supplies one.
        if (handlerInstance != null) {
            handlerInstance.onCompleted(stopCode);
            handlerInstance = null;
        }
        isPlaying = false;
    }

    private void errorHandle(int code, String msg){
        Logger.t(TAG).e("errorHandle   code=" + code + ",msg=" + msg);
        currDataSource = "";
        preparing = false;
        if (handlerInstance != null){
            handlerInstance.onCompleted(code);
            handlerInstance.onError(code, msg);
            handlerInstance = null;
        }
    }

}
