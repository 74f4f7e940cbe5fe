/*
 * Callbacks through which the main presenter reports network changes, a fetched modal picture and
 * an expired response to the screen.
 */
package com.tordezo.student.project.ui.main;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.AppModalPicEntity;

public interface MainView extends BaseView {
    void onNetworkChange(boolean isConnected);

    void onAppModalPicGetBack(AppModalPicEntity appModalPicEntity);

    void isExpired();
}
