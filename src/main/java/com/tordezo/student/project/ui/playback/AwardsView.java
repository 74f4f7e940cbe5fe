/*
 * Marker view type for AwardsPresenter, adding nothing to BaseView.
 */
package com.tordezo.student.project.ui.playback;

import com.tordezo.student.project.base.BaseView;

public interface AwardsView extends BaseView {
}
