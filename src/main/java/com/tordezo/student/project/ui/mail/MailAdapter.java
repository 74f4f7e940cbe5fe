/*
 * Binds a list of Mail items into RecyclerView rows, each showing the title and a date formatted
 * from begin_time. One row can be marked as selected by its position, and every row is redrawn
 * when that position changes. Rows whose status equals "1" also put their title and time views in
 * the selected state, which the row layout can use to style them.
 */
package com.tordezo.student.project.ui.mail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.project.entity.Mail;

import java.util.List;

public class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailHold> {

    private List<Mail> data;
    /**
     * The value -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;//当前选中的position

    public MailAdapter(List<Mail> data) {
        this.data = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh rebinds the row that lost the selection as well as the one that gained
        // it.
        notifyDataSetChanged();
    }

    @Override
    public MailHold onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mail, parent, false);
        return new MailHold(itemView);
    }

    @Override
    public void onBindViewHolder(MailHold holder, int position) {
        Mail mail = data.get(position);
        holder.tvTitle.setText(mail.title);
        holder.tvTime.setText(DateUtil.getDateFromUNIX(mail.begin_time));
        holder.itemView.setSelected(position == selectedPosition);
        // "1".equals tolerates a null status, which leaves both text views unselected.
        holder.tvTitle.setSelected("1".equals(mail.status));
        holder.tvTime.setSelected("1".equals(mail.status));
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of failing.
        return data == null ? 0 : data.size();
    }

    class MailHold extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        public MailHold(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
