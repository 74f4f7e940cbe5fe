/*
 * Adapts one of two label lists to a RecyclerView, chosen by type: plain system label strings, or
 * personality labels shown with their counts. getItemCount decides which list is read and how many
 * rows there are, and onBindViewHolder reads the same list by position. The setters replace list
 * contents in place and refresh the whole list.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.retrofit.pojo.TeacherInformationPOJO;

import java.util.ArrayList;
import java.util.List;

public class TeacherRVLabelAdapter extends RecyclerView.Adapter<TeacherRVLabelAdapter.Holder> {
    private int resource;

    /**
     * 0-系统标签
     * 1-个性标签
     */
    private int type = 0;

    /**
     * resource is the row layout and must contain a TextView with id tv. The lists are kept by
     * reference, so a later setter clears and refills the caller's list object.
     */
    public TeacherRVLabelAdapter(@LayoutRes int resource,int type, List<String> sysLabel, List<TeacherInformationPOJO.DataBean.TchLabelsBean> personalityLabel) {
        this.resource = resource;
        this.type = type;
        this.sysLabel = sysLabel;
        this.personalityLabel = personalityLabel;
    }

    private List<String> sysLabel;
    private List<TeacherInformationPOJO.DataBean.TchLabelsBean> personalityLabel;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(resource, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String text = "";

        // Any non-zero type reads personalityLabel; getItemCount returns 0 for types other than 0
        // and 1, so binding never runs for them. A label "Math" with count 3 shows as "Math (3)".
        if (type == 0){
            text = sysLabel.get(position);
        }else {
            TeacherInformationPOJO.DataBean.TchLabelsBean labelsBean = personalityLabel.get(position);
            int count = labelsBean.count;
            text = labelsBean.label+" ("+count+")";
        }
        holder.tv.setText(text);
    }

    @Override
    public int getItemCount() {
        if (type == 0){
            return sysLabel != null ?  sysLabel.size() : 0;
        }
        if (type == 1){
            // Personality labels are capped at nine rows: 12 entries show 9, 4 show 4, and a null
            // list gives 0.
            return personalityLabel == null ? 0 : personalityLabel.size() > 9 ? 9 : personalityLabel.size();
        }
        return 0;
    }

    public class Holder extends RecyclerView.ViewHolder {

        private TextView tv;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    public void setSysLabel(List<String> sysLabel) {
        if (this.sysLabel == null){
            this.sysLabel = new ArrayList<>();
        }
        // The argument is copied first because it may be the same list as this.sysLabel; clearing
        // before copying would empty the source and leave nothing to add back.
        sysLabel = sysLabel == null ? null : new ArrayList<>(sysLabel);
        this.sysLabel.clear();
        if (sysLabel != null && sysLabel.size() != 0){
            this.sysLabel.addAll(sysLabel);
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }

    public void setPersonalityLabel(List<TeacherInformationPOJO.DataBean.TchLabelsBean> personalityLabel) {
        if (this.personalityLabel == null){
            this.personalityLabel = new ArrayList<>();
        }
        // Copied for the same reason as in setSysLabel; a null or empty argument leaves the list
        // empty and still refreshes the view.
        personalityLabel = personalityLabel == null ? null : new ArrayList<>(personalityLabel);
        this.personalityLabel.clear();
        if (personalityLabel != null && personalityLabel.size() != 0){
            this.personalityLabel.addAll(personalityLabel);
            notifyDataSetChanged();
        }else {
            notifyDataSetChanged();
        }
    }
}
