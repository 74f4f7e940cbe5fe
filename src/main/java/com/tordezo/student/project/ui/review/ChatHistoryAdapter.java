/*
 * Renders a chat history with four layouts, chosen by text or image and by teacher or not. Teacher
 * messages use the left layouts. Binding passes the previous message as well, so a timestamp
 * appears on the first row and wherever the gap from the prior message exceeds 120 time units.
 * Avatars come from the ClassData given at construction.
 */
package com.tordezo.student.project.ui.review;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.HistoryMsg;
import com.tordezo.student.project.ui.view.NetworkImageView;

import java.util.List;

public class ChatHistoryAdapter extends RecyclerView.Adapter<ChatHistoryAdapter.ChatHistoryHold> {

    /**
     * View-type codes: getItemViewType returns one of these, and onCreateViewHolder maps each code
     * to a layout.
     */
    public final static int TYPE_MSG_TEXT_LEFT = 1;
    public final static int TYPE_MSG_TEXT_RIGHT = 2;
    public final static int TYPE_MSG_IMAGE_LEFT = 3;
    public final static int TYPE_MSG_IMAGE_RIGHT = 4;
    private List<HistoryMsg> historyMsgList;
    private ClassData classData;

    public ChatHistoryAdapter(List<HistoryMsg> historyMsgList, ClassData classData) {
        this.historyMsgList = historyMsgList;
        this.classData = classData;
    }

    @Override
    public ChatHistoryHold onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case TYPE_MSG_TEXT_LEFT:
                itemView = getView(R.layout.item_msg_history_text_left, parent);
                break;
            case TYPE_MSG_TEXT_RIGHT:
                itemView = getView(R.layout.item_msg_history_text_right, parent);
                break;
            case TYPE_MSG_IMAGE_LEFT:
                itemView = getView(R.layout.item_msg_history_img_left, parent);
                break;
            case TYPE_MSG_IMAGE_RIGHT:
                itemView = getView(R.layout.item_msg_history_img_right, parent);
                break;
            // getItemViewType returns only the four codes above, so this fallback to the right
            // text layout is used only for other callers.
            default:
                itemView = getView(R.layout.item_msg_history_text_right, parent);
                break;
        }
        return new ChatHistoryHold(itemView);
    }

    private View getView(int layout, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHistoryHold holder, int position) {
        // The first row has no predecessor, so null is passed and its time is always shown.
        if (position == 0) {
            holder.setData(null, historyMsgList.get(position));
        } else{
            holder.setData(historyMsgList.get(position - 1), historyMsgList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return historyMsgList == null ? 0 : historyMsgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        HistoryMsg msg = historyMsgList.get(position);
        if (msg.isTextMsg()) {
            if (msg.isTeacher()) {
                return TYPE_MSG_TEXT_LEFT;
            } else {
                return TYPE_MSG_TEXT_RIGHT;
            }
        } else {
            if (msg.isTeacher()) {
                return TYPE_MSG_IMAGE_LEFT;
            } else {
                return TYPE_MSG_IMAGE_RIGHT;
            }
        }
    }

    /**
     * findViewById returns null for an id the inflated layout lacks. setData touches tvContent
     * only for text messages and ivImg only for image messages, which matches the layout chosen
     * for each type.
     */
    class ChatHistoryHold extends RecyclerView.ViewHolder {
        //公共ui
        TextView tvTime;
        NetworkImageView ivAvatar;
        //Text ui
        TextView tvContent;
        //Img ui
        NetworkImageView ivImg;

        public ChatHistoryHold(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            ivImg = itemView.findViewById(R.id.iv_chat);
        }

        public void setData(HistoryMsg preMsg, HistoryMsg historyMsg) {
            if (historyMsg.isTeacher()) {
                ivAvatar.setAvatarResuces(classData.teacher.pic);
            } else {
                // Every non-teacher message shows the first student's picture, so
                // classData.students must not be empty.
                ivAvatar.setAvatarResuces(classData.students.get(0).pic);
            }

            //text数据设置
            if (historyMsg.isTextMsg()) {
                tvContent.setText(historyMsg.content);
            } else {
                ivImg.setClickImage(historyMsg.content);
            }
            //时间
            if (preMsg == null) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtil.getTime(historyMsg.time));
            } else {
                // The time fields are parsed as longs, and a non-numeric value throws
                // NumberFormatException.
                long preTime = Long.valueOf(preMsg.time);
                long currNum = Long.valueOf(historyMsg.time);
                // Example: with a previous time of 1000, a current time of 1121 gives 121 and the
                // time is shown; 1120 gives exactly 120 and it is hidden.
                if ((currNum - preTime) > 120) {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(DateUtil.getTime(historyMsg.time));
                } else {
                    // A recycled holder may still be visible from an earlier binding, so it is
                    // hidden explicitly.
                    tvTime.setVisibility(View.GONE);
                }
            }
        }
    }
}
