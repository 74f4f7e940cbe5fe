/*
 * Performs the network work behind the teacher detail screen and reports back through
 * TeacherDetailView. Construction immediately subscribes to RxBus channel 2 for favourite-change
 * events, and onUnsubscribe releases that subscription along with the base-class ones.
 * getTeacherClassTime and bookClass show a loading indicator and hide it in onFinish. The
 * favourite calls run without an indicator and, on success, update the passed TextView and
 * TeacherInfo directly.
 */
package com.tordezo.student.project.ui.teacher;

import android.widget.TextView;

import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassStatus;
import com.tordezo.student.project.entity.LesssonInfo;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.ClassStatusPOJO;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class TeacherDetailPresenter extends BaseMvpPresenter<TeacherDetailView> {
    private static final String TAG = "TeacherDetailPresenter";

    /**
     * Held so onUnsubscribe can detach from RxBus; otherwise the listener would keep calling the
     * view.
     */
    private Subscription collectedSubscription;

    public TeacherDetailPresenter(TeacherDetailView mvpView) {
        super(mvpView);
        init();
    }

    /**
     * 监听收藏状态变化的事件 刷新收藏状态
     */
    public void init() {
        // Only events with code 10000 are handled, and their content must be a Boolean or the cast
        // throws ClassCastException.
        collectedSubscription = RxBus.getInstance().subscribe(2, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                if (events.code == 10000) {
                    mvpView.collectedChanged((Boolean) events.content);
                }
            }
        });
    }

    public void getTeacherClassTime(TeacherInfo info) {
        mvpView.showLoading();
        // tid is always sent; mid is added only when a lesson is selected.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tid", info.id);
        LesssonInfo select = DataStaicSave.selectLesson;
        Logger.t(TAG).e(TAG, "tid:" + info.id);
        if (select != null) {
            String materialId = select.id;
            params.put("mid", materialId);
            Logger.t(TAG).i(TAG, "mid:" + materialId);
        }
        addSubscription(apiStores.tchClass(params),
                new ApiCallback<ClassStatusPOJO>() {
                    @Override
                    public void onSuccess(ClassStatusPOJO model) {
                        if (model.isSuccess()) {
                            List<ClassStatus> teacherClasses = model.data.teacherClasses;
                            // A null list skips the view call, which leaves the time selector
                            // hidden.
                            if (teacherClasses != null) {
                                // For example, statuses ["0","1","0"] yield two slots.
                                List<ClassStatus> sceens = new ArrayList<>();
                                for (ClassStatus item : teacherClasses) {
                                    if ("0".equals(item.status)) { // 只保留status为0的课时
                                        sceens.add(item);
                                    }
                                }
                                mvpView.onClassTimeGot(sceens);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        mvpView.hideLoading();
                    }

                    // No message is shown when loading slots fails.
                    @Override
                    public void onFailure(String msg) {

                    }
                });
    }

    public void bookClass(List<String> selectedCourse, String materialId, String platForm) {
        mvpView.showLoading();
        // The selected slot ids, the optional material id and the platform code are sent in one
        // request.
        addSubscription(apiStores.bookClass(selectedCourse, materialId, platForm),
                new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (model.isSuccess()) {
                            mvpView.onBookClassSuccess();
                        } else {
                            // A server-side refusal is shown as its error message; transport
                            // failures reach onFailure and are shown the same way.
                            mvpView.showDialog(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFinish() {
                        mvpView.hideLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        mvpView.showDialog(msg);
                    }
                });
    }

    /**
     * No loading indicator; the label and isMyFave change only when the server reports success,
     * and nothing happens on failure.
     */
    public void saveFavouriteTeacher(final TeacherInfo teacherInfo, final TextView textView) {
        addSubscription(apiStores.saveMyFavTeacher(teacherInfo.id),
                new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (model.isSuccess()) {
                            textView.setText("已收藏");
                            teacherInfo.isMyFave = 1;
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
     * Mirror of saveFavouriteTeacher, setting isMyFave back to 0 on success.
     */
    public void delFavouriteTeacher(final TeacherInfo teacherInfo, final TextView textView) {
        addSubscription(apiStores.delMyFavTeacher(teacherInfo.id),
                new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (model.isSuccess()) {
                            textView.setText("收藏");
                            teacherInfo.isMyFave = 0;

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


    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        RxBus.getInstance().unsubscribe(collectedSubscription);
    }
}
