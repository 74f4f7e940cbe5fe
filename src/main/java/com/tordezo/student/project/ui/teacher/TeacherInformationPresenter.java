/*
 * Loads one teacher's profile and toggles whether that teacher is a favourite, passing the results
 * to a TeacherInformationView. teacherInformation shows loading, requests the profile by numeric
 * id and hides loading when the call finishes. changeCollectedStatus asks the view for the current
 * state and sends either a delete or a save. isCollectedRequesting blocks a second toggle until
 * the first request's onFinish clears it.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherInformationPOJO;
import com.orhanobut.logger.Logger;

public class TeacherInformationPresenter extends BaseMvpPresenter<TeacherInformationView> {
    private static final String TAG = "TeacherInformationPresenter";
    /**
     * Set from the start of a save or delete until that request's onFinish runs.
     */
    private boolean isCollectedRequesting;

    public TeacherInformationPresenter(TeacherInformationView mvpView) {
        super(mvpView);
    }

    public void teacherInformation(final TeacherInfo data) {
        mvpView.showLoading();
        // data.id is a String parsed here as an int, so a non-numeric id throws
        // NumberFormatException before any request is sent, after the loading indicator has
        // already been shown.
        addSubscription(apiStores.getTeacherInformation(Integer.parseInt(data.id)), new ApiCallback<TeacherInformationPOJO>() {
            @Override
            public void onSuccess(TeacherInformationPOJO model) {
                if (model == null) {
                    Logger.t(TAG).e("className:TeacherInformationPresenter methodName:teacherInformation->onSuccess:\tmodel is null");
                    return;
                }

                // A response that is not a success, or that carries no data, is dropped without
                // telling the view; only onFinish then runs.
                if (model.isSuccess()) {
                    TeacherInformationPOJO.DataBean teacherInformationModel = model.data;
                    if (teacherInformationModel == null) return;
                    mvpView.teacherInformationBack(teacherInformationModel);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:TeacherInformationPresenter methodName:onFailure\tmsg:" + msg);
            }

            @Override
            public void onFinish() {
                mvpView.hideLoading();
            }
        });
    }

    public void changeCollectedStatus(TeacherInfo data) {
        if (isCollectedRequesting) {
            Logger.t(TAG).i("className:TeacherInformationPresenter methodName:changeCollectedStatus\tisCollectedRequesting:" + isCollectedRequesting);
            return;
        }
        isCollectedRequesting = true;
        final TeacherInfo teacherInfo = data;
        // The view decides the direction, not teacherInfo.isMyFave: if the view reports collected,
        // the favourite is deleted; otherwise it is saved.
        if (mvpView.isCollected()) delFavouriteTeacher(teacherInfo);
        else saveFavouriteTeacher(teacherInfo);
    }

    /**
     * Called directly, this skips the isCollectedRequesting guard but still clears the flag in
     * onFinish.
     */
    public void saveFavouriteTeacher(final TeacherInfo teacherInfo) {
        addSubscription(apiStores.saveMyFavTeacher(teacherInfo.id), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    // Updates the caller's TeacherInfo object in place as well as the view, so
                    // both agree after a successful save.
                    teacherInfo.isMyFave = 1;
                    mvpView.teacherCollected(true);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:TeacherInformationPresenter methodName:onFailure\tmsg:" + msg);
            }

            @Override
            public void onFinish() {
                isCollectedRequesting = false;
            }
        });
    }

    public void delFavouriteTeacher(final TeacherInfo teacherInfo) {
        addSubscription(apiStores.delMyFavTeacher(teacherInfo.id), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    // The mirror of the save path: 0 marks the teacher as not a favourite, and the
                    // view is told false.
                    teacherInfo.isMyFave = 0;
                    mvpView.teacherCollected(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:TeacherInformationPresenter methodName:onFailure\tmsg:" + msg);
            }

            @Override
            public void onFinish() {
                isCollectedRequesting = false;
            }
        });
    }
}
