/*
 * Lists a day's classes followed by one footer row: the item count is the data size plus one, and
 * the last position gets the footer type. A normal holder wraps a TimetableItem, whose setDate
 * receives the ClassData at that position. The footer holder is built from a plain inflated view
 * and leaves timetableItem null, so onBindViewHolder must skip it. With three classes, positions 0
 * to 2 bind data and position 3 is the footer.
 */
package com.tordezo.student.project.ui.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.entity.ClassData;

import java.util.ArrayList;

public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.TimetableHold> {

    private final int TYPE_NORMAL = 1;
    private final int TYPE_FOOT = 2;
    private ArrayList<ClassData> data;

    public TimetableAdapter(ArrayList<ClassData> data) {
        this.data = data;
    }

    @Override
    public TimetableHold onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOT) {
            TimetableItem timetableItem = new TimetableItem(parent);
            TimetableHold timetableHold = new TimetableHold(timetableItem);
            return timetableHold;
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timetable_foot, parent, false);
            return new TimetableHold(v);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getItemCount()-1){
            return TYPE_NORMAL;
        } else
            return TYPE_FOOT;
    }

    @Override
    public void onBindViewHolder(TimetableHold holder, int position) {
        if (position < getItemCount()-1) {
            holder.timetableItem.setDate(getItem(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size()+1;
    }

    /**
     * Valid positions run from 0 to data.size()-1; the footer position lies outside the list and
     * must not be passed here.
     */
    public ClassData getItem(int position) {
        return data.get(position);
    }

    class TimetableHold extends RecyclerView.ViewHolder {

        TimetableItem timetableItem;

        public TimetableHold(TimetableItem itemView) {
            super(itemView.getView());
            this.timetableItem = itemView;
        }

        public TimetableHold(View view) {
            super(view);
        }
    }

}
