/*
 * Shows the user's address list in a RecyclerView inside a pull-to-refresh layout and reloads it
 * from the server each time the fragment resumes. Every refresh, whether from the pull gesture,
 * onResume or a tap on imageView3, sets page to 1, empties the shared addressInfoList, notifies
 * the adapter and calls getAddressList. That request shows a loading indicator and hands the
 * response to doSuccessEvent, which refills the same list object the adapter holds, while its
 * onFinish calls doFinishEvent to stop the refreshing, loading and indicator states. ButterKnife
 * binds the view fields in onCreateView and unbinds them in onDestroyView, so those fields are
 * only usable between the two calls.
 */
package com.tordezo.student.project.ui.mine.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.AddressInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.AddressListPOJO;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadListener {

    @BindView(R.id.pull_refreshLayout)
    PullRefreshLayout pullRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    AddressListAdapter adapter;
    /**
     * One list instance shared with the adapter built in onViewCreated; it is only cleared and
     * refilled in place, never reassigned, so notifyDataSetChanged is enough to show new contents.
     */
    List<AddressInfo> addressInfoList = new ArrayList<>();
    /**
     * Set to 1 before each request.
     */
    int page = 1;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address_list, null);
        // Fills the two bound view fields and wires the imageView3 click; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
        pullRefreshLayout.setOnRefreshListener(this);
        pullRefreshLayout.setOnLoadListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, and onViewCreated runs before onResume, so the first
        // onRefresh from onResume already finds a non-null adapter to notify.
        adapter = new AddressListAdapter(addressInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This fragment uses no presenter.
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until onCreateView binds a new view.
        unbinder.unbind();

    }

    @OnClick({R.id.imageView3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView3:
                // A tap forces a visible refresh, which also brings the list back after a failed
                // response has hidden it.
                refreshLoad();
                break;
        }
    }

    private void doSuccessEvent(AddressListPOJO addressListPOJO) {
        // Replaces whatever is already in the list with the response data. A failed response
        // hides the whole refresh layout, and refreshLoad makes it visible again.
        if (addressListPOJO.isSuccess()) {
            pullRefreshLayout.setVisibility(View.VISIBLE);
            // Both callers of getAddressList clear the list first, so an empty or missing data
            // list leaves it empty and only shows the server's message.
            if (addressListPOJO.data != null && addressListPOJO.data.size() > 0) {
                addressInfoList.clear();
                addressInfoList.addAll(addressListPOJO.data);
                adapter.notifyDataSetChanged();
            } else {
                toast(addressListPOJO.getErrorMsg());
            }
        } else {
            pullRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void doFinishEvent() {
        // Runs from the request's onFinish and stops the pull animation, the load state and the
        // indicator started in getAddressList.
        pullRefreshLayout.setRefreshing(false);
        pullRefreshLayout.setLoading(false);
        hideLoading();
    }

    @Override
    public void onLoad() {

    }

    private void getAddressList() {
        showLoading();
        // Builds an ApiStores service from ApiClient's Retrofit on every request.
        ApiStores apiStore = ApiClient.retrofit().create(ApiStores.class);
        // On failure only a toast is shown; the list and the layout's visibility stay as they
        // were, and onFinish still stops the indicators.
        addSubscription(apiStore.getAddressList(), new ApiCallback<AddressListPOJO>() {
            @Override
            public void onSuccess(AddressListPOJO addressListPOJO) {
                doSuccessEvent(addressListPOJO);

            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {
                doFinishEvent();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first one, triggers a full reload.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Clearing before the request leaves the list empty while it loads and keeps it empty if
        // the response carries no data.
        addressInfoList.clear();
        adapter.notifyDataSetChanged();
        getAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void refreshLoad() {
        // A response that was not successful sets the layout GONE, so it has to be made visible
        // again before the refresh animation is started.
        if (pullRefreshLayout.getVisibility() != View.VISIBLE) {
            pullRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Posting to the RecyclerView's queue runs the refreshing state and the reload after the
        // visibility change has been handled.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                page = 1;
                addressInfoList.clear();
                adapter.notifyDataSetChanged();
                getAddressList();
            }
        });
    }
}
