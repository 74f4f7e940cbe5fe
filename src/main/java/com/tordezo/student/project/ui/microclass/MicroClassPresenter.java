/*
 * Fetches micro lesson data and hands it to MicroClassView. getMicroLesson passes its argument to
 * the API call and registers the callback through addSubscription. A successful response's data
 * goes to setData, an unsuccessful one's error message goes to toast, and failure and finish do
 * nothing.
 */
package com.tordezo.student.project.ui.microclass;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.MicroClassPOJO;

public class MicroClassPresenter extends BaseMvpPresenter<MicroClassView> {

    public MicroClassPresenter(MicroClassView mvpView) {
        super(mvpView);
    }

    public void getMicroLesson(Integer test) {
        addSubscription(apiStores.getMicroLesson(test), new ApiCallback<MicroClassPOJO>() {

            @Override
            public void onSuccess(MicroClassPOJO model) {
                if (model.isSuccess()) {
                    mvpView.setData(model.data);
                } else {
                    mvpView.toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
