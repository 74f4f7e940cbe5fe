/*
 * Loads the invite data for the profile page and hands it to the view through inviteData. A
 * missing reply or missing data becomes a call to the callback's own onFailure with the
 * data_load_error string. Both cases therefore log and show a toast the same way a network failure
 * does.
 */
package com.tordezo.student.project.ui.mine;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.InviteFriendPOJO;
import com.orhanobut.logger.Logger;

public class MineFragmentPresenter extends BaseMvpPresenter<MineFragmentView> {

    private static final String TAG = "MineFragmentPresenter";
    private String page;

    public MineFragmentPresenter(MineFragmentView mvpView) {
        super(mvpView);
    }

    public void getInviteData() {
        addSubscription(apiStores.getInviteInfo(), new ApiCallback<InviteFriendPOJO>() {
            @Override
            public void onSuccess(InviteFriendPOJO model) {
                InviteFriendPOJO.Data data;
                if (model == null) {
                    Logger.t(TAG).e("className:MineFragmentPresenter methodName:onSuccess:\tmodel is null");
                    // Calling onFailure directly reuses its logging and toast, and the return
                    // keeps inviteData from running without data.
                    onFailure(context.getString(R.string.data_load_error));
                    return;
                }
                data = model.data;
                if (data == null) {
                    Logger.t(TAG).e("className:MineFragmentPresenter methodName:onSuccess:\tdata is null");
                    onFailure(context.getString(R.string.data_load_error));
                    return;
                }
                mvpView.inviteData(data);

            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:TeacherInformationPresenter methodName:onFailure\tmsg:" + msg);
                // The message appears as a short toast, including the load-error text passed in
                // from onSuccess.
                ToastUtil.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
