// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): the
// listener for group tips events.
package com.tencent.imsdk;

public interface TIMGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem elem);
}
