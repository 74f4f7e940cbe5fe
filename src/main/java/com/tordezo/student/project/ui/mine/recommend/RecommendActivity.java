/*
 * Runs the recommendation screen. On every resume it fetches recommend info, fills the reward and
 * registration text, and gives a scaling carousel a fixed cover followed by the returned images.
 * The success callback stores recommendInfo and images, which the carousel adapter, the share
 * action and the rule click then read. A tap on the cover opens EditPicActivity with the info
 * serialized as JSON, the share button shares the image in the center of the carousel, and the
 * rule button opens the rule page in a web view.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.StudentStorageImage;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.pojo.RecommendInfoPOJO;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.tordezo.student.project.ui.web.WebActivity;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

public class RecommendActivity extends BaseActivity {

    /**
     * No presenter is used; requests go straight through addSubscription.
     */
    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @BindView(R.id.recyclerView)
    DiscreteScrollView bannerLayout;
    @BindView(R.id.tv_defaultReward)
    TextView tvDefaultReward;
    @BindView(R.id.tv_regNum)
    TextView tvRegNum;

    /**
     * Stays null until the first successful response, so each reader checks it or runs only after
     * it is set.
     */
    List<StudentStorageImage> images;

    RecommendInfoPOJO.RecommendInfo recommendInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        ButterKnife.bind(this);
        // Items away from the center shrink down to 90% of their size.
        bannerLayout.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate refreshes the counts whenever the user comes
        // back to this screen.
        getData();
    }

    private void getData() {
        addSubscription(getNewApiStore().recommendInfo(), new ApiCallback<RecommendInfoPOJO>() {
            @Override
            public void onSuccess(RecommendInfoPOJO recommendInfoPOJO) {
                // An unsuccessful response, like a failure, leaves the earlier data and views
                // unchanged; onFailure and onFinish do nothing.
                if (recommendInfoPOJO.isSuccess()) {
                    recommendInfo = recommendInfoPOJO.data;
                    images = recommendInfoPOJO.data.images;
                    tvDefaultReward.setText(recommendInfoPOJO.data.defaultReward);
                    tvRegNum.setText(recommendInfoPOJO.data.regNum);
                    // A new adapter is built on each successful load. Scrolling to position 1 puts
                    // the first image in the center instead of the cover.
                    bannerLayout.setAdapter(new BannerAdapter());
                    bannerLayout.scrollToPosition(1);
                }

            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_recommend, R.id.tv_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_recommend:
                share();
                break;
            case R.id.tv_rule:
                // A rule tap before the data arrives is ignored, since there is no URL yet.
                if (recommendInfo == null) {
                    break;
                }
                WebActivity.startWebActivity(this, recommendInfo.ruleUrl);
                break;

        }
    }

    class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHold> implements View.OnClickListener {

        @NonNull
        @Override
        public BannerHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_img, parent, false);
            // One listener serves every cell; onClick tells the cells apart by the position stored
            // in the tag.
            view.setOnClickListener(this);
            return new BannerHold(view);
        }

        // position 0 is the fixed cover; image list entries are shifted by one
        @Override
        public void onBindViewHolder(@NonNull BannerHold holder, int position) {
            // The tag is reset on every bind, so a recycled view always carries its current
            // position.
            holder.itemView.setTag(position);
            if (position == 0) {
                holder.networkImageView.setImageResource(R.drawable.bg_recommend);
            } else {
                // Position p shows images[p - 1]; for example, position 2 shows the second image.
                holder.networkImageView.setImage(images.get(position - 1).fullUrl, R.drawable.bg_img_deafult);
            }
        }

        @Override
        public int getItemCount() {
            return images != null ? images.size() + 1 : 1;
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // Reports the click to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, view);
            // Only the cover opens the editor; taps on image cells do nothing. The adapter is set
            // only after recommendInfo is assigned, so it is present here.
            if ((int) view.getTag() == 0) {
                Intent intent = new Intent(RecommendActivity.this, EditPicActivity.class);
                intent.putExtra("recommendInfo", JSON.toJSONString(recommendInfo));
                startActivity(intent);
            }
        }

        class BannerHold extends RecyclerView.ViewHolder {

            NetworkImageView networkImageView;

            private BannerHold(@NonNull View itemView) {
                super(itemView);
                networkImageView = itemView.findViewById(R.id.iv_img);
            }
        }
    }

    private void share() {
        // Turns the carousel position into an image index: the cover at 0 gives -1 and is
        // rejected, and position 3 gives images[2]. Out-of-range indexes and a null list also
        // return without sharing.
        int index = bannerLayout.getCurrentItem() - 1;
        if (images == null || index < 0 || index >= images.size()) {
            return;
        }
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setImageUrl(images.get(index).fullUrl);
        oks.show(this);
    }
}
