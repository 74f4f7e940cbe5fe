package com.tordezo.student.common.util;

import android.content.Context;

import com.tordezo.student.common.handler.VoicePlayerHandler;
import com.tordezo.student.common.service.VoicePlayService;

/**
 * Front for VoicePlayService: each call becomes a command intent. The codes below are what the
 * handler's onCompleted/onError receive.
 */
public class VoicePlayerUtil {

    /**
     * onCompleted codes: played to the end, stopped, paused, replaced by another play.
     */
    public static final int COMPLETE = 0;
    public static final int STOP = 1;
    public static final int PAUSE = 2;
    public static final int INTERRUPT = 3;
    /**
     * Error codes.
     */
    public static final int ERROR_PLAYER_NULL = -1;
    public static final int ERROR_SOURCE_EMPTY = -2;
    public static final int ERROR_SOURCE = -3;
    public static final int ERROR_OTHER = -4;

    private static VoicePlayerUtil instance;
    private final Context context;

    private VoicePlayerUtil(Context context) {
        this.context = context;
    }

    public static synchronized VoicePlayerUtil getInstance(Context context) {
        if (instance == null) {
            instance = new VoicePlayerUtil(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Plays a path or URL; playing the same source again while it plays stops it, and after a
     * pause resumes it.
     */
    public void play(String path, VoicePlayerHandler handler) {
        VoicePlayService.startService(context, path, VoicePlayService.PLAY, handler);
    }

    /**
     * Plays a raw resource of this app.
     */
    public void play(int resId, VoicePlayerHandler handler) {
        String uri = "android.resource://" + context.getPackageName() + "/" + resId;
        VoicePlayService.startService(context, uri, VoicePlayService.PLAY, handler, true);
    }

    public void pause() {
        VoicePlayService.startService(context, null, VoicePlayService.PAUSE, null);
    }

    public void stop() {
        VoicePlayService.startService(context, null, VoicePlayService.STOP, null);
    }

    /**
     * Stops playback and ends the service, if it is running.
     */
    public void release() {
        VoicePlayService.startService(context, null, VoicePlayService.RELEASE, null);
    }
}
