/*
 * Shows the chat history of a class in a full-screen popup. The constructor inflates the
 * window_chat layout, sizes and styles the window through setWindow, and fills the RecyclerView
 * only when there are messages. Callers build it and then call show with an activity, which
 * anchors it at the bottom of that activity's content view. The close icon dismisses it.
 */
package com.tordezo.student.project.ui.classdetail;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.HistoryMsg;
import com.tordezo.student.project.ui.review.ChatHistoryAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ChatPopwindow extends PopupWindow {
    RecyclerView rvChat;
    TextView tvHint;

    public ChatPopwindow(Context context, List<HistoryMsg> chatHistory, ClassData classData) {
        super();
        View reportView = LayoutInflater.from(context).inflate(R.layout.window_chat, null);
        setContentView(reportView);
        setWindow();
        rvChat = (RecyclerView) reportView.findViewById(R.id.rv_chat);
        tvHint = (TextView) reportView.findViewById(R.id.tv_hint);
        rvChat.setLayoutManager(new LinearLayoutManager(context));
        // A null or empty list leaves the adapter unset and tvHint visible, so the list stays
        // blank and the hint shows instead.
        if (chatHistory != null && chatHistory.size() > 0) {
            tvHint.setVisibility(View.GONE);
            rvChat.setAdapter(new ChatHistoryAdapter(chatHistory, classData));
        }

        reportView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // VdsAgent receives the click before the window is dismissed.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    private void setWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Color.parseColor reads #AARRGGBB, so this is black at alpha 0x80 (128 of 255), about
        // half transparent, dimming whatever lies behind the full-screen window.
        this.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        this.setFocusable(false);
        setAnimationStyle(R.style.Animation);
    }

    public void show(Activity activity) {
        View content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showAtLocation(content, Gravity.BOTTOM, 0, 0);
        // Hands VdsAgent the same anchor, gravity and offsets after the popup has been shown.
        VdsAgent.showAtLocation((PopupWindow) this, content, Gravity.BOTTOM, 0, 0);
    }

}
