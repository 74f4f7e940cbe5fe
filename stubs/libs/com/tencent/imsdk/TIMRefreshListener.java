// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// listener for the conversation list being refreshed.
package com.tencent.imsdk;

import java.util.List;

public interface TIMRefreshListener {
    void onRefresh();

    void onRefreshConversation(List<TIMConversation> conversations);
}
