// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): one
// element (text, image, tips, ...) of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
