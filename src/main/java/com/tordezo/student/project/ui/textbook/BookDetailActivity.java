/*
 * Shows one textbook's details, loaded by id when the activity opens, and lets the user add it to
 * or remove it from favourites. onCreate reads the id and a change-mode flag from the launching
 * Intent, requests the detail, and hands the result, together with this activity, to
 * BookDetailView. The favourite icon's selected state then follows the server's favourite status
 * and flips only after the server accepts a change. mid is shared between the detail request and
 * the favourite request.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.BookPOJO;
import com.tordezo.student.project.ui.main.MainActivity;

public class BookDetailActivity extends BaseActivity {
    @BindView(R.id.view_book_detail)
    BookDetailView viewBookDetail;
    @BindView(R.id.iv_favourite)
    ImageView ivFavourite;
    /**
     * Material id taken from the "stype" Intent extra, -1 if the extra is absent; clickFavourite
     * reuses it.
     */
    int mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        ButterKnife.bind(this);
        mid = getIntent().getIntExtra("stype", -1);
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).materialDetail(mid), new ApiCallback<BookPOJO>() {
            @Override
            public void onSuccess(BookPOJO model) {
                if (model.isSuccess()) {
                    boolean isChangeTextBook = getIntent().getBooleanExtra("isChangeTextBook", false);
                    viewBookDetail.setData(model.data, isChangeTextBook, BookDetailActivity.this);
                    // Any isMyFave value other than -1 counts as favourited, so 0 or 5 both select
                    // the icon.
                    boolean isFavourite = model.data.isMyFave == -1 ? false : true;
                    int isMain = model.data.is_main;
                    // is_main equal to 1 hides the favourite button entirely; any other value
                    // shows it.
                    ivFavourite.setVisibility(isMain == 1 ? View.GONE : View.VISIBLE);
                    ivFavourite.setSelected(isFavourite);
                } else {
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {
                // Pairs with showLoading above so the loading indicator is dismissed once the
                // request ends.
                hideLoading();
            }
        });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    /**
     * Starts MainActivity on top of this screen; this activity is not finished here.
     */
    public void changeBookSuccess() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @OnClick({R.id.iv_back, R.id.iv_favourite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_favourite:
                clickFavourite();
                break;
        }
    }

    private void clickFavourite() {
        // A selected icon means the book is already favourited, so selected sends type 2 and
        // unselected sends type 1. The icon flips only in onSuccess, so a rejected or failed
        // request leaves it unchanged.
        int type = ivFavourite.isSelected() ? 2 : 1;
        addSubscription(ApiClient.retrofit().create(ApiStores.class).saveCollectMaterial(type, mid), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()) {
                    ivFavourite.setSelected(!ivFavourite.isSelected());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
