/*
 * Presenter that loads and saves the user's settings through apiStores, registering each call with
 * addSubscription and reporting back to a MySettingInfoView. getMySettingInfo hands the loaded
 * data to the view only when the response reports success. A save reports through one of two view
 * callbacks, chosen by whether an identity value was sent, and then shows a toast.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.MySettingInfoPOJO;

public class MySettingInfoPresenter extends BaseMvpPresenter<MySettingInfoView> {
    public MySettingInfoPresenter(MySettingInfoView mvpView) {
        super(mvpView);
    }

    public void getMySettingInfo() {
        addSubscription(apiStores.getMySettingInfo(), new ApiCallback<MySettingInfoPOJO>() {

            @Override
            public void onSuccess(final MySettingInfoPOJO model) {
                // An unsuccessful model is dropped, so the view keeps whatever it showed before.
                if (model.isSuccess()) {
                    mvpView.setData(model.data);
                }
            }

            // Network failures are ignored here, so the view gets neither data nor a message.
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * identify picks the view callback: null means a city save (setDataWithCity), any value means
     * an identity save (setDataWithIdentify). A toast tells the result, or the failure.
     */
    public void saveMySettingInfoWithCity(String birthday, String school, Integer identify) {
        // identify is read inside the callback after the response arrives, so the value passed in
        // decides which view method runs.
        addSubscription(apiStores.saveMySettingInfoWithCity(birthday, school, identify), new ApiCallback<BasePOJO>() {

            @Override
            public void onSuccess(final BasePOJO model) {
                if (model.isSuccess()) {
                    if (identify == null) {
                        mvpView.setDataWithCity();
                    } else {
                        mvpView.setDataWithIdentify();
                    }
                    mvpView.toast("保存成功");
                } else {
                    // Both the success and failure branches end in a toast, so the user always
                    // gets feedback when a response arrives.
                    mvpView.toast("保存失败");
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.toast(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
