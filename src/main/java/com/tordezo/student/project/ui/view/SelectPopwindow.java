/*
 * Shows a full-screen, dimmed popup with a bottom-anchored list of strings, one of them marked as
 * selected. setSelectDate must be called before show, because it supplies the rows, the marked
 * index and the callback, and attaches a fresh adapter; without it the list has no adapter.
 * Tapping a row reports its index to the callback and then dismisses. A touch on the surrounding
 * layout that no child consumes also dismisses.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class SelectPopwindow extends PopupWindow {
    private List<String> selectDate;
    private RecyclerView recyclerView;
    /**
     * Row index drawn as selected; a value outside the list marks no row.
     */
    private int selectPosition;
    onItemSelectedListener selectListener;

    public SelectPopwindow(Context context) {
        super(context);
        setWindow();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list wraps its content and sits at the bottom, so the window's dim background shows
        // above it.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        relativeLayout.addView(recyclerView);
        setContentView(relativeLayout);
        // Touches reach this listener only when no child view consumes them; after dismissing,
        // returning false leaves the event unconsumed.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
    }

    private void setWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        // A non-focusable popup does not take key events, so the back key goes to the activity.
        this.setFocusable(false);
        this.setAnimationStyle(R.style.Animation);
    }

    /**
     * Returns this so the call can be chained with show.
     */
    public SelectPopwindow setSelectDate(List<String> selectDate, int position, onItemSelectedListener listener) {

        this.selectDate = selectDate;
        this.selectPosition = position;
        this.selectListener = listener;
        recyclerView.setAdapter(new SelectAdapter());
        return this;
    }

    /**
     * Anchors to the bottom of the activity's content view with no offset, and the activity's
     * window must be attached. VdsAgent receives the same arguments.
     */
    public void show(Activity activity) {
        Window window = activity.getWindow();
        View rootView = window.getDecorView();
        View setRoot = rootView.findViewById(android.R.id.content);
        this.showAtLocation(setRoot, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, setRoot, Gravity.BOTTOM, 0, 0);

    }

    class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHold> {

        @NonNull
        @Override
        public SelectHold onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_window, viewGroup, false);

            return new SelectHold(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectHold holder, int position) {
            // setSelected drives the row's selected state, which the item layout can style.
            holder.textView.setSelected(position == selectPosition);
            holder.textView.setText(selectDate.get(position));
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A null listener is allowed; the popup dismisses either way.
                    if (selectListener != null) {
                        selectListener.onItemSelected(position);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows.
            return selectDate == null ? 0 : selectDate.size();
        }

        class SelectHold extends RecyclerView.ViewHolder {
            TextView textView;


            public SelectHold(@NonNull View itemView) {
                super(itemView);
                // The item layout's root must be a TextView, or this cast throws
                // ClassCastException.
                textView = (TextView) itemView;
            }
        }
    }

    public interface onItemSelectedListener {
        void onItemSelected(int position);
    }
}
