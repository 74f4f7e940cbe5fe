/*
 * Lets the user pick the picture for a recommendation image and passes a capture of it on to
 * EditTextActivity. onCreate parses the RecommendInfo JSON from the intent extra, fills a
 * horizontal strip with its defaultPicUrls, draws a QR code for qrUrl and the stored nickname, and
 * loads the first default picture into the PhotoView. Tapping a strip row shows that picture, and
 * the album row opens an EasyPhotos album whose first chosen photo replaces it in
 * onActivityResult. The row touch listener is attached in onResume and removed in onPause. On
 * next, the PhotoView is drawn into DataStaicSave.editBitmap and the same info goes as JSON to
 * EditTextActivity.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.common.listener.RecyclerTouchListener;
import com.tordezo.student.common.util.QRCodeUtil;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.pojo.RecommendInfoPOJO;
import com.tordezo.student.project.retrofit.upload.BitmapUtil;
import com.tordezo.student.project.ui.view.GlideEngine;
import com.alibaba.fastjson.JSON;
import com.github.chrisbanes.photoview.PhotoView;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;
import java.util.List;

public class EditPicActivity extends BaseActivity {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.iv_pic)
    PhotoView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    RecommendInfoPOJO.RecommendInfo recommendInfo;
    /**
     * Request code for the album launch, matched in onActivityResult.
     */
    int requestCode = 111;
    /**
     * Holds the album's latest result; only its first photo is shown.
     */
    List<Photo> mSelected = new ArrayList<>();
    /**
     * Created once in onCreate, then added in onResume and removed in onPause, so it is attached
     * once per resume.
     */
    RecyclerTouchListener touchListener;

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pic);
        ButterKnife.bind(this);
        // The extra must hold RecommendInfo JSON, and defaultPicUrls needs at least one entry
        // because get(0) is called below without a check.
        recommendInfo = JSON.parseObject(getIntent().getStringExtra("recommendInfo"), RecommendInfoPOJO.RecommendInfo.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Click positions 0 to size-1 map to these URLs in the row handler below.
        recyclerView.setAdapter(new PicListAdapter(recommendInfo.defaultPicUrls));
        // The QR code for qrUrl is drawn at size 100 by 100.
        ivCode.setImageBitmap(QRCodeUtil.createQRCodeBitmap(recommendInfo.qrUrl, 100, 100));
        tvName.setText(LocalUserInfo.getInstance().getUserInfo().nickname);
        // On tablets the text block is enlarged 1.5 times from its left edge, centred vertically;
        // posting waits for layout so getHeight() is real. A 40-pixel-high block gets the pivot
        // (0, 20).
        if (Constant.isPad()) {
            final View view = findViewById(R.id.ll_text);
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setPivotX(0);
                    view.setPivotY(view.getHeight() / 2f);
                    view.setScaleX(1.5f);
                    view.setScaleY(1.5f);
                }
            });
        }
        // Shows the first default picture at start, with grey while loading and on error.
        GlideApp.with(EditPicActivity.this)
                .load(recommendInfo.defaultPicUrls.get(0))
                .placeholder(R.color.grey_1)
                .error(R.color.grey_1)
                .into(ivPic);
        touchListener = new RecyclerTouchListener(this, recyclerView);
        touchListener.setClickable(new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void onRowClicked(int position) {
                // the row after the last picture opens the album
                if(position==recommendInfo.defaultPicUrls.size()){
                    EasyPhotos.createAlbum(EditPicActivity.this, true, GlideEngine.getInstance())
                            .setFileProviderAuthority("com.tordezo.student.fileprovider")
                            .setOriginalMenu(true, true, null)
                            .start(requestCode);

                }else {
                    // Default pictures are stretched to fill the view with FIT_XY, while album
                    // photos use CENTER_INSIDE.
                    ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideApp.with(EditPicActivity.this)
                            .load(recommendInfo.defaultPicUrls.get(position))
                            .placeholder(R.color.grey_1)
                            .error(R.color.grey_1)
                            .into(ivPic);
                }
            }

            @Override
            public void onIndependentViewClicked(int independentViewID, int position) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        recyclerView.addOnItemTouchListener(touchListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        recyclerView.removeOnItemTouchListener(touchListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // The captured bitmap goes through the static field while the info goes as JSON in
                // the intent; EditTextActivity reads the bitmap and clears it in its onDestroy.
                DataStaicSave.editBitmap = BitmapUtil.createViewBitmap(ivPic);
                Intent intent = new Intent(this, EditTextActivity.class);
                intent.putExtra("recommendInfo", JSON.toJSONString(recommendInfo));
                startActivity(intent);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's album request with RESULT_OK is handled; a cancelled album keeps the
        // current picture.
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                mSelected.clear();
                mSelected.addAll(resultPhotos);
                // If no photo was chosen, the current picture stays.
                if (mSelected.size() > 0) {
                    ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    GlideApp.with(this)
                            .load(mSelected.get(0).path)
                            .into(ivPic);
                }
            }
        }
    }

}
