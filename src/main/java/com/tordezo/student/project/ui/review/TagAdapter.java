/*
 * Lists tags in two modes. The label-list constructor or setNewData makes the tags selectable. The
 * commitLabel constructor shows plain strings, all drawn as selected, with no clicks. In
 * selectable mode the adapter is the click listener for every tag: it toggles the tag, adds or
 * removes the id in the caller's selectedLabel list, and passes that same list to the optional
 * listener.
 */
package com.tordezo.student.project.ui.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.retrofit.pojo.CommentPOJO;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagHold> implements View.OnClickListener {

    private List<CommentPOJO.Label> labelList;
    private List<String> selectedLabel;
    /**
     * Used only when labelList is null.
     */
    private List<String> commitLabel;

    private TagAdapter.onTagChangeListener listener;

    public onTagChangeListener getListener() {
        return listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Unlike BadReasonView, this is a multi-select toggle, and other tags are left unchanged.
        v.setSelected(!v.isSelected());
        String id = (String) v.getTag();
        if (v.isSelected()) {
            selectedLabel.add(id);
        } else {
            selectedLabel.remove(id);
        }
        if (listener != null) listener.onTagChanged(selectedLabel);
    }

    /**
     * Replaces both lists and rebinds every row.
     */
    public void setNewData(List<CommentPOJO.Label> labels, List<String> selectedLabel) {
        this.labelList = labels;
        this.selectedLabel = selectedLabel;
        notifyDataSetChanged();
    }

    public interface onTagChangeListener {
        void onTagChanged(List<String> selectedLabel);
    }


    public void setOnTagChangeListener(TagAdapter.onTagChangeListener listener) {
        this.listener = listener;
    }


    public TagAdapter(List<CommentPOJO.Label> labelList, List<String> selectedLabel) {
        this.labelList = labelList;
        this.selectedLabel = selectedLabel;
    }

    public TagAdapter(List<String> commitLabel) {
        this.commitLabel = commitLabel;
    }

    @NonNull
    @Override
    public TagHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_badreason_tag, parent, false);
        return new TagHold(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHold holder, int position) {
        // A non-null labelList decides the mode for this row.
        if (labelList != null) {
            holder.tvTag.setText(labelList.get(position).label);
            holder.tvTag.setTag(labelList.get(position).label_id);
            // A null selection list shows every tag as unselected.
            holder.tvTag.setSelected(selectedLabel != null && selectedLabel.contains(labelList.get(position).label_id));
            holder.tvTag.setOnClickListener(this);
        } else {
            holder.tvTag.setText(commitLabel.get(position));
            // Read-only rows get no click listener, so onClick never sees a row without an id tag.
            holder.tvTag.setSelected(true);
        }
    }

    @Override
    public int getItemCount() {
        // In selectable mode the count comes from labelList alone; otherwise a null commitLabel
        // gives zero.
        if (labelList != null) {
            return labelList.size();
        } else {
            return commitLabel == null ? 0 : commitLabel.size();
        }
    }

    class TagHold extends RecyclerView.ViewHolder {
        TextView tvTag;

        public TagHold(@NonNull TextView itemView) {
            super(itemView);
            tvTag = itemView;
        }
    }
}
