/*
 * Loads the teacher list returned by the myFavTeacher call into a pull-to-refresh RecyclerView.
 * Each resume and each pull gesture runs getTeacherList, which starts the spinner, sends the
 * hosting TeacherListActivity's sType, and on a successful reply refills teacherInfoList in place.
 * The adapter holds that same list object, so notifyDataSetChanged is all it needs. Views are
 * bound in onCreateView, the adapter is attached in onViewCreated, and the bindings are released
 * in onDestroyView.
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

public class FavouriteTeacherFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    TeacherAdapter adapter;
    /**
     * The adapter gets this list in onViewCreated; it is only cleared and refilled, never
     * replaced, so the adapter keeps seeing the current entries.
     */
    List<TeacherInfo> teacherInfoList = new ArrayList<>();
    Unbinder unbinder;

    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_teacher, null);
        // Binding has to come before the next two lines, which use the bound fields; the returned
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRefreshLayout.setOnRefreshListener(this);
        return view;
    }


    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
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
        // Posting defers the load to the view's message queue instead of running it inside
        // onResume itself.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                getTeacherList();
            }
        });
    }

    private void getTeacherList() {
        pullRefreshLayout.setRefreshing(true);
        // Throws ClassCastException if the fragment is hosted by any activity other than
        // TeacherListActivity.
        String sType = ((TeacherListActivity)getActivity()).sType;
        addSubscription(ApiClient.retrofit().create(ApiStores.class).myFavTeacher(sType), new ApiCallback<TeacherListPOJO>() {
            @Override
            public void onSuccess(TeacherListPOJO model) {
                // A reply that is not a success hides the list but leaves its old entries in
                // place.
                if (model.isSuccess()) {
                    teacherInfoList.clear();
                    recyclerView.setVisibility(View.VISIBLE);
                    teacherInfoList.addAll(model.data);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {
                // Stops the spinner that was started at the top of getTeacherList.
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
}
