/*
 * Callbacks the settings presenter uses to deliver loaded data and to confirm a city or identity
 * save.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.MySettingInfo;

public interface MySettingInfoView extends BaseView {
    void setData(MySettingInfo data);

    void setDataWithCity();

    void setDataWithIdentify();

}
