/*
 * Loads a teacher's evaluations page by page for the view, plus the evaluation counts. Refresh and
 * load more both build a request map from the shared page, argument and the view's teacher id,
 * send it through apiStores, and report back through the view's start, finish, data and failure
 * callbacks. The isRefresh and isLoadMore flags allow only one list request at a time; a call made
 * while either is set is dropped after storing its argument. page holds the next page to load: a
 * successful refresh sets it to 2 and each successful load more adds one.
 */
package com.tordezo.student.project.ui.teacher;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.TeacherEvaluateEntity;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationCountPOJO;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationPOJO;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

public class TeacherEvaluationPresenter extends BaseMvpPresenter<TeacherEvaluationView> {

    private static final String TAG = "TeacherEvaluationPresenter";

    public TeacherEvaluationPresenter(TeacherEvaluationView mvpView) {
        super(mvpView);
    }

    /**
     * Evaluation filter from the caller; getEvaluateMap sends 1, 2 or 3 as the type parameter, and
     * any other value sends no type.
     */
    private int argument;
    /**
     * Set while a list request is in flight; each list method returns early if either flag is set.
     */
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Next page number for load more; starting at 1 means a load more before any refresh asks for
     * the first page.
     */
    private int page = 1;

    /**
     * 下拉刷新数据
     */
    public void getEvaluationRefreshData(int argument) {

        // Stored before the busy check, so even a dropped call changes the filter used by the next
        // request.
        this.argument = argument;

        if (isRefresh || isLoadMore) {
            Logger.t(TAG).i("className:TeacherEvaluationPresenter methodName:getEvaluationRefreshData:\tis refresh or loadmore");
            return;
        }
        // Builds the request with p=1 without losing the load-more position: if page was 5, the
        // map carries p=1 and page is back to 5 until the refresh succeeds.
        final int previousPage = page;
        page = 1;
        ArrayMap<String, Object> evaluateMap = getEvaluateMap();
        page = previousPage;
        printRequestMap(evaluateMap);
        // Set before the call is queued so a second pull or a load more fired meanwhile is
        // ignored.
        isRefresh = true;
        mvpView.startRefresh();
        addSubscription(apiStores.getTeacherEvaluation(evaluateMap), new ApiCallback<TeacherEvaluationPOJO>() {
            @Override
            public void onSuccess(TeacherEvaluationPOJO model) {
                // A null body or null list goes through onFailure, so the view gets the same path
                // as a network error.
                if (null == model) {
                    Logger.t(TAG).w("className:TeacherEvaluationPresenter methodName:getEvaluationRefreshData->onSuccess:\tmodel is null");
                    onFailure("暂无数据");
                    return;
                }
                // When isSuccess is false, this method passes neither data nor a failure to the
                // view.
                if (model.isSuccess()) {
                    List<TeacherEvaluateEntity> data = model.data;
                    if (null == data) {
                        Logger.t(TAG).w("className:TeacherEvaluationPresenter methodName:getEvaluationRefreshData -> onSuccess\tdata is null");
                        onFailure("暂无数据");
                        return;
                    }
                    // The refreshed list is page 1, so the next load more asks for page 2.
                    page = 2;
                    mvpView.teacherEvaluateRefresh(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:"+TAG+" methodName:"+"onFailure"+ "\tmsg:" + msg);
                ToastUtil.showShort(msg);
                // The view empties the list on a failed refresh, so load more starts again at
                // page 1.
                page = 1;
                mvpView.TeacherEvaluateRefreshFailure(msg);
            }

            @Override
            public void onFinish() {
                // Until this clears the flag, every later refresh or load-more call is ignored.
                isRefresh = false;
                mvpView.finishRefresh();
            }
        });
    }

    /**
     * 上拉加载更多
     */
    public void getEvaluationLoadMoreData(int argument) {

        this.argument = argument;

        if (isRefresh || isLoadMore) {
            Logger.t(TAG).w("className:TeacherEvaluationPresenter methodName:getEvaluationLoadMoreData:\tis refresh or loadmore");
            return;
        }
        // Uses the current page unchanged; after a refresh page is 2, so the request carries p=2.
        ArrayMap<String, Object> evaluateMap = getEvaluateMap();
        printRequestMap(evaluateMap);
        isLoadMore = true;
        mvpView.startLoadMore();
        addSubscription(apiStores.getTeacherEvaluation(evaluateMap), new ApiCallback<TeacherEvaluationPOJO>() {
            @Override
            public void onSuccess(TeacherEvaluationPOJO model) {
                if (null == model) {
                    Logger.t(TAG).w("className:TeacherEvaluationPresenter methodName: getEvaluationLoadMoreData ->onSuccess:\tmodel is null");
                    onFailure("暂无数据");
                    return;
                }
                if (model.isSuccess()) {
                    List<TeacherEvaluateEntity> data = model.data;
                    if (null == data) {
                        Logger.t(TAG).w("className:TeacherEvaluationPresenter methodName:getEvaluationLoadMoreData onSuccess:\tdata is null");
                        onFailure("暂无数据");
                        return;
                    }
                    // Advanced only after data arrives, so a failed load retries the same page: if
                    // p=2 fails, the next attempt still sends p=2.
                    page++;
                    mvpView.teacherEvaluateLoadMore(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:" + TAG + " methodName:" + "onFailure" + "\tmsg:" + msg);
                ToastUtil.showShort(msg);
                // Unlike a refresh failure, page is left as it is, so the list already shown keeps
                // its paging.
                mvpView.teacherEvaluateLoadMoreFailure(msg);
            }

            @Override
            public void onFinish() {
                isLoadMore = false;
                mvpView.finishLoadMore();
            }
        });

    }

    /**
     * 打印所有的网络请求参数
     */
    private void printRequestMap(ArrayMap<String, Object> evaluateMap) {
        // Logs each key and value of the request map, one line per entry, before the request is
        // sent.
        Logger.t(TAG).i("className:"+TAG +" methodName:"+"printRequestMap"+":\t");
        for (Map.Entry<String, Object> entry : evaluateMap.entrySet()) {
            String s = entry.getKey();
            Object v = entry.getValue();
            Logger.t(TAG).i("className:"+TAG+" methodName:"+"printRequestMap"+"\tkey:"+s+"\tvalue:"+v);
        }
    }

    /**
     * 把网络请求参数存储在map中
     */
    @NonNull
    private ArrayMap<String, Object> getEvaluateMap() {
        // Reads page, argument and the view's teacher id at call time, so callers set those first.
        // Example: page 3 and argument 2 give p=3, limit=20, tid and type=2; argument 0 gives the
        // same without type.
        ArrayMap<String, Object> evaluateMap = new ArrayMap<>();
        evaluateMap.put("p", page);
        // Each page holds at most 20 items.
        evaluateMap.put("limit", 20);
        evaluateMap.put("tid", mvpView.getTeacherId());
        switch (argument) {
            case 1: {
                evaluateMap.put("type", 1);
                break;
            }
            case 2: {
                evaluateMap.put("type", 2);
                break;
            }
            case 3: {
                evaluateMap.put("type", 3);
                break;
            }
            default:{
                break;
            }
        }
        return evaluateMap;
    }

    /**
     * 获得tid各种评论的条数
     */
    public void getEvaluationNum() {
        Logger.t(TAG).i("className:" + TAG + " methodName:" + "getEvaluationNum" + ":\t");
        // An empty or null teacher id stops here, with no request and no view callback.
        String teacherId = mvpView.getTeacherId();
        if (TextUtils.isEmpty(teacherId)) {
            Logger.t(TAG).e("className:"+TAG+" methodName:"+"getEvaluationNum"+":\tteacherId is empty");
            return;
        }
        // Not guarded by the paging flags, so it can run alongside a refresh or a load more.
        addSubscription(apiStores.getTeacherEvaluationCount(teacherId), new ApiCallback<TeacherEvaluationCountPOJO>() {
            @Override
            public void onSuccess(TeacherEvaluationCountPOJO model) {
                // A null model, a failed status or null data end with only a log line; only a
                // non-null data object reaches teacherEvaluateCount.
                if (null == model) {
                    Logger.t(TAG).w("className:"+TAG+" methodName:"+"getEvaluationNum"+ " onSuccess:\tmodel is nulll");
                    return;
                }
                if (model.isSuccess()) {
                    TeacherEvaluationCountPOJO.Data data = model.data;
                    if (null == data) {
                        Logger.t(TAG).w("className:"+TAG+" methodName:"+"onSuccess:\tdata is null");
                        return;
                    }
                    mvpView.teacherEvaluateCount(data);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:"+TAG+" methodName:"+"onFailure"+ "\tmsg:" + msg);
                // A failure only shows a toast; the view gets no count callback.
                ToastUtil.showShort(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
