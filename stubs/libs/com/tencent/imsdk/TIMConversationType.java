// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): only the
// conversation type this app uses.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
