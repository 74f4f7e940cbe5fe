/*
 * Callbacks driven by BookClassPresenter: onMeterialGot receives the list from a successful
 * response, and noMeterialGot receives the whole response when it reports failure.
 */
package com.tordezo.student.project.ui.textbook;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;

import java.util.List;

public interface BookClassView extends BaseView{
    void noMeterialGot(MeterialListPOJO pojo);
    void onMeterialGot(List<MeterialListPOJO.MeterialFater> materialFaters);
}
