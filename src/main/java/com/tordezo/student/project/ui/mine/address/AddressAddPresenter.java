/*
 * Sends save and delete requests for one address through the base presenter's apiStores and
 * addSubscription and reports the outcome to an AddressAddView. A response that reports success
 * triggers setData or deleteSucess. A response flagged as unsuccessful shows its error text as a
 * toast, and a failed call toasts the failure message.
 */
package com.tordezo.student.project.ui.mine.address;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;

public class AddressAddPresenter extends BaseMvpPresenter<AddressAddView> {


    public AddressAddPresenter(AddressAddView view) {
        super(view);
    }

    /**
     * A null id creates an address and a non-null id updates that address; status is passed
     * through as given, 2 or 0 from the form.
     */
    public void saveAddress(String name, String phone, String province, String city, String address_detail, Integer status, Integer id) {
        addSubscription(apiStores.saveAddress(name, phone, province, city, address_detail, status, id), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    mvpView.setData();
                } else {
                    mvpView.toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                mvpView.toast(msg);
            }

            // Nothing extra happens once the request ends.
            @Override
            public void onFinish() {

            }
        });
    }

    public void deleteAddress(Integer id) {
        addSubscription(apiStores.deleteAddress(id), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    mvpView.deleteSucess();
                }else{
                    mvpView.toast(model.getErrorMsg());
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
