/*
 * Keeps its own copy of the banner list, so later changes to the caller's list have no effect
 * until setData is called. Each page is a plain ImageView that fills the pager, loaded through
 * Glide with one default picture for both loading and failure. The click listener is set again on
 * every bind, so it refers to the banner now at that position.
 */
package com.tordezo.student.project.ui.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tordezo.student.R;
import com.tordezo.student.project.retrofit.pojo.BannerPOJO;
import com.tordezo.student.project.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a BannerLayout: one full-size picture per banner; a tap opens the banner's page in
 * WebActivity when it has one.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerHolder> {

    private final Context context;
    private final List<BannerPOJO.Banner> data = new ArrayList<>();

    public BannerAdapter(Context context, List<BannerPOJO.Banner> data) {
        this.context = context;
        // A null list leaves the adapter empty instead of failing.
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void setData(List<BannerPOJO.Banner> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        // Full refresh. BannerLayout's data observer answers it by going back to page 0 and
        // rebuilding its dots.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // MATCH_PARENT width makes each item as wide as the pager, which lets the snap helper show
        // exactly one banner per page.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        final BannerPOJO.Banner banner = data.get(position);
        Glide.with(context).load(banner.pic)
                .placeholder(R.drawable.bg_banner_default)
                .error(R.drawable.bg_banner_default)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A banner without a link stays tappable but does nothing.
                if (!TextUtils.isEmpty(banner.url)) {
                    WebActivity.startWebActivity(context, banner.url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class BannerHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        BannerHolder(@NonNull ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
