/*
 * Binds a list of TeacherInfo to BookTeacherItemView2 rows and opens TeacherDetailActivity when a
 * row is tapped. The adapter keeps the caller's list object, so its owners change that list and
 * then call notifyDataSetChanged. Every row shares the adapter itself as its click listener.
 * onBindViewHolder stores the row position in the view's tag so that onClick can find the teacher.
 */
package com.tordezo.student.project.ui.teacher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.ui.textbook.BookTeacherItemView2;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.TeacherHold> implements View.OnClickListener {

    private List<TeacherInfo> teacherList;

    public TeacherAdapter(List<TeacherInfo> teacherList) {
        this.teacherList = teacherList;
    }

    @Override
    public TeacherHold onCreateViewHolder(ViewGroup parent, int viewType) {
        BookTeacherItemView2 itemView = new BookTeacherItemView2(parent.getContext(), null);
        itemView.setOnClickListener(this);
        return new TeacherHold(itemView);
    }

    @Override
    public void onBindViewHolder(TeacherHold holder, int position) {
        TeacherInfo teacherInfo = teacherList.get(position);
        // onClick reads this tag back as an int to find the clicked entry.
        holder.teacherItemView.setTag(position);
        holder.teacherItemView.setData(teacherInfo);
        // Alpha is set in both branches because a recycled view may still carry the other value.
        if (!teacherInfo.canTeachThis) {//老师不支持当前教材
            holder.teacherItemView.setAlpha(0.3f);
        } else {
            holder.teacherItemView.setAlpha(1f);
        }
        holder.teacherItemView.ivAvatarContainer.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return teacherList == null ? 0 : teacherList.size();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int position = (int) v.getTag();

        if (teacherList == null || teacherList.size() == 0) return;

        TeacherInfo teacherInfo = teacherList.get(position);
        Context context = v.getContext();

        // A teacher who cannot teach the current book gets a toast instead of the detail screen.
        if (!teacherInfo.canTeachThis) {
            Toast toast = Toast.makeText(context, "老师不支持当前教材", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            Intent intent = new Intent(context, TeacherDetailActivity.class);
            // The teacher is passed as a fastjson string, with its list position alongside.
            intent.putExtra(TeacherConstants.INTENT_EXTRA_TEACHER_INFO, JSON.toJSONString(teacherInfo));
            intent.putExtra(TeacherConstants.INTENT_EXTRA_TEACHER_LIST_POSITION, position);
            context.startActivity(intent);
        }
    }

    class TeacherHold extends RecyclerView.ViewHolder {
        public BookTeacherItemView2 teacherItemView;

        public TeacherHold(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever creates BookTeacherItemView2
            // rows.
            teacherItemView = (BookTeacherItemView2) itemView;
        }
    }
}
