/*
 * Uploads an avatar file as a multipart form part and, when the server reports success, hands the
 * returned data to the view's setData; failures are only logged.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.AvatarPOJO;
import com.orhanobut.logger.Logger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AvatarSettingPresenter extends BaseMvpPresenter<AvatarSettingView> {
    private static final String TAG = "AvatarSettingPresenter";

    public AvatarSettingPresenter(AvatarSettingView mvpView) {
        super(mvpView);
    }

    public void uploadAvatar(File fileHead) {
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileHead);
        // The server receives the file under the form field appLog with the file's own name, for
        // example crop.jpg for the file AvatarActivity uploads.
        MultipartBody.Part fileBodyPart = MultipartBody.Part.createFormData("appLog", fileHead.getName(), fileBody);

        addSubscription(apiStores.uploadAvatar(fileBodyPart), new ApiCallback<AvatarPOJO>() {
            @Override
            public void onSuccess(AvatarPOJO avatarPOJO) {
                // A reply that arrives but reports failure is dropped silently, with no call to
                // the view.
                if (avatarPOJO.isSuccess()) {
                    mvpView.setData(avatarPOJO.data);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:" + TAG + ' ' + "methodName:"+ "onFailure:" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

}
