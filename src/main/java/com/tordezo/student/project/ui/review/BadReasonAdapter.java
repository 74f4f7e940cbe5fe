/*
 * Shows one BadReasonView per top-level bad reason in a RecyclerView. Every row gets the same
 * selected-id list, so a selection made in any row changes the caller's list.
 */
package com.tordezo.student.project.ui.review;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.retrofit.pojo.CommentPOJO;

import java.util.List;

public class BadReasonAdapter extends RecyclerView.Adapter<BadReasonAdapter.BadReasonHold> {
    private List<CommentPOJO.BadReason> data;
    private List<String> selectedBadReason;

    public BadReasonAdapter(List<CommentPOJO.BadReason> data, List<String> selectedBadReason) {
        this.data = data;
        this.selectedBadReason = selectedBadReason;
    }

    @NonNull
    @Override
    public BadReasonHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated, so it has no attribute set and no
        // layout parameters of its own.
        return new BadReasonHold(new BadReasonView(parent.getContext(), null));
    }

    @Override
    public void onBindViewHolder(@NonNull BadReasonHold holder, int position) {
        holder.badReasonView.setData(data.get(position), selectedBadReason);
    }

    @Override
    public int getItemCount() {
        // A null data list shows as an empty list instead of throwing.
        return data == null ? 0 : data.size();
    }

    class BadReasonHold extends RecyclerView.ViewHolder {
        BadReasonView badReasonView;

        public BadReasonHold(@NonNull BadReasonView itemView) {
            super(itemView);
            badReasonView = itemView;
        }
    }
}
