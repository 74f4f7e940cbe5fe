/*
 * Lists teachers for a textbook and draws those whose canTeachThis is false at 30% opacity. Each
 * row stores its position as a tag when bound, so both click handlers read the current TeacherInfo
 * from the shared list. Tapping a row opens the teacher detail page for a teacher who can teach
 * the book; for any other teacher it only shows a toast. Tapping the avatar opens the teacher
 * information page for any teacher. Both paths clear DataStaicSave.selectLesson unless the context
 * is a TeacherListActivity.
 */
package com.tordezo.student.project.ui.textbook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.entity.TeacherInfo;
import com.tordezo.student.project.ui.teacher.TeacherDetailActivity;
import com.tordezo.student.project.ui.teacher.TeacherInformationActivity;
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class BookTeacherAdapter extends RecyclerView.Adapter<BookTeacherAdapter.TeacherHold> implements View.OnClickListener {
    /**
     * Shared by binding and clicks; getItemCount and both click handlers treat null as an empty
     * list.
     */
    private List<TeacherInfo> mTeacher;

    public BookTeacherAdapter(List<TeacherInfo> teacher) {
        this.mTeacher = teacher;
    }

    @Override
    public TeacherHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are built in code rather than inflated, and all of them use this adapter as their
        // click listener.
        BookTeacherItemView itemView = new BookTeacherItemView(viewGroup.getContext(), null);
        itemView.setOnClickListener(this);
        return new TeacherHold(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherHold teacherHold, int i) {
        TeacherInfo info = mTeacher.get(i);
        teacherHold.teacherItemView.setTag(i);
        teacherHold.teacherItemView.setData(info);
        // Alpha is set in both branches so a recycled row does not keep another teacher's dimming.
        if(!info.canTeachThis) {
            teacherHold.teacherItemView.setAlpha(0.3f);
        } else {
            teacherHold.teacherItemView.setAlpha(1f);
        }
        teacherHold.teacherItemView.ivAvatarContainer.setTag(i);
        // Avatar taps skip the canTeachThis check and open the information page with
        // teacherBookInfo set to "1".
        teacherHold.teacherItemView.ivAvatarContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int position = (int) v.getTag();
                if (mTeacher == null || mTeacher.size() == 0)
                    return;
                Context context = v.getContext();
                // Outside TeacherListActivity the stored lesson is cleared before the next screen
                // opens.
                if(!(context instanceof TeacherListActivity)){
                    DataStaicSave.selectLesson = null;
                }
                TeacherInfo info = mTeacher.get(position);
                Intent intent = new Intent(context, TeacherInformationActivity.class);
                intent.putExtra("teacherInfo", JSON.toJSONString(info));
                intent.putExtra("teacherBookInfo", "1");
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeacher == null ? 0 : mTeacher.size();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The tag set in onBindViewHolder gives the row's position in mTeacher.
        int position = (int) v.getTag();
        if (mTeacher == null || mTeacher.size() == 0)
            return;
        TeacherInfo info = mTeacher.get(position);
        Context context = v.getContext();
        if(!info.canTeachThis){
            Toast toast = Toast.makeText(context, "老师不支持当前教材", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
        else {
            if(!(context instanceof TeacherListActivity)){
                DataStaicSave.selectLesson = null;
            }
            Intent intent = new Intent(context, TeacherDetailActivity.class);
            intent.putExtra("teacherInfo", JSON.toJSONString(info));
            // The list position goes along as teacher_list_position, next to the teacher
            // serialized as JSON.
            intent.putExtra("teacher_list_position", position);
            context.startActivity(intent);
        }

    }

    class TeacherHold extends RecyclerView.ViewHolder {

        public BookTeacherItemView teacherItemView;

        public TeacherHold(@NonNull View itemView) {
            super(itemView);
            teacherItemView = (BookTeacherItemView)itemView;
        }
    }
}
