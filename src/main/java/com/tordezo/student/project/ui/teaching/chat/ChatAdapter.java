/*
 * Shows chat messages as RecyclerView rows and lets the user copy or forward a text row's content
 * from a long-press menu. Each ChatMessage's type picks one of three layouts: system, text or
 * image. The add methods turn an incoming MsgChatText (or a plain string) into a ChatMessage and
 * append it to the list the adapter shares with its caller. Text rows store their ChatMessage as
 * the view tag, and onLongClick reads that tag to offer copy or forward.
 */
package com.tordezo.student.project.ui.teaching.chat;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatHolder> implements View.OnLongClickListener {

    /**
     * Held by reference, not copied, so the caller and the add methods change the same list. A
     * null list reports zero items, but the add methods and getItemViewType need a non-null list.
     */
    private List<ChatMessage> chatMsgList;

    public ChatAdapter(List<ChatMessage> chatMsgList) {
        this.chatMsgList = chatMsgList;
    }

    @Override
    public ChatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type leaves item null, and the check below falls back to the text
        // layout, so a holder is created for every type.
        View item=null;
        switch (viewType) {
            case ChatMessage.TYPE_SYS:
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_sys, parent, false);
                break;
            case ChatMessage.TYPE_TEXT:
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_text, parent, false);
                // Only text rows get the long-press listener; system and image rows have no copy
                // menu.
                item.setOnLongClickListener(this);
                break;
            case ChatMessage.TYPE_IMG:
                item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_img, parent, false);
                break;
            default:
                break;
        }
        if (item == null) {
            item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_text, parent, false);
        }

        return new ChatHolder(item);
    }

    @Override
    public void onBindViewHolder(ChatHolder holder, int position) {
        // Each case sets only the views its layout uses. tvName is never bound here, so nickName
        // is not shown.
        ChatMessage chatMessage = chatMsgList.get(position);
        switch (chatMessage.type) {
            case ChatMessage.TYPE_SYS:
                holder.tvContent.setText(chatMessage.content);
                break;

            case ChatMessage.TYPE_TEXT:
                holder.tvContent.setText(chatMessage.content);
                holder.ivAvatar.setAvatarResuces(chatMessage.avatar);
                // This tag is the only link onLongClick has to the message behind the pressed row.
                holder.itemView.setTag(chatMessage);
                break;

            case ChatMessage.TYPE_IMG:
                holder.ivChat.setClickImage(chatMessage.url);
                holder.ivAvatar.setAvatarResuces(chatMessage.avatar);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Guards getItemCount against a null list.
        return chatMsgList == null ? 0 : chatMsgList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The message type is returned directly as the view type, so values 0, 1 and 2 land on the
        // matching cases in onCreateViewHolder.
        return chatMsgList.get(position).type;
    }

    public void addTextMsg(MsgChatText msgChatMessage) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = ChatMessage.TYPE_TEXT;
        chatMessage.content = msgChatMessage.data.content;
        chatMessage.nickName = msgChatMessage.data.nickname;
        // Avatar choice: a sender equal to the local uid gets the student avatar, and one equal to
        // the teacher id gets the teacher avatar. Any other sender leaves avatar null. equals is
        // called on sender, so sender must be non-null.
        if (msgChatMessage.sender.equals(LocalUserInfo.getUid())) {
            chatMessage.avatar = ClassInfo.studentAvatar;
        } else if (msgChatMessage.sender.equals(ClassInfo.teacherId)) {
            chatMessage.avatar = ClassInfo.teacherAvatar;
        }
        chatMsgList.add(chatMessage);
        // Appending always adds at the end, so the new index is size minus one. For example, a
        // list of 4 grows to 5 and position 4 is announced.
        notifyItemInserted(chatMsgList.size() - 1);
    }

    /**
     * A system message carries only content; it has no avatar, nickname or url.
     */
    public void addSysMsg(String content) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = ChatMessage.TYPE_SYS;
        chatMessage.content = content;
        chatMsgList.add(chatMessage);
        notifyItemInserted(chatMsgList.size() - 1);
    }

    /**
     * An image message takes url instead of content; its row binds url and avatar only.
     */
    public void addImgMsg(MsgChatText msgChatMessage) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = ChatMessage.TYPE_IMG;
        chatMessage.nickName = msgChatMessage.data.nickname;
        chatMessage.url = msgChatMessage.data.url;
        if (msgChatMessage.sender.equals(LocalUserInfo.getUid())) {
            chatMessage.avatar = ClassInfo.studentAvatar;
        } else if (msgChatMessage.sender.equals(ClassInfo.teacherId)) {
            chatMessage.avatar = ClassInfo.teacherAvatar;
        }
        chatMsgList.add(chatMessage);
        notifyItemInserted(chatMsgList.size() - 1);
    }

    /**
     * The type comes from isImg(), and content and url are both copied so that either layout can
     * bind. Unlike the other add methods there is no notify call here, so the new row appears only
     * after the adapter is notified elsewhere.
     */
    public void addMsg(MsgChatText msgChatMessage) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.type = msgChatMessage.isImg() ? ChatMessage.TYPE_IMG : ChatMessage.TYPE_TEXT;
        chatMessage.nickName = msgChatMessage.data.nickname;
        chatMessage.content = msgChatMessage.data.content;
        chatMessage.url = msgChatMessage.data.url;
        if (msgChatMessage.sender.equals(LocalUserInfo.getUid())) {
            chatMessage.avatar = ClassInfo.studentAvatar;
        } else if (msgChatMessage.sender.equals(ClassInfo.teacherId)) {
            chatMessage.avatar = ClassInfo.teacherAvatar;
        }
        chatMsgList.add(chatMessage);
    }

    @Override
    public boolean onLongClick(final View v) {
        // Only bound text rows carry a tag; a null tag means no menu is shown.
        Object o = v.getTag();
        if (o != null) {
            final ChatMessage chatObj = (ChatMessage) o;
            // Item index 0 is copy and index 1 is translate; the onClick branches below depend on
            // this order.
            AlertDialog dialog = new AlertDialog.Builder(v.getContext())
                    .setItems( new String[]{"复制","翻译"},
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    // Hands the click to the analytics agent before the menu
                                    // action runs.
                                    VdsAgent.onClick(this, dialog, which);
                                    if (which==0) {
                                        ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (cmb!=null) {
                                            // Puts the message content on the clipboard as plain
                                            // text under the label "Text". Nothing happens if the
                                            // clipboard service is unavailable.
                                            cmb.setPrimaryClip(ClipData.newPlainText("Text", chatObj.content));
                                        }
                                    }else if (which ==1 ) {
                                        // Posts the content on the app-wide RxBus under the two
                                        // fixed codes shown, for whichever subscriber listens for
                                        // them.
                                        RxBus.getInstance().send(3, 306, chatObj.content);
                                    }


                                }
                            })
                    .create();
            dialog.show();
            // Reports the shown dialog to the analytics agent.
            VdsAgent.showDialog((Dialog) dialog);
        }
        // Returns false whether or not a menu was shown, so the long press is not marked as
        // consumed.
        return false;
    }

    /**
     * Looks up all four views in every layout. An id missing from a layout leaves its field null,
     * so binding must touch only the fields the row's type uses.
     */
    class ChatHolder extends RecyclerView.ViewHolder {

        TextView tvName,tvContent;
        NetworkImageView ivAvatar,ivChat;

        public ChatHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivAvatar = (NetworkImageView) itemView.findViewById(R.id.iv_avatar);
            ivChat = (NetworkImageView) itemView.findViewById(R.id.iv_chat);
        }

    }
}
