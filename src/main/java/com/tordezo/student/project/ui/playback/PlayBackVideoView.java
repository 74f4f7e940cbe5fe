/*
 * Marker view interface for the playback screen, adding nothing to BaseView.
 */
package com.tordezo.student.project.ui.playback;

import com.tordezo.student.project.base.BaseView;

public interface PlayBackVideoView extends BaseView{
}
