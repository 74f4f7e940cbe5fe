/*
 * Shows one teacher's evaluations as a list of TeacherEvaluateView rows, one per
 * TeacherEvaluateEntity. The fragment creates the adapter with a null list. It then replaces the
 * rows through setNewData after a refresh and appends rows through addData after a load-more. Both
 * methods create the backing list on first use. They notify the RecyclerView only when the visible
 * rows change.
 */
package com.tordezo.student.project.ui.teacher;

import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.entity.TeacherEvaluateEntity;
import com.tordezo.student.project.ui.view.teacher.TeacherEvaluateView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class TeacherEvaluateItemRVAdapter extends RecyclerView.Adapter<TeacherEvaluateItemRVAdapter.Holder> {

    private static final String TAG = "TeacherEvaluateItemRVAdapter";
    /**
     * May be null until the first setNewData or addData. The constructor keeps the caller's list
     * itself, not a copy, so later updates modify that list.
     */
    private List<TeacherEvaluateEntity> list;
    public TeacherEvaluateItemRVAdapter(List<TeacherEvaluateEntity> list){
        this.list = list;
    }
    @NonNull
    @Override
    public TeacherEvaluateItemRVAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is a new TeacherEvaluateView, which is what lets Holder cast itemView without
        // a type check.
        return new Holder(new TeacherEvaluateView(parent.getContext()));
    }


    @Override
    public void onBindViewHolder(@NonNull final TeacherEvaluateItemRVAdapter.Holder holder, int position) {
        Logger.t(TAG).i("className:TeacherEvaluateItemRVAdapter methodName:onBindViewHolder\tposition:" + position);
        TeacherEvaluateEntity teacherEvaluateEntity = list.get(position);
        holder.evaluateView.setStudentImage(teacherEvaluateEntity.avatar);
        holder.evaluateView.setStudentName(teacherEvaluateEntity.sname);
        holder.evaluateView.setEvaluateContent(teacherEvaluateEntity.comment);
        holder.evaluateView.setMaterialName(teacherEvaluateEntity.materials_name);
        holder.evaluateView.setTime(teacherEvaluateEntity.cmt_time);
        // The map is keyed by the entity's choice string and gives the number passed to
        // setEvaluateNum.
        ArrayMap<String,Integer> choiceMap = TeacherInformationActivity.getChoiceMap();
        String choice = teacherEvaluateEntity.choice;
        // unknown choices fall back to the full rating
        if (choiceMap.containsKey(choice)){
            holder.evaluateView.setEvaluateNum(choiceMap.get(choice));
        }else {
            holder.evaluateView.setEvaluateNum(5);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before any data
        // arrives.
        return list == null ? 0 : list.size();
    }

    /**
     * Appends a page of results; a null or empty page returns without notifying, so the existing
     * rows stay as they are.
     */
    public void addData(List<TeacherEvaluateEntity> data){
        if (list == null){
            list = new ArrayList<>();
        }
        if (data == null || data.size() == 0){
            return;
        }
        list.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Replaces all rows; on null or empty data it still notifies after clearing, so stale rows
     * from an earlier refresh disappear.
     */
    public void setNewData(List<TeacherEvaluateEntity> data){
        if (list == null){
            list = new ArrayList<>();
        }
        list.clear();
        if (data == null || data.size() == 0){
            notifyDataSetChanged();
            return;
        }
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Holds the row view cast once, so binding does not repeat the cast for each row.
     */
    public class Holder extends RecyclerView.ViewHolder{
        public TeacherEvaluateView evaluateView;
        public Holder(@NonNull View itemView) {
            super(itemView);
            evaluateView = (TeacherEvaluateView) itemView;
        }
    }


}
