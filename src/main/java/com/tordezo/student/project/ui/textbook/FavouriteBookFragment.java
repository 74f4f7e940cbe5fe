/*
 * Lists materials fetched with request code 2 in a three-column grid with pull-to-refresh. Each
 * resume shows the spinner and calls onRefresh, which asks BookClassPresenter for the list. The
 * presenter answers through onMeterialGot, which installs a fresh BookAdapter, or through
 * noMeterialGot, which hides the grid. Both callbacks stop the spinner.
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

public class FavouriteBookFragment extends BaseFragment<BookClassPresenter> implements
        BookClassView, PullRefreshLayout.OnRefreshListener {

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
        // Inflating with a null parent returns the layout's root unattached, and the fragment
        // manager then attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_book,null);
        recyclerView = view.findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(getActivity(),3);
        pullRefreshLayout = view.findViewById(R.id.pull_refreshLayout);
        // Only a pull from the start of the list triggers a refresh.
        pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
        recyclerView.setLayoutManager(gridLayoutManager);
        pullRefreshLayout.setOnRefreshListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting to the RecyclerView runs the refresh after the current message finishes, so it
        // starts once onResume has returned. It repeats every time the user comes back to this
        // fragment.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pullRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onMeterialGot(List<MeterialListPOJO.MeterialFater> list) {
        pullRefreshLayout.setRefreshing(false);
        recyclerView.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on every result. Its flag is true only when this
        // fragment is hosted in ChangeTextBookActivity.
        adapter = new BookAdapter(list,getActivity() instanceof ChangeTextBookActivity);

        recyclerView.setAdapter(adapter);
        // The lookup reads the adapter field each time, so it follows the adapter set most
        // recently.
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
        pullRefreshLayout.setRefreshing(false);
        // The grid stays hidden until the next successful result makes it visible again.
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        mvpPresenter.getMaterial(2);
    }
}
