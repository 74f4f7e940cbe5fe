// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// listener for new messages; true means the messages are consumed and later listeners skip them.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
