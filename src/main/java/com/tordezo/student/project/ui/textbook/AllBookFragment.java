/*
 * Shows textbook materials in a three-column grid with pull-to-refresh, loading them through
 * BookClassPresenter and rendering results with BookAdapter. Loading starts on its own once the
 * view is laid out and again on each pull. The result callback swaps in a fresh adapter and makes
 * group headers span the whole row, while a failed or empty result only stops the spinner.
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
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;
import com.tordezo.student.project.ui.view.pullrefresh.PullRefreshLayout;
import com.tordezo.student.project.ui.view.pullrefresh.RefreshMode;

import java.util.List;

public class AllBookFragment extends BaseFragment<BookClassPresenter>
  implements BookClassView, PullRefreshLayout.OnRefreshListener {
  RecyclerView recyclerView;
  private PullRefreshLayout pullRefreshLayout;
  private GridLayoutManager gridLayoutManager;
  private BookAdapter adapter;
  /**
   * When set, loads the materials of DataStaicSave.changeTeacherId instead of the default list.
   */
  private boolean isChangeBook;//是否是切换教材界面

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_book, null);
    recyclerView = view.findViewById(R.id.recyclerView);
    pullRefreshLayout = view.findViewById(R.id.pull_refreshLayout);
    gridLayoutManager = new GridLayoutManager(getActivity(), 3);
    pullRefreshLayout.setMode(RefreshMode.PULL_FROM_START);
    recyclerView.setLayoutManager(gridLayoutManager);
    pullRefreshLayout.setOnRefreshListener(this);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Posted so the spinner and the first load start after the view is attached.
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        pullRefreshLayout.setRefreshing(true);
        onRefresh();
      }
    });
  }

  /**
   * Takes effect on the next refresh, so it must be called before the first posted refresh runs to
   * change the initial load.
   */
  public void setChangeBook() {
    isChangeBook = true;
  }

  @Override
  protected BookClassPresenter createPresenter() {
    return new BookClassPresenter(this);
  }

  @Override
  public void onMeterialGot(List<MeterialListPOJO.MeterialFater> list) {
    pullRefreshLayout.setRefreshing(false);
    // A new adapter is built for each result; it opens books in textbook-changing mode only when
    // hosted by ChangeTextBookActivity.
    adapter = new BookAdapter(list, getActivity() instanceof ChangeTextBookActivity);
    recyclerView.setAdapter(adapter);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Headers take all three columns; items take one.
        if (adapter.getItemViewType(position) == BookAdapter.TYPE_HEAD) {
          return gridLayoutManager.getSpanCount();
        }
        return 1;
      }
    });
  }

  @Override
  public void noMeterialGot(MeterialListPOJO meterialListPOJO) {
    pullRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onRefresh() {
    if (isChangeBook){
      mvpPresenter.getMaterialByTeacher(DataStaicSave.changeTeacherId);
    }else {
      mvpPresenter.getMaterial(3);
    }
  }
}
