/*
 * Searches teachers by name and shows the results in a two-column staggered grid. Pressing the
 * keyboard's search action hides the keyboard, empties the shared list and calls getTeacherList
 * with the trimmed text. The reply is appended to teacherInfoList, which the TeacherAdapter reads.
 * searchSeq numbers each request so that only the latest one may change the list or show an error,
 * and the cancel button leaves through onBackPressed.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.TeacherListPOJO;
import com.tordezo.student.project.ui.textbook.StaggeredDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity implements TextView.OnEditorActionListener {


    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    TeacherAdapter adapter;
    List<TeacherInfo> teacherInfoList = new ArrayList<>();
    /**
     * Incremented once per search; each callback compares its captured number against it to tell
     * whether a newer search has started since.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_teacher);
        ButterKnife.bind(this);

        edtSearch.setOnEditorActionListener(this);
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new StaggeredDividerItemDecoration(this,
                4,2));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // One slot per span: the grid has two spans, so the array must hold two positions.
                int[] firstItems = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(firstItems);
                // When scrolling stops with position 1 as the first fully visible item in either
                // column, span assignments are reset so the layout recomputes which column each
                // item goes in. For example, firstItems {1, 3} triggers it and {4, 5} does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (firstItems[0] == 1 || firstItems[1] == 1)){
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        adapter = new TeacherAdapter(teacherInfoList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            //关闭键盘
            InputMethodManager imm = (InputMethodManager) edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);

            // The list is emptied here because onSuccess only appends; without this, the results
            // of successive searches would pile up.
            teacherInfoList.clear();
            adapter.notifyDataSetChanged();
            getTeacherList(edtSearch.getText().toString().trim());
            // Returning true consumes the search action; other actions return false and keep their
            // default handling.
            return true;
        }
        return false;
    }

    private void getTeacherList(String teacherName) {
        showLoading();
        // Null when the launching Intent has no sType extra; the value is passed to searchTch
        // unchanged.
        String sType = getIntent().getStringExtra("sType");
        final int seq = ++searchSeq;
        addSubscription(ApiClient.retrofit().create(ApiStores.class).searchTch(sType,teacherName), new ApiCallback<TeacherListPOJO>() {
            @Override
            public void onSuccess(TeacherListPOJO model) {
                // Drops a stale reply. If searches 1 and 2 are in flight and search 1 answers
                // last, its seq of 1 differs from searchSeq 2, so the list is left alone.
                if (seq != searchSeq) {
                    return;
                }
                if (model.isSuccess()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    teacherInfoList.addAll(model.data);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                if (seq == searchSeq) {
                    Toast.makeText(SearchTeacherActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish() {
                // hideLoading runs for every request, whatever its seq.
                hideLoading();
            }
        });
    }


    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        onBackPressed();
    }


}
