/*
 * Callback base for a voice player. Subclasses must implement the prepare, start and completion
 * callbacks. Duration and seek default to no-ops, and onError returns false unless overridden.
 */
package com.tordezo.student.common.handler;

import android.content.Context;

/**
 *  描述: 封装的播放器的回调
 */
public abstract class VoicePlayerHandler {

    private Context mContext;

    public VoicePlayerHandler(Context context) {
        this.mContext = context;
    }

    public VoicePlayerHandler() {
    }

    public void onDuration(int duration) {
    }

    public void onSeeked(int percent, int whichFile) {
    }

    public abstract void onPrepareing();

    public abstract void onCompleted(int whichFile);

    public abstract void onStart();

    public boolean onError(int eventCode, String data) {
        return false;
    }
}
