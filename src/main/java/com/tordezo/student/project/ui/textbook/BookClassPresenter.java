/*
 * Fetches textbook lists in three ways (by page number, by keyword, or by teacher id) and reports
 * each result to the BookClassView passed in. Every request goes through addSubscription with a
 * callback that splits on the response's success flag. On success the data list goes to
 * onMeterialGot; otherwise the whole response goes to noMeterialGot.
 */
package com.tordezo.student.project.ui.textbook;

import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;

public class BookClassPresenter extends BaseMvpPresenter<BookClassView>{
    public BookClassPresenter(BookClassView BookClassView) {
        super(BookClassView);
    }

    /**
     * Shares its name with the keyword overload, and Java picks the overload by argument type, so
     * getMaterial(1) and getMaterial("1") call different materialSearch methods.
     */
    public void getMaterial(int page) {
        addSubscription(apiStores.materialSearch(page), new ApiCallback<MeterialListPOJO>() {
            @Override
            public void onSuccess(MeterialListPOJO model) {
                if (model.isSuccess()) {
                    mvpView.onMeterialGot(model.data);
                } else {
                    // The whole POJO is passed rather than just a message, so the view can read
                    // whatever error fields it needs.
                    mvpView.noMeterialGot(model);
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

    /**
     * Lists material for one teacher through classMaterial; results reach the view through the
     * same two callbacks as the searches.
     */
    public void getMaterialByTeacher(String teacherId) {
        addSubscription(apiStores.classMaterial(teacherId), new ApiCallback<MeterialListPOJO>() {
            @Override
            public void onSuccess(MeterialListPOJO model) {
                if (model.isSuccess()) {
                    mvpView.onMeterialGot(model.data);
                } else {
                    mvpView.noMeterialGot(model);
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

    public void getMaterial(String keyword) {
        addSubscription(apiStores.materialSearch(keyword), new ApiCallback<MeterialListPOJO>() {
            @Override
            public void onSuccess(MeterialListPOJO model) {
                if (model.isSuccess()) {
                    mvpView.onMeterialGot(model.data);
                } else {
                    mvpView.noMeterialGot(model);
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
