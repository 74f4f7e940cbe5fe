/*
 * Callback the avatar presenter uses to deliver the uploaded avatar info.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.AvatarInfo;

public interface AvatarSettingView extends BaseView {
    void setData(AvatarInfo avatarInfo);
}
