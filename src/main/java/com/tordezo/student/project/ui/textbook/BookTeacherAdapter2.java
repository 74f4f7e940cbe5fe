/*
 * Shows the same teacher list as BookTeacherAdapter, but with BookTeacherItemView2 rows, and only
 * the whole row responds to taps. A row's position tag, set when it is bound, lets onClick read
 * the teacher from the shared list. Teachers whose canTeachThis is false are drawn at 30% opacity
 * and tapping them only shows a toast. Tapping any other teacher opens TeacherDetailActivity with
 * the teacher as JSON and the list position. DataStaicSave.selectLesson is cleared first unless
 * the context is a TeacherListActivity.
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
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class BookTeacherAdapter2 extends RecyclerView.Adapter<BookTeacherAdapter2.TeacherHold> implements View.OnClickListener {
    /**
     * Read by binding and by onClick; null counts as empty in getItemCount and in onClick.
     */
    private List<TeacherInfo> mTeacher;

    public BookTeacherAdapter2(List<TeacherInfo> teacher) {
        this.mTeacher = teacher;
    }

    @Override
    public TeacherHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        BookTeacherItemView2 itemView = new BookTeacherItemView2(viewGroup.getContext(), null);
        itemView.setOnClickListener(this);
        return new TeacherHold(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull TeacherHold teacherHold, int i) {
        TeacherInfo info = mTeacher.get(i);
        teacherHold.teacherItemView.setTag(i);
        teacherHold.teacherItemView.setData(info);
        // Both branches set alpha so a recycled row does not keep another teacher's dimming.
        if(!info.canTeachThis) {
            teacherHold.teacherItemView.setAlpha(0.3f);
        } else {
            teacherHold.teacherItemView.setAlpha(1f);
        }
        // The avatar container is tagged with the position, but this adapter attaches no listener
        // to it.
        teacherHold.teacherItemView.ivAvatarContainer.setTag(i);
    }

    @Override
    public int getItemCount() {
        return mTeacher == null ? 0 : mTeacher.size();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int position = (int) v.getTag();
        // A null or empty list ends the click without showing anything.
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
            // Outside TeacherListActivity the stored lesson is cleared before the detail screen
            // opens.
            if(!(context instanceof TeacherListActivity)){
                DataStaicSave.selectLesson = null;
            }
            Intent intent = new Intent(context, TeacherDetailActivity.class);
            intent.putExtra("teacherInfo", JSON.toJSONString(info));
            intent.putExtra("teacher_list_position", position);
            context.startActivity(intent);
        }

    }

    class TeacherHold extends RecyclerView.ViewHolder {

        public BookTeacherItemView2 teacherItemView;

        public TeacherHold(@NonNull View itemView) {
            super(itemView);
            teacherItemView = (BookTeacherItemView2)itemView;
        }
    }
}
