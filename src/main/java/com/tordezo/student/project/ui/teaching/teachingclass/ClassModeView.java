package com.tordezo.student.project.ui.teaching.teachingclass;

import com.tordezo.student.project.base.BaseView;

/**
 * desc   : 课堂模式视图接口
 */

public interface ClassModeView extends BaseView {

}
