/*
 * Callback base for playback progress and state; every method has an empty body, so a subclass
 * overrides only the events it needs.
 */
package com.tordezo.student.common.service;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PlaybackInfoListener {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Sate.PLAYING, Sate.RESET, Sate.PAUSED, Sate.COMPLETED, Sate.INVALID})
    public @interface Sate {
        // State values run from -1 to 3; PAUSED is 1 and RESET is 2 despite the order they are
        // declared in.
        int INVALID = -1;
        int PLAYING = 0;
        int RESET = 2;
        int PAUSED = 1;
        int COMPLETED = 3;
    }

    public void onPreparedListener() {
    }

    public void onPositionChanged(int duration) {
    }

    public void onSateChanged(@Sate int state) {
    }

    public void onPlaybackCompleted() {

    }

    public void onDurationChanged(int duration) {

    }
}
