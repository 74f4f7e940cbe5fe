/*
 * Lists materials fetched with request code 1 in a three-column grid with pull-to-refresh. It
 * loads once when its view is created and again on each pull. BookClassPresenter replies through
 * onMeterialGot, which installs a new BookAdapter, or through noMeterialGot, which shows the error
 * as a toast and leaves the grid visible.
 */
package com.tordezo.student.project.ui.textbook;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;

import java.util.List;

public class RecommendBookFragment extends BaseFragment<BookClassPresenter> implements BookClassView,
        PullRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;

    private BookAdapter adapter;
    private GridLayoutManager gridLayoutManager;
    private PullRefreshLayout pullRefreshLayout;

    @Override
    protected BookClassPresenter createPresenter() {
        return new BookClassPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book,null);
        recyclerView = view.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        recyclerView.setLayoutManager(gridLayoutManager);
        pullRefreshLayout = view.findViewById(R.id.pull_refreshLayout);
        pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
        pullRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is turned on before the request, so the first load shows progress. This runs
        // once per view creation, not on every resume.
        pullRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onMeterialGot(List<MeterialListPOJO.MeterialFater> list) {
        pullRefreshLayout.setRefreshing(false);
        // The flag is true only when this fragment is hosted by ChangeTextBookActivity.
        adapter = new BookAdapter(list,getActivity() instanceof ChangeTextBookActivity);
        recyclerView.setAdapter(adapter);
        // The lookup reads the adapter field each time, so it follows whichever adapter was set
        // last. With three columns, a type 0 item gets a span of 3.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // view type 0 is a header spanning the whole row
                if(adapter.getItemViewType(position) == 0){
                    return gridLayoutManager.getSpanCount();
                }else {
                    return 1;
                }
            }
        });
    }

    @Override
    public void noMeterialGot(MeterialListPOJO pojo) {
        // pojo must be non-null here, because its error message is read. The grid keeps showing
        // the previous results.
        toast(pojo.getErrorMsg());
        pullRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getMaterial(1);
    }
}
