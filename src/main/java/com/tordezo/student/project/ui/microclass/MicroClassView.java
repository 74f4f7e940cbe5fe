/*
 * The screen contract the presenter fills: setData receives the lesson info, and toast comes from
 * BaseView.
 */
package com.tordezo.student.project.ui.microclass;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.MicroClassInfo;

public interface MicroClassView extends BaseView {
    void setData(MicroClassInfo microClassInfo);
}
