/*
 * Sends the edited profile values to the server and reports back to the screen. A reply flagged as
 * successful triggers setData, and an unsuccessful one shows the server's error message as a
 * toast.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;

public class DetailSettingInfoPresenter extends BaseMvpPresenter<DetailSettingInfoView> {
    public DetailSettingInfoPresenter(DetailSettingInfoView mvpView) {
        super(mvpView);
    }

    public void saveMySettingInfo(String nickname, String skype, String qq, String school) {
        addSubscription(apiStores.saveMySettingInfo(nickname, skype, qq, school), new ApiCallback<BasePOJO>() {

            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    mvpView.setData();
                }else{
                    mvpView.toast(model.getErrorMsg());
                }
            }

            // Network failures and completion take no action, so the screen stays open with its
            // text.
            @Override
            public void onFailure(String msg) {}

            @Override
            public void onFinish() {}
        });
    }
}
