/*
 * Operations a video player wrapper offers: loading a source, playback control, seeking, attaching
 * an output Surface and releasing.
 */
package com.tordezo.student.common.service;

import android.view.Surface;

public interface PlayerAdapter {

    void loadVideoUrl(String path);

    void play();

    void reset();

    void pause();

    void initProcessCallback();

    void seekTo(int progress);

    void setSurface(Surface surface);

    boolean isPlaying();

    void release();

    void loadUrl(String path);
}
