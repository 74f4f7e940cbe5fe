/*
 * Contract for a playback control UI bound to a MediaController.MediaPlayerControl, covering
 * showing, hiding, enabling and anchoring.
 */
package com.tordezo.student.project.ui.view.ijkplayer.ijk;

import android.view.View;
import android.widget.MediaController;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IMediaController
{

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void show();

    boolean isShowing();

    void hide();

    void setEnabled(boolean enabled);

    void setAnchorView(@Nullable View view);

    void showOnce(@NonNull View view);
}
