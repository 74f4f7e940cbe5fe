// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): only the
// members this app calls; a conversation with one peer. No IM server is reachable here: a sent
// message is reported sent and nothing arrives back.
package com.tencent.imsdk;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        if (callback != null) callback.onSuccess(msg);
    }
}
