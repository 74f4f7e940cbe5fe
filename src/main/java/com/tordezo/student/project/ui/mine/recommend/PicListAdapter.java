/*
 * Feeds a RecyclerView with one picture cell per URL in the list plus a final "add" cell. The view
 * type of each position decides which layout is inflated and whether anything is bound. A null
 * list still yields the single add cell.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

import java.util.List;

public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.PicHolder> {

    private List<String> images;
    private final int TYPE_IMG = 1;
    private final int TYPE_ADD = 2;

    public PicListAdapter(List<String> images) {
        this.images = images;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ADD gets the picture layout.
        if (viewType != TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pic, parent, false);
            return new PicHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // The add cell is left as inflated; only picture cells get their URL loaded, with
        // bg_img_deafult as the fallback image.
        if (getItemViewType(position) == TYPE_IMG) {
            holder.ivImg.setImage(images.get(position), R.drawable.bg_img_deafult);
        }
    }

    // one extra trailing item for the "add" button
    @Override
    public int getItemCount() {
        return images != null ? images.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 URLs the count is 4, so positions 0 to 2 are TYPE_IMG and position 3 is TYPE_ADD;
        // with a null list the count is 1 and position 0 is TYPE_ADD.
        if (position < getItemCount() - 1) {
            return TYPE_IMG;
        } else {
            return TYPE_ADD;
        }
    }

    class PicHolder extends RecyclerView.ViewHolder {

        NetworkImageView ivImg;

        private PicHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
