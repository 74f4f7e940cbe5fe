package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.ui.teaching.chat.ChatAdapter;
import com.tordezo.student.project.ui.teaching.chat.ChatMessage;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.teaching.message.MsgEnterClass;
import com.tordezo.student.project.ui.teaching.message.MsgExitClass;
import com.tordezo.student.project.ui.teaching.message.MsgSendSysMsg;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 课堂聊天：接收聊天和系统消息显示在聊天列表，发送学生输入的文字
 * <p>
 * Lives for the whole class on bus channel 1. Each class layout sends its view as 411; the list
 * survives layout changes and is shown again in the new view. A new row opens the list for a
 * while; a touch on the page (408) closes it and the keyboard.
 */
public class ChatAction implements Action1<Events<?>> {

    private final List<ChatMessage> chatMessageList = new ArrayList<>();
    private ChatAdapter chatAdapter;
    private ChatOpenHandler chatOpenHandler;
    private EditText etChat;

    @Override
    public void call(Events<?> events) {
        switch (events.code) {
            case 411:
                init((View) events.content);
                break;
            case 101: {
                MsgChatText msgChatText = (MsgChatText) events.content;
                addChatMsg(msgChatText);
                break;
            }
            case 103: {
                MsgEnterClass msgEnterClass = (MsgEnterClass) events.content;
                if (msgEnterClass.data != null && msgEnterClass.data.userInfo != null
                        && !TextUtils.isEmpty(msgEnterClass.data.userInfo.name)) {
                    addSysMsg(msgEnterClass.data.userInfo.name + " 进入了教室");
                }
                break;
            }
            case 104: {
                // Only the teacher's exit is told; others (assistants, monitors) come and go quietly.
                MsgExitClass msgExitClass = (MsgExitClass) events.content;
                if (msgExitClass.sender != null && msgExitClass.sender.equals(ClassInfo.teacherId)) {
                    addSysMsg((TextUtils.isEmpty(ClassInfo.teacherNickname) ? "老师" : ClassInfo.teacherNickname) + " 离开了教室");
                }
                break;
            }
            case 113: {
                MsgSendSysMsg msgSendSysMsg = (MsgSendSysMsg) events.content;
                if (msgSendSysMsg.data != null && !TextUtils.isEmpty(msgSendSysMsg.data.content)) {
                    addSysMsg(msgSendSysMsg.data.content);
                }
                break;
            }
            case 408:
                hideKeyboard();
                if (chatOpenHandler != null) {
                    chatOpenHandler.sendEmptyMessage(ChatOpenHandler.WHAT_CLOSE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the chat views of a new class layout.
     */
    private void init(View contentView) {
        if (chatOpenHandler != null) {
            chatOpenHandler.removeCallbacksAndMessages(null);
        }
        RecyclerView rvChat = contentView.findViewById(R.id.rv_chat);
        rvChat.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        chatAdapter = new ChatAdapter(chatMessageList);
        rvChat.setAdapter(chatAdapter);
        chatOpenHandler = new ChatOpenHandler(rvChat);

        etChat = contentView.findViewById(R.id.et_chat);
        etChat.setSingleLine(true);
        etChat.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    sendText(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Sends the text on every channel and shows it as the student's own row. The other side does
     * not echo it back (DealMsgManager drops the student's own messages).
     */
    private void sendText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String json = MsgFactory.getInstance().textMsg(text);
        MsgManager.getInstance().sendMsg(json);
        etChat.setText("");
        addChatMsg(JSON.parseObject(json, MsgChatText.class));
    }

    private void addChatMsg(MsgChatText msgChatText) {
        if (chatAdapter == null) {
            return;
        }
        if (msgChatText.isImg()) {
            chatAdapter.addImgMsg(msgChatText);
        } else {
            chatAdapter.addTextMsg(msgChatText);
        }
        // The presenter saves every chat line on the server.
        RxBus.getInstance().send(3, 101, msgChatText);
        chatOpenHandler.sendEmptyMessage(ChatOpenHandler.WHAT_OPEN);
    }

    private void addSysMsg(String content) {
        if (chatAdapter == null) {
            return;
        }
        chatAdapter.addSysMsg(content);
        chatOpenHandler.sendEmptyMessage(ChatOpenHandler.WHAT_OPEN);
    }

    private void hideKeyboard() {
        if (etChat == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) etChat.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
        etChat.clearFocus();
    }

    /**
     * Opens the chat list to four times its layout height when a row arrives (scrolling to the
     * newest) and closes it back after a few seconds or on WHAT_CLOSE; the playback's chat
     * (PlayBackVideoFragment.ChatOpenHandler) runs the same way with its own animations.
     */
    public static class ChatOpenHandler extends Handler {
        public static final int WHAT_OPEN = 1;
        public static final int WHAT_CLOSE = 2;
        private static final long OPEN_TIME = 5000;
        private static final long ANIMATION_TIME = 300;

        public final RecyclerView rvChat;
        /**
         * The closed height, taken from the layout (or the laid-out view) at the first open.
         */
        private int height;
        private boolean isOpen;

        protected ChatOpenHandler(RecyclerView rvChat) {
            super(Looper.getMainLooper());
            this.rvChat = rvChat;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT_OPEN) {
                removeMessages(WHAT_CLOSE);
                if (height <= 0) {
                    height = rvChat.getLayoutParams().height > 0 ? rvChat.getLayoutParams().height : rvChat.getHeight();
                }
                if (isOpen) {
                    rvChat.scrollToPosition(rvChat.getAdapter().getItemCount() - 1);
                } else if (height > 0) {
                    isOpen = true;
                    animate(opening(4 * height), 0f, 1f);
                }
                sendEmptyMessageDelayed(WHAT_CLOSE, OPEN_TIME);
            } else if (msg.what == WHAT_CLOSE) {
                removeMessages(WHAT_CLOSE);
                if (isOpen) {
                    isOpen = false;
                    animate(closing(height), 1f, 0f);
                }
            }
        }

        public boolean isOpen() {
            return isOpen;
        }

        /** The animation that opens the list to the full height. */
        protected ValueAnimator.AnimatorUpdateListener opening(int fullHeight) {
            return new ChatScrollListener(this, fullHeight);
        }

        /** The animation that closes the list back to its layout height. */
        protected ValueAnimator.AnimatorUpdateListener closing(int height) {
            return new ChatExpandListener(this, height);
        }

        private void animate(ValueAnimator.AnimatorUpdateListener listener, float from, float to) {
            ValueAnimator animator = ValueAnimator.ofFloat(from, to);
            animator.setDuration(ANIMATION_TIME);
            animator.addUpdateListener(listener);
            animator.start();
        }
    }
}
