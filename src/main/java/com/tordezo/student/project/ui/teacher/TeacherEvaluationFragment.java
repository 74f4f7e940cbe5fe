/*
 * One pager page listing a teacher's evaluations of a single type. Data loads only after the view
 * exists and the page becomes visible: onViewCreated and setUserVisibleHint each set a flag and
 * call tryLoadData. A pull-to-refresh reloads the first page and the counts, and a pull-up appends
 * the next page. The presenter drives the spinners and delivers results through the
 * TeacherEvaluationView callbacks. Counts go to the hosting activity so it can label the tabs.
 */
package com.tordezo.student.project.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.entity.TeacherEvaluateEntity;
import com.tordezo.student.project.retrofit.pojo.TeacherEvaluationCountPOJO;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;
import com.orhanobut.logger.Logger;

import java.util.List;

public class TeacherEvaluationFragment extends BaseFragment<TeacherEvaluationPresenter> implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener,TeacherEvaluationView{

    /**
     * Argument key for the EvaluateType value this page filters by.
     */
    public static final String EXTRA_FRAGMENT_TEACHER_EVALUATION = "EXTRA_FRAGMENT_TEACHER_EVALUATION";
    private static final String TAG = "TeacherEvaluationFragment";
    RecyclerView recyclerView;
    RelativeLayout rlNoEvaluation;
    PullRefreshLayout pullRefreshLayout;

    TextView tv;

    Unbinder unbinder;

    private TeacherEvaluateItemRVAdapter teacherEvaluateItemRVAdapter;
    private boolean isViewCreated;
    private boolean isVisibleToUser;
    /**
     * Read from getArguments only in setUserVisibleHint; until then it is null, and getTeacherId
     * returns an empty string.
     */
    private Bundle arguments;
    /**
     * The page's EvaluateType, also set only in setUserVisibleHint; before that it keeps the int
     * default 0, which is EvaluateType.ALL.
     */
    private int argument;

    /**
     * A new fragment has no arguments, so a fresh Bundle is normally created to hold the type and
     * the teacher id.
     */
    public static TeacherEvaluationFragment getInstance(@TeacherEvaluationDetailPresenter.EvaluateType int type,String teacherId) {
        TeacherEvaluationFragment fragment = new TeacherEvaluationFragment();
        Bundle args = fragment.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putInt(EXTRA_FRAGMENT_TEACHER_EVALUATION, type);
        args.putString("teacher_id",teacherId);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_evaluation, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        rlNoEvaluation = view.findViewById(R.id.rl_no_evaluation);
        pullRefreshLayout = view.findViewById(R.id.pull_refresh_layout);
        return view;
    }

    /**
     * The adapter starts empty (null list). isViewCreated is set before tryLoadData, so a
     * visibility hint that came before the view existed now starts the load.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRefreshLayout.setMode(RefreshMode.BOTH);
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadListener(this);
        teacherEvaluateItemRVAdapter = new TeacherEvaluateItemRVAdapter(null);
        recyclerView.setAdapter(teacherEvaluateItemRVAdapter);
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    protected TeacherEvaluationPresenter createPresenter() {
        return new TeacherEvaluationPresenter(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * The visibility hint can arrive before onCreateView. The arguments are read here, and
     * tryLoadData decides whether the view is ready yet.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        arguments = getArguments();
        if (arguments == null){
            Logger.t(TAG).e("className:TeacherEvaluationFragment methodName:setUserVisibleHint:\targument is null");
            return;
        }
        argument = arguments.getInt(EXTRA_FRAGMENT_TEACHER_EVALUATION);
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:setUserVisibleHint\tisVisibleToUser:" + isVisibleToUser + "arguments" + argument);
        tryLoadData();

    }

    // loads only once the view exists and the page is visible
    public void tryLoadData(){
        if (isViewCreated && isVisibleToUser){
            loadData();
        }
    }
    /**
     * Runs every time the page becomes visible with its view created, so returning to a tab
     * reloads its first page and the counts.
     */
    private void loadData() {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:loadData:argument\t" + getArguments().getInt(EXTRA_FRAGMENT_TEACHER_EVALUATION));
        pullRefreshLayout.setRefreshing(true);
        mvpPresenter.getEvaluationRefreshData(argument);
        mvpPresenter.getEvaluationNum();

    }

    /**
     * Makes the same requests as loadData, without setRefreshing(true), because the pull gesture
     * already shows the refresh state.
     */
    @Override
    public void onRefresh() {
        mvpPresenter.getEvaluationRefreshData(argument);
        mvpPresenter.getEvaluationNum();
    }

    /**
     * Requests the next page for this type; results come back through teacherEvaluateLoadMore.
     */
    @Override
    public void onLoad() {
        mvpPresenter.getEvaluationLoadMoreData(argument);
    }

    /**
     * The placeholder is shown for a null or empty result; setNewData then clears the old rows
     * either way.
     */
    @Override
    public void teacherEvaluateRefresh(List<TeacherEvaluateEntity> lists) {
        if (lists == null || lists.size() == 0){
            rlNoEvaluation.setVisibility(View.VISIBLE);
        }else {
            rlNoEvaluation.setVisibility(View.GONE);
        }
        teacherEvaluateItemRVAdapter.setNewData(lists);
    }

    /**
     * A failed refresh empties the list and shows the placeholder rather than keeping old rows.
     */
    @Override
    public void TeacherEvaluateRefreshFailure(String errMsg) {
        rlNoEvaluation.setVisibility(View.VISIBLE);
        teacherEvaluateItemRVAdapter.setNewData(null);
    }

    /**
     * addData ignores a null or empty page, so the rows and the placeholder state stay as they
     * are.
     */
    @Override
    public void teacherEvaluateLoadMore(List<TeacherEvaluateEntity> lists) {
        teacherEvaluateItemRVAdapter.addData(lists);
    }

    @Override
    public void teacherEvaluateLoadMoreFailure(String errMsg) {

    }

    @Override
    public void finishRefresh() {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:finishRefresh:\t");
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void finishLoadMore() {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:finishLoadMore:\t");
        pullRefreshLayout.setLoading(false);
    }

    @Override
    public void startRefresh() {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:startRefresh:\t");
        pullRefreshLayout.setRefreshing(true);
    }

    @Override
    public void startLoadMore() {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:startLoadMore:\t");
        pullRefreshLayout.setLoading(true);
    }

    @Override
    public String getTeacherId() {
        if (arguments == null){
            return "";
        }else {
            return arguments.getString("teacher_id");
        }
    }

    /**
     * Each of the four pages requests counts, so any of them may update the tab labels. The
     * instanceof check skips this when the page is hosted by a different activity.
     */
    @Override
    public void teacherEvaluateCount(TeacherEvaluationCountPOJO.Data data) {
        Logger.t(TAG).i("className:TeacherEvaluationFragment methodName:teacherEvaluateCount:\t");
        if (activity instanceof TeacherEvaluationDetailActivity){
            ((TeacherEvaluationDetailActivity) activity).setEvaluationTitle(data);
        }
    }
}
