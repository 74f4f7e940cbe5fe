/*
 * Shows the teachers returned by myBindTeachers in a vertical list inside a pull-to-refresh
 * layout. onCreateView binds the views and sets this fragment as the refresh listener, and
 * onViewCreated attaches a TeacherAdapter that wraps teacherInfoList. Every onResume and every
 * pull calls getTeacherList. That method reads sType from the host TeacherListActivity, replaces
 * the list contents on a successful reply, and stops the refresh spinner in onFinish.
 */
package com.tordezo.student.project.ui.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.TeacherListPOJO;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommendTeacherFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;

    /**
     * The adapter holds this same list object, so it is changed in place and then followed by
     * notifyDataSetChanged rather than replaced.
     */
    List<TeacherInfo> teacherInfoList = new ArrayList<>();
    TeacherAdapter adapter;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_recommend_teacher, null);

        // Kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, contentView);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        pullRefreshLayout.setOnRefreshListener(this);

        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new TeacherAdapter(teacherInfoList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting puts the load on the view's message queue, so it runs after the current resume
        // work; the list is reloaded on every resume, not only the first.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                getTeacherList();
            }
        });

    }

    private void getTeacherList() {
        pullRefreshLayout.setRefreshing(true);

        // Requires the host to be TeacherListActivity; any other host makes this cast throw
        // ClassCastException.
        String sType = ((TeacherListActivity) getActivity()).sType;

        addSubscription(ApiClient.retrofit().create(ApiStores.class).myBindTeachers(sType), new ApiCallback<TeacherListPOJO>() {
            @Override
            public void onSuccess(TeacherListPOJO model) {
                if (model.isSuccess()) {
                    // Clearing before addAll makes each successful reply replace the list, so
                    // repeated resumes and refreshes do not duplicate entries.
                    teacherInfoList.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                    teacherInfoList.addAll(model.data);
                    adapter.notifyDataSetChanged();
                } else {
                    // A reply with isSuccess false hides the list but keeps its old contents.
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {
                // Turns off the spinner that was started at the top of getTeacherList.
                pullRefreshLayout.setRefreshing(false);
            }
        });
    }


    @Override
    public void onRefresh() {
        getTeacherList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // Returns no presenter, because the fragment issues its request itself through
        // addSubscription.
        return null;
    }

}
