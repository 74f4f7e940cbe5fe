// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): only the
// element types of the elements this app sees.
package com.tencent.imsdk;

public enum TIMElemType {
    Text,
    GroupTips
}
