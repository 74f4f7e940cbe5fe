/*
 * Searches materials by free text. Views are bound with ButterKnife, and the keyboard's search
 * action hides the keyboard and passes the trimmed query to BookClassPresenter. Results arrive in
 * onMeterialGot, which shows them in a three-column grid through a new BookAdapter, while
 * noMeterialGot hides the grid. The cancel text closes the screen like the back key.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.retrofit.pojo.MeterialListPOJO;

import java.util.List;

public class SearchBookActivity extends BaseActivity<BookClassPresenter> implements TextView.OnEditorActionListener,
        BookClassView {

    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private BookAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_book);
        // Binding must come after setContentView, since the bound views come from that layout, and
        // before edtSearch and recyclerView are used below.
        ButterKnife.bind(this);
        gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);
        edtSearch.setOnEditorActionListener(this);
    }

    @Override
    protected BookClassPresenter createPresenter() {
        return new BookClassPresenter(this);
    }

    @OnClick({R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled. Returning false for any other action lets the default
        // handling run.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            InputMethodManager imm = (InputMethodManager)edtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
            // Spaces around the query are trimmed, so a blank box sends an empty string.
            mvpPresenter.getMaterial(edtSearch.getText().toString().trim());
            return true;
        }
        return false;
    }

    @Override
    public void onMeterialGot(List<MeterialListPOJO.MeterialFater> list) {
        recyclerView.setVisibility(View.VISIBLE);
        // Passes false for the flag that the fragments derive from their host activity.
        adapter = new BookAdapter(list,false);
        recyclerView.setAdapter(adapter);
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
        recyclerView.setVisibility(View.GONE);
    }
}
