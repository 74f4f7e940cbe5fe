/*
 * Shows a textbook as a vertical list: a head row with the book's cover, name and HTML intro, then
 * the lessons of every unit flattened in order, with the unit title shown above each unit's first
 * lesson. setData must run before the list shows anything, because it stores the host activity and
 * the mode and installs the adapter. Tapping a lesson either opens the teacher list for that
 * lesson's type or, in textbook-change mode, asks whether booked lessons should be shifted. It
 * then saves the chosen lesson as the class's textbook position on the server and reports the
 * result back to the activity.
 */
package com.tordezo.student.project.ui.textbook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.DataStaicSave;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.LesssonInfo;
import com.tordezo.student.project.entity.Materials;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.BookPOJO;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.tordezo.student.project.ui.teacher.TeacherListActivity;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class BookDetailView extends FrameLayout {

    RecyclerView recyclerView;
    /**
     * Host that shows loading and toasts and receives changeBookSuccess; null until setData runs.
     */
    BookDetailActivity activity;
    /**
     * When true, tapping a lesson saves it as the class's new textbook position instead of opening
     * the teacher list.
     */
    boolean isChangeTextBook;

    public BookDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_book_detail, this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Each call installs a new adapter, so head positions and the item count are rebuilt from the
     * given book.
     */
    public void setData(BookPOJO.Book book, boolean isChangeTextBook, BookDetailActivity activity) {
        this.activity = activity;
        this.isChangeTextBook = isChangeTextBook;
        recyclerView.setAdapter(new BookAdapter(book));
    }

    /**
     * Maps a flat position to book content: 0 is the head row, and positions from 1 on run through
     * the lessons of book.data unit by unit.
     */
    class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookHold> implements View.OnClickListener {

        BookPOJO.Book book;
        /**
         * One head row plus the total lesson count.
         */
        int size;
        /**
         * Position of the first lesson of each unit, where that unit's title is shown.
         */
        List<Integer> headPosition = new ArrayList<>();
        /**
         * Shift flag sent with saveTextbook; the dialog button sets it just before changeTextbook
         * reads it.
         */
        int autoFitMts;

        public BookAdapter(BookPOJO.Book book) {
            this.book = book;
            int p = 1;
            size = 1;
            // p is the first position of the current unit; for units of 3 and 2 lessons, p goes 1,
            // 4, 6, giving headPosition [1, 4] and size 6.
            for (BookPOJO.Unit unit : book.data) {
                headPosition.add(p);
                p += unit.data.size();
                size += unit.data.size();
            }
        }

        @Override
        public BookHold onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only type 0 (position 0) gets the head layout and every other type gets a lesson
            // row; only lesson rows get the adapter as click listener, so the head row is not
            // clickable.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_book_detail_head, parent, false);
                return new BookHold(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_book_detail_item, parent, false);
                view.setOnClickListener(this);
                return new BookHold(view);
            }
        }

        @Override
        public void onBindViewHolder(BookHold holder, int position) {
            if (position == 0) {
                holder.ivBook.setImage(book.tPic, R.drawable.bg_material_default);
                holder.tvName.setText(book.tName);
                holder.tvContent.setText(Html.fromHtml(book.intro));
            } else {
                // A lesson that starts a unit shows that unit's title, and other rows hide it so a
                // recycled view does not keep an old title.
                boolean isHead = headPosition.contains(position);
                if (isHead) {
                    holder.tvUnit.setVisibility(VISIBLE);
                    BookPOJO.Unit unit = getUnit(position);
                    // getUnit returns null only for positions past the last lesson, and the title
                    // is then empty.
                    holder.tvUnit.setText(unit != null ? unit.unit : "");
                } else {
                    holder.tvUnit.setVisibility(GONE);
                }
                LesssonInfo lesson = getLesson(position);
                if (lesson != null) {
                    holder.ivLesson.setImage(lesson.img_url, R.drawable.bg_lesson_default);
                    holder.tvTitle.setText(lesson.lesson + " " + lesson.part);
                    holder.tvInfo.setText(lesson.title);
                    // The not-learned marker shows for every status other than "1", including
                    // null.
                    holder.viewNoLearn.setVisibility("1".equals(lesson.status) ? GONE : VISIBLE);
                    // INVISIBLE hides the detail button on unit tests but keeps its space; its
                    // listener is still set below.
                    if (lesson.is_unit_test == 1) {
                        holder.tvClassDetail.setVisibility(INVISIBLE);
                    } else {
                        holder.tvClassDetail.setVisibility(VISIBLE);
                    }
                    // The position is kept in the tag so the handler looks the lesson up when it
                    // is clicked.
                    holder.tvClassDetail.setTag(position);
                    holder.tvClassDetail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            int i = (int) v.getTag();
                            LesssonInfo info = getLesson(i);
                            // Only materials.mdl is filled; PreviewActivity receives the whole
                            // ClassData as a JSON string.
                            ClassData classData = new ClassData();
                            classData.materials = new Materials();
                            classData.materials.mdl = info.mdl;
                            Intent intent = new Intent(getContext(), PreviewActivity.class);
                            intent.putExtra("classData", JSON.toJSONString(classData));
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
            // Read by onClick to find the tapped lesson.
            holder.itemView.setTag(position);
        }

        /**
         * Walks the units while p grows to the first position after each one; the first unit whose
         * end exceeds position holds it. With units of 3 and 2, position 5 fails 5 < 4 and then
         * passes 5 < 6, giving the second unit. An empty unit adds nothing to p, so its head
         * position equals the next unit's, and the title shown there belongs to the unit that
         * holds the lesson.
         */
        private BookPOJO.Unit getUnit(int position) {
            int p = 1;
            for (int i = 0; i < book.data.size(); i++) {
                p += book.data.get(i).data.size();
                if (position < p) {
                      return book.data.get(i);
                }
            }
            return null;
        }

        /**
         * Same walk as getUnit, but po is taken before p grows, so it is the index inside the
         * unit: with units of 3 and 2, position 5 gives po 1 in the second unit and position 4
         * gives po 0. Positions past the last lesson return null.
         */
        private LesssonInfo getLesson(int position) {
            int p = 1;
            for (int i = 0; i < book.data.size(); i++) {
                int po = position - p;
                p += book.data.get(i).data.size();
                if (position < p) {
                    return book.data.get(i).data.get(po);
                }
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return size;
        }

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            DataStaicSave.selectLesson = getLesson((int) v.getTag());
            // In change mode, both dialog buttons save the textbook and differ only in autoFitMts:
            // 1 for the 顺延 button, 0 for the other.
            if (isChangeTextBook) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext())
                        .setMessage("选择顺延后，您当前已预约课程的教材将会基于当前选择的教材往后顺延。(顺延标准：当前选择教材之后的未学Lesson，限当前教材内的Lesson)")
                        .setCancelable(true);
                builder.setTitle("提示");
                builder.setNegativeButton("顺延", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // Must be set before changeTextbook, because that method reads the field
                        // when it builds the request.
                        autoFitMts = 1;
                        dialog.dismiss();
                        changeTextbook(DataStaicSave.selectLesson);
                    }
                });
                builder.setPositiveButton("不了，谢谢", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        autoFitMts = 0;
                        dialog.dismiss();
                        changeTextbook(DataStaicSave.selectLesson);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Reports the shown dialog to the GrowingIO agent, as the click handlers do with
                // their clicks.
                VdsAgent.showDialog((Dialog) dialog);
            } else {
                // Otherwise the teacher list opens, filtered by the lesson's stype, which is
                // passed as "sType".
                Intent intent = new Intent(getContext(), TeacherListActivity.class);
                intent.putExtra("sType", DataStaicSave.selectLesson.stype);
                getContext().startActivity(intent);
            }
        }

        /**
         * Shows loading and sends DataStaicSave.changeClassId, the lesson id and autoFitMts to
         * saveTextbook, with the subscription added to the activity. A reply whose isSuccess is
         * false and a transport failure both end in a toast; onFinish hides the loading indicator.
         */
        private void changeTextbook(LesssonInfo info) {
            activity.showLoading();
            ApiStores manager = ApiClient.retrofit().create(ApiStores.class);
            activity.addSubscription(
                    manager.saveTextbook(DataStaicSave.changeClassId, info.id, autoFitMts),
                    new ApiCallback<BasePOJO>() {

                        @Override
                        public void onSuccess(BasePOJO model) {
                            if (model.isSuccess()) {
                                activity.changeBookSuccess();
                            } else {
                                activity.toast(model.getErrorMsg());
                            }
                        }

                        @Override
                        public void onFinish() {
                            activity.hideLoading();
                        }

                        @Override
                        public void onFailure(String msg) {
                            activity.toast(msg);
                        }
                    }
            );
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, and onCreateViewHolder only tells 0 from the
            // rest.
            return position;//简单处理position为0时为布本item
        }

        /**
         * Serves both layouts by looking up every id; onBindViewHolder touches only the head
         * fields at position 0 and only the lesson fields elsewhere.
         */
        class BookHold extends RecyclerView.ViewHolder {
            TextView tvUnit;
            View content;
            NetworkImageView ivBook;
            TextView tvName, tvContent;
            TextView tvTitle;
            NetworkImageView ivLesson;
            TextView tvInfo;
            TextView tvClassDetail;
            View viewNoLearn;

            public BookHold(View itemView) {
                super(itemView);
                tvUnit = itemView.findViewById(R.id.tv_unit);
                content = itemView.findViewById(R.id.view_content);
                ivBook = itemView.findViewById(R.id.iv_book);
                tvName = itemView.findViewById(R.id.tv_name);
                tvContent = itemView.findViewById(R.id.tv_content);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvInfo = itemView.findViewById(R.id.tvInfo);
                tvClassDetail = itemView.findViewById(R.id.tv_class_detail);
                ivLesson = itemView.findViewById(R.id.iv_lesson);
                viewNoLearn = itemView.findViewById(R.id.container_learn_status);
            }
        }
    }


}
