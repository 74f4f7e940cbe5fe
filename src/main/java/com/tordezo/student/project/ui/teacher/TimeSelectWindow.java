/*
 * A full-screen popup that wraps TeacherTimeSelectView in single-choice mode and starts it
 * scrolled to the next slot that can be picked. The OK button passes the first selected key, split
 * into day, hour and minute, to the listener and then closes. That key is also saved in
 * DataStaicSave.selectTime, which TeacherTimeSelectView.setOpenClass uses later to scroll back to
 * it.
 */
package com.tordezo.student.project.ui.teacher;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tordezo.student.R;
import com.tordezo.student.project.DataStaicSave;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class TimeSelectWindow extends PopupWindow {

    private final View contentView;
    onTimeSelectedListener listener;
    private TeacherTimeSelectView teacherTimeSelectView;
    private RelativeLayout popCloseView;

    public TimeSelectWindow(Context context) {
        contentView = LayoutInflater.from(context).inflate(R.layout.window_select_time, null);

        popCloseView = contentView.findViewById(R.id.pop_close);
        teacherTimeSelectView = contentView.findViewById(R.id.view_time_select);

        // Single-choice mode makes the selection hold at most one key, so getSelectedTime reads
        // only the first entry.
        teacherTimeSelectView.setIsRadio(true);
        teacherTimeSelectView.setSelectNextTime(true);

        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (listener != null) {
                    listener.onTimeSelected(getSelectedTime());
                }
                dismiss();
            }
        });

        setContentView(contentView);
        setWindow();

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch left of the content panel closes the popup. Returning false lets the
                // touch go on to other handlers.
                if (event.getX() < contentView.findViewById(R.id.view_content).getLeft()) {
                    dismiss();
                }
                return false;
            }
        });

        popCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
    public void setIsFei(boolean isFei){
        teacherTimeSelectView.setIsFei(isFei);
    }

    public void setOnTimeSelectedListener(onTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    /**
     * A key such as "yyyyMMdd:06:20" splits into three parts: day, hour and minute. With no
     * selection it returns null and clears the saved choice.
     */
    public String[] getSelectedTime() {
        List<String> selectedTime = teacherTimeSelectView.getSelectedTime();
        String s = null;
        if (selectedTime.size()>0){
            s = selectedTime.get(0);
        }
        if (s==null){
            DataStaicSave.selectTime = null;
            return null;
        }
        DataStaicSave.selectTime = s;
        return s.split(":");
    }

    private void setWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 0x80000000 is black at about half opacity, which dims the screen behind the panel.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        setBackgroundDrawable(dw);
        setFocusable(false);
        setAnimationStyle(R.style.Animation2);
    }

    public void show(Activity activity) {
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.BOTTOM, 0, 0);
        // Scrolling after the popup is shown brings the current selection into view.
        teacherTimeSelectView.scrollToSelect();
    }


    public interface onTimeSelectedListener {
        void onTimeSelected(String[] message);
    }
}
