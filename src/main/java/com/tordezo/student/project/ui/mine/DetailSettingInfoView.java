/*
 * Callback the presenter calls once a save has succeeded on the server.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseView;

public interface DetailSettingInfoView extends BaseView {
    void setData();
}
